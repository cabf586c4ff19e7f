/*
 * Wraps the login flow's requests: phone check, SMS code request, login by code or password, and
 * sending a code to a verification endpoint. Each request is posted under the view's page tag and
 * answered through LoginContract.View callbacks. The methods are independent and none checks that
 * another ran first. Every network failure ends in onErrorMessage with the same fixed text. The
 * presenter holds only the view, so separate calls can be in flight at the same time.
 */
package com.callazo.wanka.presenter.login;

import android.view.View;

import com.callazo.wanka.model.bean.CommonBean;
import com.callazo.wanka.model.bean.Login;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.utils.CommonUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Server calls of the login flow: phone check, SMS code, login, and the check of an SMS code
 * against one of the code endpoints.
 */
public class LoginPresenterImpl {

    /** SMS code types: login, reset password, change phone, verify a bound phone. */
    public static final int TYPE_LOGIN = 1;
    /**
     * Each type goes out as a decimal string in the type parameter and comes back unchanged in
     * onVerifyCodeSent; for example, TYPE_RESET_PWD is sent as "4".
     */
    public static final int TYPE_RESET_PWD = 4;
    public static final int TYPE_MODIFY_PHONE = 5;
    public static final int TYPE_BIND_PHONE = 6;

    /**
     * The one network-error message used by every onError in this class.
     */
    private static final String NET_ERROR = "网络异常，请检查网络后重试";

    private final LoginContract.View view;

    public LoginPresenterImpl(LoginContract.View view) {
        this.view = view;
    }

    /**
     * Uses addParams rather than a map because mobile is the only field.
     */
    public void checkPhone(String phone) {
        CustomOkHttpUtils.post(WankaApiUrls.CHECK_PHONE, view.getPageTag())
                .addParams("mobile", phone)
                .build()
                .execute(new GenericsCallback<PhoneCheckBean>() {
                    @Override
                    public void onResponse(PhoneCheckBean response, int id) {
                        if (!CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), view.getActivity())) {
                            return;
                        }
                        // Only the three fields of data reach the view; status and message are
                        // dropped on success.
                        if (CommonUtils.isSuccess(response.getStatus(), true, response.getData())) {
                            PhoneCheckBean.DataBean data = response.getData();
                            view.onPhoneCheckResult(data.resultCode, data.passwordResult, data.userStatus);
                        } else {
                            // A rejected answer reaches the view through onErrorMessage, the same
                            // callback a network failure uses.
                            view.onErrorMessage(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.onErrorMessage(NET_ERROR);
                    }
                });
    }

    /**
     * Asks for an SMS code. button is disabled while the request runs, so it cannot be sent twice.
     */
    public void sendVerifyCode(String phone, int type, String picCode, View button) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", String.valueOf(type));
        // picCode is optional: null leaves the verifyCode field out of the request entirely.
        if (picCode != null) {
            params.put("verifyCode", picCode);
        }
        CustomOkHttpUtils.post(WankaApiUrls.SEND_SMS_CODE, view.getPageTag())
                .params(params)
                .build()
                .execute(new GenericsCallback<CommonBean>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // button may be null when the caller has no send control to lock; then
                        // nothing is disabled.
                        if (button != null) {
                            button.setEnabled(false);
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        if (button != null) {
                            // Turns the button back on after onBefore turned it off, so the user
                            // can ask for a code again.
                            button.setEnabled(true);
                        }
                    }

                    @Override
                    public void onResponse(CommonBean response, int id) {
                        if (!CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), view.getActivity())) {
                            return;
                        }
                        if (CommonUtils.isSuccess(response.getStatus(), false, null)) {
                            // phone and type are the method arguments, not values from the answer,
                            // so the view knows which code request went through.
                            view.onVerifyCodeSent(phone, type);
                        } else {
                            view.onErrorMessage(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.onErrorMessage(NET_ERROR);
                    }
                });
    }

    /** Logs in with an SMS code, or with the Base64 password when code is null. */
    public void login(String phone, String code, String encodedPwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // A non-null code takes precedence and encodedPwd is ignored. A null code puts pwd in the
        // request even when encodedPwd is also null.
        if (code != null) {
            params.put("verifyCode", code);
        } else {
            params.put("pwd", encodedPwd);
        }
        CustomOkHttpUtils.post(WankaApiUrls.LOGIN, view.getPageTag())
                .params(params)
                .build()
                .execute(new GenericsCallback<Login>() {
                    @Override
                    public void onResponse(Login response, int id) {
                        // Unlike the other calls, the login answer goes to the view without any
                        // status check, so onLoginResult must handle failure statuses itself.
                        view.onLoginResult(phone, response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.onErrorMessage(NET_ERROR);
                    }
                });
    }

    /** Sends mobile + SMS code to url (e.g. MODIFY_PHONE, VERIFY_BIND_PHONE). */
    public void checkCode(String url, String mobile, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verifyCode", code);
        CustomOkHttpUtils.post(url, view.getPageTag())
                .params(params)
                .build()
                .execute(new GenericsCallback<CommonBean>() {
                    @Override
                    public void onResponse(CommonBean response, int id) {
                        // Only answers that pass the status check reach onCodeChecked. The whole
                        // bean goes there, so the view tells success from a wrong code itself.
                        if (CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), view.getActivity())) {
                            view.onCodeChecked(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.onErrorMessage(NET_ERROR);
                    }
                });
    }

    /** Answer of CHECK_PHONE. */
    public static class PhoneCheckBean {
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
            /**
             * These fields are package-private and read directly by checkPhone's callback.
             */
            String resultCode;
            String passwordResult;
            String userStatus;
        }
    }
}
