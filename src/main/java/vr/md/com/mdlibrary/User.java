/*
 * Serializable holder of the signed-in user's profile, session values and VIP flags. Only the four
 * auther fields have setters; every other field has only a getter.
 */
package vr.md.com.mdlibrary;

import java.io.Serializable;

/**
 * 登录用户信息, 由 UserDataManeger 以 json 保存
 */
public class User implements Serializable {

    /**
     * With no constructor and no setters, these fields are filled only by serialization or
     * reflection-based tools. Unset strings read as null, ints as 0 and booleans as false.
     */
    private String token;
    private int uid;
    private String nickName;
    private String headImg;
    private String phone;
    private int sex;
    private String birthday;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String countyId;
    private String job;
    private String wechat;
    private String qq;
    private String email;
    private String signature;
    /**
     * These primitive flags cannot be null, so a value that was never set reads as false.
     */
    private boolean needBind;
    private boolean vVip;
    private String supermember;
    private String userSystem;
    /**
     * The int fields likewise read 0 when never set, so 0 cannot be told apart from missing.
     */
    private int vipLeve;
    private String imToken;
    private String jsessionid;
    private String identifying;
    private String auther;
    private String autherId;
    private String replyAuther;
    private String replyAutherId;

    /**
     * Each getter returns the stored value as is, so any string may be null.
     */
    public String getToken() { return token; }
    public int getUid() { return uid; }
    public String getNickName() { return nickName; }
    public String getHeadImg() { return headImg; }
    public String getPhone() { return phone; }
    public int getSex() { return sex; }
    public String getBirthday() { return birthday; }
    public String getProvinceName() { return provinceName; }
    public String getCityName() { return cityName; }
    public String getCountyName() { return countyName; }
    public String getCountyId() { return countyId; }
    public String getJob() { return job; }
    public String getWechat() { return wechat; }
    public String getQq() { return qq; }
    public String getEmail() { return email; }
    public String getSignature() { return signature; }
    public boolean isNeedBind() { return needBind; }
    public boolean isVVip() { return vVip; }
    public String getSupermember() { return supermember; }
    public String getUserSystem() { return userSystem; }
    public int getVipLeve() { return vipLeve; }
    public String getImToken() { return imToken; }
    public String getJsessionid() { return jsessionid; }
    public String getIdentifying() { return identifying; }

    /**
     * These four pairs are the only setters in the class, so only the auther fields can be changed
     * through its public methods.
     */
    public String getAuther() { return auther; }
    public void setAuther(String auther) { this.auther = auther; }
    public String getAutherId() { return autherId; }
    public void setAutherId(String autherId) { this.autherId = autherId; }
    public String getReplyAuther() { return replyAuther; }
    public void setReplyAuther(String replyAuther) { this.replyAuther = replyAuther; }
    public String getReplyAutherId() { return replyAutherId; }
    public void setReplyAutherId(String replyAutherId) { this.replyAutherId = replyAutherId; }
}
