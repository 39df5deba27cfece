/*
 * Single-method dismissal callback, passed an untyped Object chosen by the caller.
 */
package vr.md.com.mdlibrary.myView.alertview;

public interface OnDismissListener {

    void onDismiss(Object o);
}
