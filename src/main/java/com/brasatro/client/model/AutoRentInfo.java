/*
 * Rental details of a car: name, color, description, price as text, photo URLs and usage options
 * as SortInfo. City data is kept as a single cityId plus a cityIds string, and there are two hire
 * flags.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

public class AutoRentInfo {

    private String name;
    private String colorName;
    private String describe;
    private String price;
    private ArrayList<String> image;
    /**
     * A single String, not a list, so any splitting into separate city ids is left to callers.
     */
    private String cityIds;
    private String cityId;
    private ArrayList<SortInfo> usage;
    private boolean hire;
    private boolean canHire;

    public String getName() {
        return name;
    }

    public String getColorName() {
        return colorName;
    }

    public String getDescribe() {
        return describe;
    }

    public String getPrice() {
        return price;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public String getCityIds() {
        return cityIds;
    }

    public String getCityId() {
        return cityId;
    }

    public ArrayList<SortInfo> getUsage() {
        return usage;
    }

    public boolean isHire() {
        return hire;
    }

    public boolean isCanHire() {
        return canHire;
    }
}
