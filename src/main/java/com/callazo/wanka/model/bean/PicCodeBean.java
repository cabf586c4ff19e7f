package com.callazo.wanka.model.bean;

/**
 * Answer of the picture-code request: data.verifyCode is the picture, a Base64 PNG.
 */
public class PicCodeBean {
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
        private String verifyCode;

        public String getVerifyCode() {
            return verifyCode;
        }
    }
}
