package vr.md.com.mdlibrary.bottomBar;

import android.support.annotation.IdRes;

/**
 * A callback to be invoked when a tab is selected.
 *
 * @deprecated Replaced with {@link OnMenuTabClickListener}.
 */
@Deprecated public interface OnMenuTabSelectedListener {
  /**
   * Reports selection only. Reselection needs OnMenuTabClickListener.
   */
  void onMenuItemSelected(@IdRes int menuItemId);
}
