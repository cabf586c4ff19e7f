package com.callazo.wanka.model.bean;

import java.io.Serializable;

/**
 * Answer of the login request: the session token, the device check flag ("3" = new device, the
 * identity must be verified before the token is kept) and the multi-account information.
 */
public class Login {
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
        private String token;
        private String checkDeviceFlag;
        private MutilAccountBean mutilAccount;

        public String getToken() {
            return token;
        }

        public String getCheckDeviceFlag() {
            return checkDeviceFlag;
        }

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
