package vr.md.com.mdlibrary.bottomBar;

/**
 * A callback to be invoked when a tab is selected, reselected or unselected.
 */
public interface OnTabClickListener {
  /**
   * Called when a tab enters the selected state
   *
   * @param position The position that was selected
   */
  void onTabSelected(int position);

  /**
   * Called when a tab that is already selected is chosen again by the user. Some applications may
   * use this action to return to the top level of a category.
   *
   * @param position The position that was reselected.
   */
  void onTabReSelected(int position);
}
