/*
 * Gson fills the private fields; callers read status and the image popup data through getters.
 */
package com.callazo.wanka.model;

/**
 * Response of ORDER_PRICE_FLAG (actionCode 1049).
 */
public class OrderPriceFlagBean {
    private String status;
    private String message;
    private OrderPriceFlagData data;

    public String getStatus() {
        return status;
    }

    public OrderPriceFlagData getData() {
        return data;
    }
}
