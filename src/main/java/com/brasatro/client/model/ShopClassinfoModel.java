/*
 * Holder for one shop category, pairing its id with its display name, both kept as strings.
 */
package com.brasatro.client.model;

public class ShopClassinfoModel {

    private String classifyId;
    private String classifyName;

    public String getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }
}
