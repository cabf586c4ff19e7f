package com.callazo.wanka.model.bean;

import java.util.List;

/**
 * Reply of the device list request: the devices that logged in to the account, current one first.
 */
public class DeviceInfoListBean {
    private String status;
    private String message;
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
        private String uuid;
        private String deviceName;
        private String loginTime;

        public String getUuid() {
            return uuid;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getLoginTime() {
            return loginTime;
        }
    }
}
