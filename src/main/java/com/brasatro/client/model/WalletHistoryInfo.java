package com.brasatro.client.model;

/**
 * type 1 adds and 2 takes away; status 1 is 提现中 and 2 已提现.
 */
public class WalletHistoryInfo {

    private String title;
    private int type;
    private int status;
    private String price;
    private String time;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }
}
