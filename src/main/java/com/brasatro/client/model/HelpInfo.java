/*
 * Carries one title string, exposed only through a getter with no setter.
 */
package com.brasatro.client.model;

public class HelpInfo {

    private String title;

    public String getTitle() {
        return title;
    }
}
