package com.callazo.wanka.presenter.choosephone;

import android.app.Activity;

public interface ChooseBindPhoneContract {

    interface View {
        String getPageTag();

        Activity getActivity();

        /** faceAuthStatus "1": the chosen number goes on with face verification, else by SMS. */
        void navigateToNext(String faceAuthStatus, String mobile);
    }
}
