package com.callazo.wanka.model.bean;

/**
 * Reply of the sign apply (auto repayment agreement) request, which also sends the SMS code.
 */
public class SignApplyBean {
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
        /** "0" = failed, see failReason. */
        private String signApplyStatus;
        private String failReason;
        private String signFlow;

        public String getSignApplyStatus() {
            return signApplyStatus;
        }

        public String getFailReason() {
            return failReason;
        }

        public String getSignFlow() {
            return signFlow;
        }
    }
}
