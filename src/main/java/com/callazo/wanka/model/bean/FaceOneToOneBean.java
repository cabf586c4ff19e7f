package com.callazo.wanka.model.bean;

/**
 * Reply to FACE_ONE_TO_ONE: the order the face check of one phone runs under.
 */
public class FaceOneToOneBean {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
