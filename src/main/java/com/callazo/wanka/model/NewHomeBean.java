package com.callazo.wanka.model;

import java.util.ArrayList;

/**
 * Response of the home-data request (actionCode 1056). The data is also cached as JSON in SP
 * "HomeCache".
 */
public class NewHomeBean {
    public String status;
    public String message;
    public NewHomeBeanData data;

    public String getStatus() {
        return status;
    }

    public static class NewHomeBeanData {
        public ArrayList<NewHomeBeanModule> indexBanner;
        public ArrayList<NewHomeBeanModule> indexWelfare;
        public ArrayList<NewHomeBeanModule> indexFloatAdvertisement;
        public ArrayList<NewHomeBeanModule> indexHeaderBar;
        public ArrayList<NewHomeBeanModule> indexBackList;
        public ArrayList<NewHomeBeanModule> cardFaceBackList;

        /**
         * One ad slot: image, title, and where a tap leads (urlType, jumpAddress, judgeLogin).
         */
        public static class NewHomeBeanModule {
            public String title;
            public String adName;
            public String addNum;
            public String imgUrl;
            public int urlType;
            public String jumpAddress;
            public String judgeLogin;
            public int showType;
            public String isClose;
        }
    }
}
