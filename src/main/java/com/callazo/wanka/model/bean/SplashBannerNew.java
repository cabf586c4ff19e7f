package com.callazo.wanka.model.bean;

import com.callazo.wanka.model.NewHomeBean;

/**
 * Answer of WankaApiUrls.SPLASH_AD: the splash ad to show, or no data when there is none.
 */
public class SplashBannerNew {
    private String status;
    private String message;
    public DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /** The ad is a home module (the home popup request answers the same bean) plus its duration. */
    public static class DataBean extends NewHomeBean.NewHomeBeanData.NewHomeBeanModule {
        /** Seconds the ad stays. */
        public int showDuration;
    }
}
