package com.brasatro.client.model;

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
