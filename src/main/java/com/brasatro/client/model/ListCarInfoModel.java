/*
 * Holds one car listing row: an id, a model, an image, three prices as doubles and a layout code,
 * all read-only.
 */
package com.brasatro.client.model;

/**
 * typePic 1 shows the big card.
 */
public class ListCarInfoModel {

    private int id;
    private String model;
    private String image;
    /**
     * Prices are binary doubles, so decimal amounts such as 0.1 may not be held exactly. Display
     * formatting is left to the caller.
     */
    private double monthPrice;
    private double monthlySupply;
    private double leasePrice;
    private int typePic;

    public int getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public String getImage() {
        return image;
    }

    public double getMonthPrice() {
        return monthPrice;
    }

    public double getMonthlySupply() {
        return monthlySupply;
    }

    public double getLeasePrice() {
        return leasePrice;
    }

    public int getTypePic() {
        return typePic;
    }
}
