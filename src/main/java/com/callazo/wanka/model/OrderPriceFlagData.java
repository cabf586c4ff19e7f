package com.callazo.wanka.model;

/**
 * Image popup of the order-price flag: the image shown and the page a tap opens.
 */
public class OrderPriceFlagData {
    private String image;
    private String jumpUrl;

    public String getImage() {
        return image;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
