package com.brasatro.client.model;

/**
 * EventBus event with the outcome of a WeChat payment.
 */
public class WXPayEvent {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
