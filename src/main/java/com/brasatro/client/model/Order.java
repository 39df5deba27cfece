package com.brasatro.client.model;

import java.util.List;

/**
 * Order list row; title is set on owner orders, name on the others.
 */
public class Order {

    private int uid;
    private String orderNo;
    private String name;
    private String title;
    private String price;
    private String image;
    private String createTime;
    private int status;

    public int getUid() {
        return uid;
    }

    /** The row of the order with this uid, or -1 once it is no longer listed. */
    public static int indexOf(List<Order> orders, int uid) {
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getUid() == uid) {
                return i;
            }
        }
        return -1;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }
}
