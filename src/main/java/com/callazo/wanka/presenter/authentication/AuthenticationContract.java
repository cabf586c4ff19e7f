package com.callazo.wanka.presenter.authentication;

import android.app.Activity;

import com.callazo.wanka.model.bean.VerifyIdentify;

public interface AuthenticationContract {

    interface View {
        String getTag();

        Activity getActivity();

        /** The answer of the name + ID number check, whatever its status. */
        void onVerifyIdentify(VerifyIdentify response);
    }
}
