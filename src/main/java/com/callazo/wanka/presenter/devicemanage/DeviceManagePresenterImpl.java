/*
 * Loads the devices tied to the account and deletes a device by its uuid, both as POSTs tagged
 * with the view's getTag. A loaded list goes to the view whole through onDeviceListLoaded. A
 * delete gives feedback only when the server refuses it, and it does not reload the list, so
 * seeing the change needs another getDeviceList call. The two requests share nothing but the view.
 */
package com.callazo.wanka.presenter.devicemanage;

import com.callazo.wanka.model.bean.CommonBean;
import com.callazo.wanka.model.bean.DeviceInfoListBean;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;

public class DeviceManagePresenterImpl implements DeviceManageContract.Presenter {
    private final DeviceManageContract.View view;

    public DeviceManagePresenterImpl(DeviceManageContract.View view) {
        this.view = view;
    }

    @Override
    public void getDeviceList() {
        CustomOkHttpUtils.post(DeviceManageContract.DEVICE_LIST, view.getTag())
                .params(new HashMap<>()).build().execute(new GenericsCallback<DeviceInfoListBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show("网络异常，请检查网络后重试");
            }

            @Override
            public void onResponse(DeviceInfoListBean response, int id) {
                if (!CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), view.getActivity())) {
                    return;
                }
                if (CommonUtils.isSuccess(response.getStatus(), true, response.getData())) {
                    // The whole bean goes to the view, not only its data, so status and message
                    // stay available there.
                    view.onDeviceListLoaded(response);
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }
        });
    }

    @Override
    public void deleteDevice(String uuid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        CustomOkHttpUtils.post(DeviceManageContract.DEVICE_DELETE, view.getTag())
                .params(params).build().execute(new GenericsCallback<CommonBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show("网络异常，请检查网络后重试");
            }

            @Override
            public void onResponse(CommonBean response, int id) {
                // A successful delete is silent. A toast appears only when the status check passes
                // and isSuccess reports failure; when the status check itself fails, nothing more
                // happens here.
                if (CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), view.getActivity())
                        && !CommonUtils.isSuccess(response.getStatus(), false, null)) {
                    ToastUtils.show(response.getMessage());
                }
            }
        });
    }
}
