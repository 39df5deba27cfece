/*
 * Holds shared constants. They cover order-status keys in word form with matching numeric codes
 * kept as strings, filter keys, activity request and result codes, and payment-channel codes. They
 * also cover image query suffixes and the storage path and file name that ImageDownload uses for
 * the boot-page image.
 */
package com.brasatro.client.utils;

public class ConstantValue {
    /**
     * 最外层订单状态
     */
    public static final String FINAL = "final";//已完成
    public static final String CANCEL = "cancel";//已取消
    public static final String INPROGRESS = "InProgress";
    public static final String WAITPAY = "waitPay";


    public static final String ALL = "";
    //Parameter:状态（待处理-1，未付款1，已付款2，已预约3，已完成7）
    public static final String WAIT = "wait";

    public static final String WAITPAY_1 = "1";
    public static final String INPROGRESS_2 = "2";
    public static final String FINAL_3 = "3";
    public static final String FINAL_7 = "7";
    public static final String CANCEL_4 = "4";

    /**
     * 筛选框的状态
     */
    public static final String UID = "uid";
    public static final String VIPLEVE = "vipLeve";
    public static final String CAR_ALL = "-1";
    public static final String CARCRAND = "carCrand";
    /**
     * Request and result codes arrive in separate arguments of onActivityResult, so both being 1
     * does not clash.
     */
    public static final int SORT_CAR_REQUEST = 1;
    public static final int SORT_CAR_RESULT = 1;

    public static final String PAYRESULT_ALIPAY="payresult_alipay";
    public static final String PAYRESULT_WX="payresult_wx";

    /**
     * Integer codes that tell payment channels apart; callers compare against these values rather
     * than the names.
     */
    public static final int PAY_WX=2;
    public static final int PAY_ZHIFUBAO=1;

    //裁剪
    public static final String IMAGEVIEW2 = "?imageView2/2/w/400/h/400/interlace/1/q/100";//方块头像裁剪
    public static final String IMAGEAICAR = "?imageView2/1/w/686/h/364/q/75";//爱车首页裁剪
    public static final String IMAGEINACIAL = "?imageView2/1/w/328/h/220/q/75";//技师推荐列表裁剪图
    public static final String IMAGENOZU = "?imageView2/1/w/328/h/174/q/75";//自营用品列表裁剪图
    public static final String IMAGENOTWO2 = "?imageView2/1/w/750/h/400/q/75";//带链接轮播图裁剪
    public static final String VFRAME = "?vframe/jpg/offset/0";/*视频裁剪图*/


    /**
     * Joined onto the external storage root to form the folder; BOOTPAGE is both the file name in
     * it and the preferences key holding the source URL.
     */
    public static final String BOOTPAGE_PATH = "/.Img19";
    public static final String BOOTPAGE = "bootpage.jpg";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";//开发平台AppId
    public static final String WECHAT = "wechat";
    public static final int  SDK_PAY_FLAG = 0x0001;

}
