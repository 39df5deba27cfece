/*
 * Fixed set of four gravity options for sub-views, NONE among them.
 */
package com.brasatro.client.myview.city.action;

public enum ExSubViewGravity {
    RIGHT, LEFT, MID, NONE
}
