/*
 * Pairs a String code with its display name, and the only constructor sets both together.
 */
package com.brasatro.client.model;

/**
 * 订单状态实体类
 */
public class OrderStatus {
    /**
     * dictValue : 1
     * outName : 待付款
     */

    private String dictValue;
    private String outName;

    /**
     * dictValue is a String here, so matching a code needs equals, and a null code is accepted
     * unchanged.
     */
    public OrderStatus(String dictValue, String outName) {
        this.dictValue = dictValue;
        this.outName = outName;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public String getOutName() {
        return outName;
    }

    public void setOutName(String outName) {
        this.outName = outName;
    }
}
