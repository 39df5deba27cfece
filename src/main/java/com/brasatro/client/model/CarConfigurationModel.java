/*
 * Models vehicle configuration in three levels. The outer BaseResponse holds data, a nested
 * instance whose carConfig list has entries tagged with a classification id and name, and each
 * entry holds a vehicleResult list of key and value rows. Reading one value goes through
 * getData(), getCarConfig(), getVehicleResult(), then getVehicleKey() or getVehicleValue(). All
 * the classes are accessors only, with no validation, and any list along that path may be null.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 *  车辆的配置信息
 */
public class CarConfigurationModel extends BaseResponse {
    CarConfigurationModel data;

    public CarConfigurationModel getData() {
        return data;
    }

    public void setData(CarConfigurationModel data) {
        this.data = data;
    }

    public ArrayList<carConfig> getCarConfig() {
        return carConfig;
    }

    public void setCarConfig(ArrayList<carConfig> carConfig) {
        this.carConfig = carConfig;
    }

    /**
     * The field and its element class share the name carConfig; Java keeps type names and variable
     * names apart, so both compile.
     */
    public ArrayList<carConfig> carConfig;
    /**
     * Non-static inner class, so each instance is tied to an enclosing CarConfigurationModel.
     */
    public class carConfig{
        ArrayList<vehicleResult> vehicleResult;

        public ArrayList<vehicleResult> getVehicleResult() {
            return vehicleResult;
        }

        public void setVehicleResult(ArrayList<vehicleResult> vehicleResult) {
            this.vehicleResult = vehicleResult;
        }

        /**
         * carId is an int here, but vehicleResult.carId is a String, so matching the two needs a
         * conversion, for example Integer.parseInt on the string side.
         */
        int carId;

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public int getClassificationsId() {
            return classificationsId;
        }

        public void setClassificationsId(int classificationsId) {
            this.classificationsId = classificationsId;
        }

        public String getClassificationsName() {
            return classificationsName;
        }

        public void setClassificationsName(String classificationsName) {
            this.classificationsName = classificationsName;
        }

        int classificationsId;
        String classificationsName;
    }

    /**
     * Declared on the outer class rather than inside carConfig, and it repeats the classification
     * id and name, so each row can be read without its parent entry.
     */
    public class vehicleResult{
        public int getClassificationsId() {
            return classificationsId;
        }

        public void setClassificationsId(int classificationsId) {
            this.classificationsId = classificationsId;
        }

        int classificationsId;

        public String getVehicleKey() {
            return vehicleKey;
        }

        public void setVehicleKey(String vehicleKey) {
            this.vehicleKey = vehicleKey;
        }

        public String getVehicleValue() {
            return vehicleValue;
        }

        public void setVehicleValue(String vehicleValue) {
            this.vehicleValue = vehicleValue;
        }

        public String getClassificationsName() {
            return classificationsName;
        }

        public void setClassificationsName(String classificationsName) {
            this.classificationsName = classificationsName;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        String vehicleKey;
        String vehicleValue;
        String classificationsName;
        String carId;
    }
}
