package com.callazo.wanka.model.config;

/**
 * App settings that the screens read: how long the app may stay in the background before the
 * splash screen is shown again, and the customer hotline.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    /** Seconds in the background before the splash screen returns; 0 = not set (30 s is used). */
    public int flickerWaitTime = 0;
    /** Customer service phone number; empty when not set. */
    public String consumerHotline = "";

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }
}
