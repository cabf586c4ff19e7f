/*
 * Maps the home deploy reply to a status plus a list of tab entries, each with titles, an icon, a
 * link type and target, and a login flag kept as a string.
 */
package com.callazo.wanka.model.bean;

import java.util.List;

/**
 * Deploy config of the home page: the five grid tabs.
 */
public class DeployHomeBean {
    private String status;
    private String message;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The fields are public and read directly, and the list is null if the reply omits it.
         */
        public List<HomeTabBean> homeTab;

        public static class HomeTabBean {
            public String title;
            public String orgTitle;
            public String iconDefaultPicture;
            public String adName;
            public int urlType;
            public String jumpAddress;
            public String judgeLogin;
        }
    }
}
