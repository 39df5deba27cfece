/*
 * Pairs an int code with its display name, and the only constructor sets both.
 */
package com.brasatro.client.model;

public class MessageStatus {
    /**
     * dictValue : 4
     * outName : 已取消
     */

    private int dictValue;
    private String outName;

    /**
     * Unlike OrderStatus, dictValue is an int here, so compare codes with == rather than equals.
     */
    public MessageStatus(int dictValue, String outName) {
        this.dictValue = dictValue;
        this.outName = outName;
    }

    public int getDictValue() {
        return dictValue;
    }

    public void setDictValue(int dictValue) {
        this.dictValue = dictValue;
    }

    public String getOutName() {
        return outName;
    }

    public void setOutName(String outName) {
        this.outName = outName;
    }
}
