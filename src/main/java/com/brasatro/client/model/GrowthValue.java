/*
 * One growth record: title, type code, exp amount and time, all strings, so exp needs parsing
 * before any sum.
 */
package com.brasatro.client.model;

/**
 * type "1" adds exp, "2" takes it away.
 */
public class GrowthValue {

    private String title;
    private String type;
    private String exp;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getExp() {
        return exp;
    }

    public String getTime() {
        return time;
    }
}
