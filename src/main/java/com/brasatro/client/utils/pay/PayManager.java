/*
 * A single eager instance copies each WeChat prepay field from the order response into a new
 * WXPayEntity, field by field, without checking any value.
 */
package com.brasatro.client.utils.pay;

import com.brasatro.client.network.response.OrderWXPayResponse;

/**
 * 支付相关: 把后台返回的微信预支付数据整理成发起 PayReq 所需的值
 */
public class PayManager {

    private static final PayManager instance = new PayManager();

    public static PayManager getInstance() {
        return instance;
    }

    private PayManager() {
    }

    /**
     * data must not be null; a null field in the response stays null in the entity.
     */
    public WXPayEntity getWXPayResult(OrderWXPayResponse data) {
        WXPayEntity entity = new WXPayEntity();
        entity.setAppid(data.getAppid());
        entity.setPartnerId(data.getPartnerid());
        entity.setPrepayId(data.getPrepayid());
        entity.setNonceStr(data.getNoncestr());
        entity.setTimeStamp(data.getTimestamp());
        entity.setPackageX(data.getPackageX());
        entity.setSign(data.getSign());
        return entity;
    }
}
