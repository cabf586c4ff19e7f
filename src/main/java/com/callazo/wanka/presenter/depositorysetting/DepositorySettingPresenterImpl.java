/*
 * Both settings actions post an empty form to their own endpoint and get the same reply shape, so
 * they share one request helper. The reply takes one of three routes. A non-success status gives
 * the view a null ret together with the server message. A non-empty url in data opens that H5
 * page. Otherwise the ret code goes to onDepositoryStatus.
 */
package com.callazo.wanka.presenter.depositorysetting;

import android.text.TextUtils;

import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DepositorySettingPresenterImpl implements DepositorySettingContract.Presenter {
    private final DepositorySettingContract.View view;

    public DepositorySettingPresenterImpl(DepositorySettingContract.View view) {
        this.view = view;
    }

    /** data: {ret, url}; url is set only when the account can go on to the page. */
    static class DepositoryReply {
        String status;
        String message;
        Map<String, String> data;
    }

    @Override
    public void cancelAccount() {
        request(DepositorySettingContract.DEPOSITORY_CANCEL);
    }

    @Override
    public void modifyAuthorizeInfo() {
        request(DepositorySettingContract.AUTHORIZE_MODIFY);
    }

    /**
     * url here is the endpoint path; the page address comes back separately in data.
     */
    private void request(String url) {
        CustomOkHttpUtils.post(url, view.getPageTag()).params(new HashMap<>()).build()
                .execute(new GenericsCallback<DepositoryReply>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show("网络异常，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(DepositoryReply response, int id) {
                        if (!CommonUtils.checkResponseStatus(response.status, response.message, view.getActivity())) {
                            return;
                        }
                        if (!CommonUtils.isSuccess(response.status, true, response.data)) {
                            // ret is null in this branch, so the view gets only the server message
                            // and no registration state.
                            view.onDepositoryStatus(null, response.message);
                        } else if (!TextUtils.isEmpty(response.data.get("url"))) {
                            view.openWebPage(response.data.get("url"));
                        } else {
                            view.onDepositoryStatus(response.data.get("ret"), response.message);
                        }
                    }
                });
    }
}
