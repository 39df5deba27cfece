package vr.md.com.mdlibrary.bottomBar;

import android.support.annotation.IdRes;

/**
 * A callback to be invoked when a tab is selected, reselected or unselected.
 */
public interface OnMenuTabClickListener {
  /**
   * Called when a tab enters the selected state
   *
   * @param menuItemId The resource id of the menu item that was selected, or 0 if none
   */
  void onMenuTabSelected(@IdRes int menuItemId);

  /**
   * Called when a tab that is already selected is chosen again by the user. Some applications may
   * use this action to return to the top level of a category.
   *
   * @param menuItemId The resource id of the menu item that was reselected, or 0 if none
   */
  void onMenuTabReSelected(@IdRes int menuItemId);
}
