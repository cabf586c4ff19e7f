/*
 * Holds the parsed fish-card floor reply: a status and one data object with a title, a quota
 * amount, an icon and a jump target.
 */
package com.callazo.wanka.model.bean;

/**
 * Response of FISH_CARD_STOREY (actionCode 1057): the fish-card floor of the home header.
 */
public class FishCardStoreyBean {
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
        private String title;
        /**
         * The quota is kept as a string, so its format is exactly what the server sent, and no
         * numeric parsing happens here.
         */
        private String quotaAmt;
        private String icon;
        private String jumpUrl;

        public String getTitle() {
            return title;
        }

        public String getQuotaAmt() {
            return quotaAmt;
        }

        public String getIcon() {
            return icon;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
