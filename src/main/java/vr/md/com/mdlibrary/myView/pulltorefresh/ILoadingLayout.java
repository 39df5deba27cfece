package vr.md.com.mdlibrary.myView.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface that allows an
 * {@link com.handmark.pulltorefresh.library.PullToRefreshBase} to interact with
 * the title and sub-title labels displayed by a {@link LoadingLayout}
 */
public interface ILoadingLayout {

	/**
	 * Sets the typeface to be used for the text
	 * 
	 * @param tf
	 *            - Typeface to use
	 */
	public void setTextTypeface(Typeface tf);

	/**
	 * Set the sub-label displayed when the PullToRefreshView has been scrolled,
	 * but not released, and hence not refreshing. Value is also used when the
	 * view is refreshing, is not visible.
	 * 
	 * @param pullLabel
	 *            - CharSequence to display
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the sub-label to be displayed when the PullToRefreshView is currently
	 * refreshing.
	 * 
	 * @param refreshingLabel
	 *            - CharSequence to display
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the sub-label to be displayed when the Scrolled has been scrolled
	 * past release position.
	 * 
	 * @param releaseLabel
	 *            - CharSequence to display
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Sets the last-updated label. The pull, refreshing and release labels each belong to one
	 * scroll state, but this interface ties no state to this one.
	 */
	public void setLastUpdatedLabel(CharSequence label);

	/**
	 * Set Loading Drawable to be the one provided.
	 * 
	 * @param imageDrawable
	 *            - Drawable to display
	 */
	public void setLoadingDrawable(Drawable imageDrawable);
}
