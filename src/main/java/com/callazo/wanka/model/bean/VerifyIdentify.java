package com.callazo.wanka.model.bean;

import java.io.Serializable;

/**
 * Answer of the real-name check (name + ID number). Status "1" is success, "2050" asks for the
 * credit-information authorisation first; data.mutilAccount tells whether the same identity is
 * bound to other phone numbers.
 */
public class VerifyIdentify {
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
        private MutilAccountBean mutilAccount;

        public MutilAccountBean getMutilAccount() {
            return mutilAccount;
        }

        public static class MutilAccountBean implements Serializable {
            private boolean isMulti;
            private String loginMobile;
            /** The other bound numbers, comma separated. */
            private String multiMobile;

            public boolean isMulti() {
                return isMulti;
            }

            public String getLoginMobile() {
                return loginMobile;
            }

            public String getMultiMobile() {
                return multiMobile;
            }
        }
    }
}
