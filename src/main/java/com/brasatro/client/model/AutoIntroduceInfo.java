/*
 * Describes one user car: brand, model name and model id, color name and color id, plate, VIN,
 * engine number, description, photo URLs and the two licence images. Brand, model name and color
 * name have only getters. The ids, numbers, description, photos and licence images also have
 * setters, so code can change them after the object is built. Serializable lets the whole object
 * pass between screens.
 */
package com.brasatro.client.model;

import java.io.Serializable;
import java.util.List;

public class AutoIntroduceInfo implements Serializable {

    private List<String> image;
    private String carBrand;
    private String carModel;
    /**
     * The model is kept both as a name and as a numeric id. setCarModelId changes only the id, so
     * afterwards carModel can name a different model than the id.
     */
    private int carModelId;
    private String color;
    /**
     * The same split as for the model: setColorId leaves the color name unchanged.
     */
    private int colorId;
    private String carNumber;
    private String carVin;
    private String engineNo;
    private String describe;
    /**
     * Front and back are separate fields, each with its own setter, so one can be set without the
     * other.
     */
    private String travelLicenseFront;
    private String travelLicenseBack;

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarModel() {
        return carModel;
    }

    public int getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(int carModelId) {
        this.carModelId = carModelId;
    }

    public String getColor() {
        return color;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getTravelLicenseFront() {
        return travelLicenseFront;
    }

    public void setTravelLicenseFront(String travelLicenseFront) {
        this.travelLicenseFront = travelLicenseFront;
    }

    public String getTravelLicenseBack() {
        return travelLicenseBack;
    }

    public void setTravelLicenseBack(String travelLicenseBack) {
        this.travelLicenseBack = travelLicenseBack;
    }
}
