package vr.md.com.mdlibrary.myView.pulltorefresh.internal;

import android.view.View;

/**
 * A mechanism for empty view support in extension {@link ListView}.
 * <p>
 * To support empty views in
 * {@link com.handmark.pulltorefresh.library.PullToRefreshListView} the
 * implementation on
 * {@link com.handmark.pulltorefresh.library.extras.SDK16ListView} calls down to
 * (non-API) {@link AdapterView#setEmptyView(View)} and
 * {@link AdapterView#setEmptyViewInternal(View)}.
 * <p>
 * Since these are non-API we cannot call them and instead call via several
 * reflection methods.
 */
public interface EmptyViewMethodAccessor {
	/**
	 * Call to {@link AdapterView#setEmptyView(View)} via reflection.
	 * <p>
	 * This sets a view with an algorithm that traverses the view hierarchy to
	 * check that there is a visible view with its container hierarchy.
	 * 
	 * @param emptyView
	 *            - the empty view to set
	 */
	public void setEmptyView(View emptyView);

	/**
	 * Call to {@link AdapterView#setEmptyViewInternal(View)} via reflection.
	 * <p>
	 * This sets a view with a default algorithm for empty view checking that
	 * just checks that one view exists. This is better and faster when
	 * implementing a pull-to-refresh view since the hierarchy check is
	 * unnecessary.
	 * 
	 * @param emptyView
	 *            - the empty view to set
	 */
	public void setEmptyViewInternal(View emptyView);
}
