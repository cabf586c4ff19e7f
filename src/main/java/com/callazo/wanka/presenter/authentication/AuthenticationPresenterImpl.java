/*
 * Sends the name and ID-number check for a view and reports the parsed answer to it on the main
 * thread, after a status check.
 */
package com.callazo.wanka.presenter.authentication;

import com.callazo.wanka.model.bean.VerifyIdentify;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Sends the real-name check. authorized tells the server that the user ticked the
 * credit-information authorisation; without it the server may answer "2050".
 */
public class AuthenticationPresenterImpl {

    private final AuthenticationContract.View view;

    public AuthenticationPresenterImpl(AuthenticationContract.View view) {
        this.view = view;
    }

    public void verifyIdentify(String idNumber, String name, boolean authorized) {
        HashMap<String, String> params = new HashMap<>();
        params.put("idNo", idNumber);
        params.put("name", name);
        // The server receives the flag as the text "Y" or "N", not as a boolean.
        params.put("isAuthorized", authorized ? "Y" : "N");
        // The request is tagged with view.getTag(), so cancelling that tag means neither
        // onResponse nor onError runs.
        CustomOkHttpUtils.post(WankaApiUrls.VERIFY_IDENTIFY, view.getTag())
                .params(params)
                .build()
                .execute(new GenericsCallback<VerifyIdentify>() {
                    @Override
                    public void onResponse(VerifyIdentify response, int id) {
                        // When checkResponseStatus returns false the view is not told; otherwise
                        // it gets the answer whatever its status.
                        if (CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), view.getActivity())) {
                            view.onVerifyIdentify(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure, a non-2xx status and an unparsable body all end here
                        // and show the same toast.
                        ToastUtils.show("网络异常，请检查网络后重试");
                    }
                });
    }
}
