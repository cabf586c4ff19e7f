package com.callazo.wanka.presenter.realname;

import android.app.Activity;

public interface RealNameVerifyContract {

    interface View {
        Activity getActivity();

        String getPageTag();

        /** The ID number does not belong to this account. */
        void showInputError();

        void onSuccess();
    }
}
