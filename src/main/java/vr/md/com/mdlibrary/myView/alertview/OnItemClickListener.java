/*
 * Single-method callback taking an untyped source object and a clicked position.
 */
package vr.md.com.mdlibrary.myView.alertview;

public interface OnItemClickListener {

    void onItemClick(Object o,int position);
}
