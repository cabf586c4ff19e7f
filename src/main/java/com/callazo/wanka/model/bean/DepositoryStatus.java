package com.callazo.wanka.model.bean;

/**
 * Reply of the depository open-status request; openStatus "2" means the account is open.
 */
public class DepositoryStatus {
    private String status;
    private String message;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String openStatus;

        public String getOpenStatus() {
            return openStatus;
        }
    }
}
