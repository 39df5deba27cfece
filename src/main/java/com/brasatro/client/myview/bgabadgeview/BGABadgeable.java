package com.brasatro.client.myview.bgabadgeview;

/**
 * A view that can carry a badge; BGADragDismissDelegate reports which one was dismissed.
 */
public interface BGABadgeable {
}
