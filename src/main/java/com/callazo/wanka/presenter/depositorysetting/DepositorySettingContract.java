package com.callazo.wanka.presenter.depositorysetting;

import android.app.Activity;

/**
 * Depository account settings: closing the account and changing the authorization. The server
 * answers with the H5 page to open, or with the registration state ret ("0" not registered,
 * "1" registration to complete, "2" cancellation in progress).
 */
public interface DepositorySettingContract {
    String DEPOSITORY_CANCEL = "api/DEPOSITORY_CANCEL";
    String AUTHORIZE_MODIFY = "api/AUTHORIZE_MODIFY";

    interface View {
        Activity getActivity();

        String getPageTag();

        void openWebPage(String url);

        void onDepositoryStatus(String ret, String msg);
    }

    interface Presenter {
        void cancelAccount();

        void modifyAuthorizeInfo();
    }
}
