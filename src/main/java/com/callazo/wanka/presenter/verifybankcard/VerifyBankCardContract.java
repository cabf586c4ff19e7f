package com.callazo.wanka.presenter.verifybankcard;

import android.app.Activity;

public interface VerifyBankCardContract {

    interface View {
        /** The server's answer to the card check: status and message. */
        void onVerifyResult(String rspCode, String msg);

        /** The SMS code was sent: start the resend countdown. */
        void startCountDown();

        Activity getActivity();

        String getPageTag();
    }

    interface Presenter {
        void getVerifyCode(String phone);

        void verifyBankCard(String phone, String cardNo, String verifyCode, String phoneNum, boolean hasBindedCard);
    }
}
