/*
 * Accumulates member application fields across several steps; each step sets its own fields and
 * passes the same object on. Personal data comes first, then image references for the identity,
 * driving and travel documents and a business licence. After those come the auth info list and the
 * car details. Personal, auth and car fields have getters and setters. The seven image fields have
 * setters only, so this class hands none of them back.
 */
package com.brasatro.client.model;

import java.io.Serializable;
import java.util.List;

/**
 * Member application form, handed from step to step as an Intent extra.
 */
public class MemberApplyInfo implements Serializable {

    private String realName;
    private String sex;
    private String idcard;
    private String phone;
    private String marriage;
    private String job;
    /**
     * Each image field holds whatever string its step sets; none is checked or cleared here.
     */
    private String idcardFront;
    private String idcardBack;
    private String drivingLicenseFront;
    private String drivingLicenseBack;
    private String travelLicenseFront;
    private String travelLicenseBack;
    private String businessLicense;
    /**
     * authInfos is stored as the list passed in, not copied. Later changes to that list show here.
     * For the whole object to serialize, the list's own class must be Serializable, or writing
     * throws NotSerializableException.
     */
    private List<String> authInfos;
    /**
     * carModelId and colorId are strings, so ids pass through unparsed and stay null until set.
     */
    private String carModelId;
    private String colorId;
    private String carNumber;
    private String carVin;
    private String engineNo;
    private String describe;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setIdcardFront(String idcardFront) {
        this.idcardFront = idcardFront;
    }

    public void setIdcardBack(String idcardBack) {
        this.idcardBack = idcardBack;
    }

    public void setDrivingLicenseFront(String drivingLicenseFront) {
        this.drivingLicenseFront = drivingLicenseFront;
    }

    public void setDrivingLicenseBack(String drivingLicenseBack) {
        this.drivingLicenseBack = drivingLicenseBack;
    }

    public void setTravelLicenseFront(String travelLicenseFront) {
        this.travelLicenseFront = travelLicenseFront;
    }

    public void setTravelLicenseBack(String travelLicenseBack) {
        this.travelLicenseBack = travelLicenseBack;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public List<String> getAuthInfos() {
        return authInfos;
    }

    public void setAuthInfos(List<String> authInfos) {
        this.authInfos = authInfos;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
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
}
