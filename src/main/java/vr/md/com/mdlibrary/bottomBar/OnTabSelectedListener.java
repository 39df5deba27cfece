package vr.md.com.mdlibrary.bottomBar;

/**
 * A callback to be invoked when a tab is selected.
 *
 * @deprecated Replaced with {@link OnTabClickListener}
 */
@Deprecated public interface OnTabSelectedListener {
  /**
   * Receives a tab position. Reselection is not reported here.
   */
  void onItemSelected(int position);
}
