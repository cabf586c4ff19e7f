package com.callazo.wanka.presenter.devicemanage;

import android.app.Activity;

import com.callazo.wanka.model.bean.DeviceInfoListBean;

/**
 * Device management: the devices that logged in to the account, and deleting one of them.
 */
public interface DeviceManageContract {
    String DEVICE_LIST = "api/DEVICE_LIST";
    String DEVICE_DELETE = "api/DEVICE_DELETE";

    interface View {
        String getTag();

        Activity getActivity();

        void onDeviceListLoaded(DeviceInfoListBean bean);
    }

    interface Presenter {
        void getDeviceList();

        void deleteDevice(String uuid);
    }
}
