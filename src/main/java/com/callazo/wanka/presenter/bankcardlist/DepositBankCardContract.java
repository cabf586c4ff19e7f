/*
 * Defines what the depository bank-card screen and its presenter owe each other. The paths here
 * are relative like WankaApiUrls. Most Presenter calls end in one View callback; the page actions
 * end in openWebView with a url taken from the server's reply.
 */
package com.callazo.wanka.presenter.bankcardlist;

import android.app.Activity;

import com.callazo.wanka.model.bean.AccountStatusBean;
import com.callazo.wanka.model.bean.BindcardBean;
import com.callazo.wanka.model.bean.SignApplyBean;

import java.util.List;

/**
 * Depository bank cards: the bound cards, the depository account state, auto repayment signing and
 * the H5 pages of the card actions.
 */
public interface DepositBankCardContract {
    String CARD_LIST = "api/CARD_LIST";
    String ACCOUNT_STATUS = "api/ACCOUNT_STATUS";
    String SIGN_STATUS = "api/SIGN_STATUS";
    String SIGN_APPLY = "api/SIGN_APPLY";
    String SIGN_VERIFY = "api/SIGN_VERIFY";
    String OPEN_AUTO_REPAYMENT = "api/OPEN_AUTO_REPAYMENT";
    /**
     * These three page endpoints answer with a url in their data, which the presenter hands to
     * openWebView.
     */
    String ENTRUST_PAGE = "api/ENTRUST_PAGE";
    String CHANGE_PHONE_PAGE = "api/CHANGE_PHONE_PAGE";
    String RELIEVE_CARD_PAGE = "api/RELIEVE_CARD_PAGE";

    interface View {
        Activity getActivity();

        /**
         * Tag for every request of this screen; CustomOkHttpUtils.cancelTag with it stops all
         * their answers.
         */
        String getPageTag();

        /**
         * The presenter turns a missing list into an empty one, so this is never passed null.
         */
        void onBindCardsLoaded(List<BindcardBean.DataBean> cards);

        void onAccountStatusLoaded(AccountStatusBean.DataBean bean);

        /** signStatus "0" = not signed, "1" = auto repayment on, "2" = signed. */
        void onSignStatusLoaded(String signStatus);

        void updateAutoRepaymentStatus(String signStatus);

        void onSignApplySuccess(SignApplyBean.DataBean dataBean);

        void onSendCodeSuccess();

        /** "1" = code accepted, else the text to show. */
        void onVerifyResult(String result);

        void onAutoRepaymentOpened();

        void openWebView(String url);
    }

    interface Presenter {
        void loadBindCards();

        void queryAccountStatus();

        /**
         * The signStatus from one reply is passed to both onSignStatusLoaded and
         * updateAutoRepaymentStatus.
         */
        void queryP2pCardStatus();

        void requestSignApply(String fullCardNo, String cardPhone);

        void verifySignCode(String signFlowNo, String verifyCode);

        void openAutoRepayment(String fullCardNo, String cardPhone);

        void changeDealPassword();

        void openEntrustAuthorization();

        void changeReservedPhone(String cardNo);

        void relieveCard(String cardNo);
    }
}
