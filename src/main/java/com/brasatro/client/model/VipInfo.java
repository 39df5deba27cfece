/*
 * One VIP level option, pairing a numeric uid with its name.
 */
package com.brasatro.client.model;

public class VipInfo {

    private int uid;
    private String name;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
