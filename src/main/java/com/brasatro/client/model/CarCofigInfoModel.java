/*
 * Describes car configuration as a BaseResponse whose data field holds a nested instance of the
 * same type, and the real entries sit in that instance's carConfig list. Each MoCarCofig entry
 * carries one car's specification values as public fields that are also reachable through getters
 * and setters. Nothing is computed. Reads go through getData() and then getCarConfig(), and either
 * step returns null when its field was never set.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class CarCofigInfoModel extends BaseResponse {

    CarCofigInfoModel data;

    public CarCofigInfoModel getData() {
        return data;
    }

    public void setData(CarCofigInfoModel data) {
        this.data = data;
    }

    /**
     * Package-private and null until set; its accessors are at the end of the class.
     */
    ArrayList<MoCarCofig> carConfig;

    /**
     * A non-static inner class, so each instance refers to an enclosing CarCofigInfoModel, and
     * code outside the class must create one as outer.new MoCarCofig().
     */
    public class MoCarCofig{
       /**
        * The fields are public, so callers can skip the accessors; the setters add no checks
        * anyway.
        */
       public int carId;
       public int id;
       /**
        * Displacement is a String while the other measures are ints, so it must be parsed before
        * any arithmetic.
        */
       public String vehicleDisplacement;
       public int vehicleNumber;
       public int vehicleHorsepower;
       public int vehicleRevolutions;
       public int vehicleValiue;
       public String vehicleType;
       public String vehicleGrade;
       public String vehicleMode;
       public String vehicleLwh;
       public int vehicleIbase;
       public int vehicleWheelb;
       public String vehiclePosition;

        public String getVehiclePosition() {
            return vehiclePosition;
        }

        public void setVehiclePosition(String vehiclePosition) {
            this.vehiclePosition = vehiclePosition;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVehicleDisplacement() {
            return vehicleDisplacement;
        }

        public void setVehicleDisplacement(String vehicleDisplacement) {
            this.vehicleDisplacement = vehicleDisplacement;
        }

        public int getVehicleNumber() {
            return vehicleNumber;
        }

        public void setVehicleNumber(int vehicleNumber) {
            this.vehicleNumber = vehicleNumber;
        }

        public int getVehicleHorsepower() {
            return vehicleHorsepower;
        }

        public void setVehicleHorsepower(int vehicleHorsepower) {
            this.vehicleHorsepower = vehicleHorsepower;
        }

        public int getVehicleRevolutions() {
            return vehicleRevolutions;
        }

        public void setVehicleRevolutions(int vehicleRevolutions) {
            this.vehicleRevolutions = vehicleRevolutions;
        }

        public int getVehicleValiue() {
            return vehicleValiue;
        }

        public void setVehicleValiue(int vehicleValiue) {
            this.vehicleValiue = vehicleValiue;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getVehicleGrade() {
            return vehicleGrade;
        }

        public void setVehicleGrade(String vehicleGrade) {
            this.vehicleGrade = vehicleGrade;
        }

        public String getVehicleMode() {
            return vehicleMode;
        }

        public void setVehicleMode(String vehicleMode) {
            this.vehicleMode = vehicleMode;
        }

        public String getVehicleLwh() {
            return vehicleLwh;
        }

        public void setVehicleLwh(String vehicleLwh) {
            this.vehicleLwh = vehicleLwh;
        }

        public int getVehicleIbase() {
            return vehicleIbase;
        }

        public void setVehicleIbase(int vehicleIbase) {
            this.vehicleIbase = vehicleIbase;
        }

        public int getVehicleWheelb() {
            return vehicleWheelb;
        }

        public void setVehicleWheelb(int vehicleWheelb) {
            this.vehicleWheelb = vehicleWheelb;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }
    }

    /**
     * Returns the field itself rather than a copy, so changes the caller makes to the list show up
     * in this object.
     */
    public ArrayList<MoCarCofig> getCarConfig() {
        return carConfig;
    }

    public void setCarConfig(ArrayList<MoCarCofig> carConfig) {
        this.carConfig = carConfig;
    }
}
