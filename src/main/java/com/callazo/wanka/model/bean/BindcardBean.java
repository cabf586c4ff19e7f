/*
 * Gson target for the bound-cards reply: status and message describe the call, and data lists one
 * DataBean per card. Every field is read only through getters, so the model cannot be changed
 * after parsing.
 */
package com.callazo.wanka.model.bean;

import java.util.List;

/**
 * Reply of the bound-cards request: the user's depository (type "1") and organization cards.
 */
public class BindcardBean {
    private String status;
    private String message;
    /**
     * Null, not empty, when the reply omits the data array.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String cardName;
        private String typeCode;
        private String cardStatus;
        /**
         * Starts as "" so a reply without cardPhone or cardNo reads as empty instead of null; an
         * explicit JSON null still overwrites it.
         */
        private String cardPhone = "";
        private String cardNo = "";
        private String cardUrl;
        private String statusMsg;
        private String accountName;
        private String application;

        public String getType() {
            return type;
        }

        public String getCardName() {
            return cardName;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public String getCardStatus() {
            return cardStatus;
        }

        public String getCardPhone() {
            return cardPhone;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardUrl() {
            return cardUrl;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getApplication() {
            return application;
        }
    }
}
