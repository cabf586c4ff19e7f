/*
 * Holds the parsed CARD_PENDING_BILL reply, which is a status and one bill row. The row's five
 * values match CardInfo's setBillLeftText, setBillRightText, setBillJumpUrl, setBillOverdueDays
 * and setOverdueDaysText.
 */
package com.callazo.wanka.model.bean;

/**
 * Response of CARD_PENDING_BILL (actionCode 1058): the bill row merged into the wk card.
 */
public class CardPendingBillBean {
    private String status;
    private String message;
    /**
     * Null when the reply carries no data object, so check it before reading the bill row.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String leftText;
        private String rightText;
        private String overdueDaysText;
        /**
         * This is a primitive int, so a reply without it yields 0 days rather than null.
         */
        private int overdueDays;
        private String jumpUrl;

        public String getLeftText() {
            return leftText;
        }

        public String getRightText() {
            return rightText;
        }

        public String getOverdueDaysText() {
            return overdueDaysText;
        }

        public int getOverdueDays() {
            return overdueDays;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
