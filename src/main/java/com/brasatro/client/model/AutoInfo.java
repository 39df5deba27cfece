/*
 * Car summary with id, name, photo, logo, price and plate number. Being Serializable lets it
 * travel inside an Intent or Bundle.
 */
package com.brasatro.client.model;

import java.io.Serializable;

/**
 * Serializable because RentInfo carries it between the rent screens.
 */
public class AutoInfo implements Serializable {

    private String uid;
    private String name;
    private String image;
    private String logo;
    /**
     * An int here, unlike the String price of AutoRentInfo.
     */
    private int price;
    private String carNumber;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLogo() {
        return logo;
    }

    public int getPrice() {
        return price;
    }

    public String getCarNumber() {
        return carNumber;
    }
}
