/*
 * Holds configuration rows in a nested data instance; each CarConfig row carries a classification
 * name, a key and a value, with no logic.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class ConfigurationModel extends BaseResponse{

    ConfigurationModel data;

    public ConfigurationModel getData() {
        return data;
    }

    public void setData(ConfigurationModel data) {
        this.data = data;
    }

    public ArrayList<CarConfig> getCarConfig() {
        return carConfig;
    }

    public void setCarConfig(ArrayList<CarConfig> carConfig) {
        this.carConfig = carConfig;
    }

    ArrayList<CarConfig> carConfig;

    /**
     * Only classificationsName has accessors; vehicleKey and vehicleValue are read and written
     * directly as public fields.
     */
    public class CarConfig{

        public String classificationsName;
        public String vehicleKey;
        public String vehicleValue;

        public String getClassificationsName() {
            return classificationsName;
        }

        public void setClassificationsName(String classificationsName) {
            this.classificationsName = classificationsName;
        }
    }
}
