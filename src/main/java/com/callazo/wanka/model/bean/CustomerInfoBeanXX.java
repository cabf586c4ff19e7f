package com.callazo.wanka.model.bean;

/** One of the user's accounts on file (type "0" = bank card). */
public class CustomerInfoBeanXX {
    private String type;
    private String source;
    private String orgCardNo;
    private String bankName;

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public String getOrgCardNo() {
        return orgCardNo;
    }

    public String getBankName() {
        return bankName;
    }
}
