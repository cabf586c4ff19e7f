/*
 * Posts an ID number to VERIFY_ID_CARD. After the status check passes, the view gets onSuccess or
 * showInputError; a network failure only shows a toast. When checkDeviceFlag is set, the request
 * also carries the pending token.
 */
package com.callazo.wanka.presenter.realname;

import com.callazo.wanka.model.bean.CommonBean;
import com.callazo.wanka.model.user.UserConstant;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Checks an ID number against the account's identity. During the new-device check the session is
 * not stored yet, so the pending token (UserConstant.gToken) goes along.
 */
public class RealNameVerifyPresenterImpl {

    private final RealNameVerifyContract.View view;

    public RealNameVerifyPresenterImpl(RealNameVerifyContract.View view) {
        this.view = view;
    }

    public void verifyIdCard(String idCard, boolean checkDeviceFlag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("idCard", idCard);
        // The checkDeviceFlag field is present in every request: "3" when the flag is set,
        // otherwise an empty value.
        params.put("checkDeviceFlag", checkDeviceFlag ? "3" : "");
        // The token goes out only with the flag; a plain verification sends no token parameter.
        if (checkDeviceFlag) {
            params.put("token", UserConstant.gToken);
        }
        CustomOkHttpUtils.post(WankaApiUrls.VERIFY_ID_CARD, view.getPageTag())
                .params(params)
                .build()
                .execute(new GenericsCallback<CommonBean>() {
                    @Override
                    public void onResponse(CommonBean response, int id) {
                        if (!CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), view.getActivity())) {
                            return;
                        }
                        if (CommonUtils.isSuccess(response.getStatus(), false, null)) {
                            view.onSuccess();
                        } else {
                            // Any non-success status that passed the status check is reported as
                            // an ID number that does not match.
                            view.showInputError();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the view gets no callback, only this toast.
                        ToastUtils.show("网络异常，请检查网络后重试");
                    }
                });
    }
}
