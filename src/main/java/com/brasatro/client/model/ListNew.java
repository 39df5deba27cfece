/*
 * Pairs a main title with a list of New items and is Serializable; the title is set at
 * construction, while the list starts null.
 */
package com.brasatro.client.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 最新
 */
public class ListNew implements Serializable {

    private String mainTitle;
    private ArrayList<New> listNewWithComment;

    /**
     * This is the only constructor, so there is no no-arg form, and listNewWithComment must be set
     * separately.
     */
    public ListNew(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public ArrayList<New> getListNewWithComment() {
        return listNewWithComment;
    }

    public void setListNewWithComment(ArrayList<New> listNewWithComment) {
        this.listNewWithComment = listNewWithComment;
    }
}
