package com.callazo.wanka.presenter.login;

import android.app.Activity;

import com.callazo.wanka.model.bean.CommonBean;
import com.callazo.wanka.model.bean.Login;

public interface LoginContract {

    interface View {
        Activity getActivity();

        String getPageTag();

        /** resultCode "1" = registered; passwordResult "Y"/"N" = has a login password or not. */
        void onPhoneCheckResult(String resultCode, String passwordResult, String userStatus);

        void onErrorMessage(String errorMessage);

        /** The server sent an SMS code of this type to phone. */
        void onVerifyCodeSent(String phone, int type);

        void onLoginResult(String phone, Login response);

        /** Answer of a code check made with checkCode. */
        void onCodeChecked(CommonBean response);
    }
}
