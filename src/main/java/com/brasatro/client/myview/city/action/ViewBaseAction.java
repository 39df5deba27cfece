/*
 * Contract pairing a show call with a hide call for implementers.
 */
package com.brasatro.client.myview.city.action;

public interface ViewBaseAction {
    public void show();

    public void hide();
}
