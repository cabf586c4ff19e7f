/*
 * Posts the number the user picked to CHOOSE_PHONE, tagged with the page's tag. If the answer
 * passes both shared status checks, the returned faceAuthStatus and that same number go to the
 * view's navigateToNext. A rejected answer shows the server message as a toast, and a failed
 * request shows a network-error toast. Nothing is kept between calls except the view.
 */
package com.callazo.wanka.presenter.choosephone;

import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Tells the server which of the bound numbers the user keeps; the answer says how that number is
 * verified next.
 */
public class ChooseBindPhonePresenterImpl {

    private final ChooseBindPhoneContract.View view;

    public ChooseBindPhonePresenterImpl(ChooseBindPhoneContract.View view) {
        this.view = view;
    }

    public void choosePhone(String mobile) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        CustomOkHttpUtils.post(WankaApiUrls.CHOOSE_PHONE, view.getPageTag())
                .params(params)
                .build()
                .execute(new GenericsCallback<ChoosePhoneBean>() {
                    @Override
                    public void onResponse(ChoosePhoneBean response, int id) {
                        // When checkResponseStatus returns false the callback stops here, so
                        // neither navigation nor a toast follows from this method.
                        if (!CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), view.getActivity())) {
                            return;
                        }
                        if (CommonUtils.isSuccess(response.getStatus(), true, response.getData())) {
                            // mobile is the choosePhone argument captured by the callback, not a
                            // value read from the answer, so the view goes on with exactly the
                            // number the user picked.
                            view.navigateToNext(response.getData().getFaceAuthStatus(), mobile);
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only shows the network-error toast and the view gets no
                        // callback, so the page stays where it is.
                        ToastUtils.show("网络异常，请检查网络后重试");
                    }
                });
    }

    /** Answer of CHOOSE_PHONE. */
    public static class ChoosePhoneBean {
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
            private String faceAuthStatus;

            public String getFaceAuthStatus() {
                return faceAuthStatus;
            }
        }
    }
}
