/*
 * Single-method callback interface that receives the badgeable item through onDismiss.
 */
package com.brasatro.client.myview.bgabadgeview;

public interface BGADragDismissDelegate {
    void onDismiss(BGABadgeable badgeable);
}
