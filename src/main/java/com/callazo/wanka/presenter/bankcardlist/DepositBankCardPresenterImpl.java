/*
 * Carries out the depository card actions for one view. Each action is a form POST through the
 * private post helper, tagged with the view's page tag. Answers pass through valid, which runs
 * CommonUtils.checkResponseStatus, and usually through ok before they reach a view callback. Card,
 * account and signing queries return typed beans, while the signing steps and the H5 page requests
 * use FlatReply, whose data is a map of strings. The four page actions share openPage, which sends
 * the action's endpoint and opens the url the server returns.
 */
package com.callazo.wanka.presenter.bankcardlist;

import com.callazo.wanka.model.bean.AccountStatusBean;
import com.callazo.wanka.model.bean.BindcardBean;
import com.callazo.wanka.model.bean.SignApplyBean;
import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.network.url.WankaWxUrls;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DepositBankCardPresenterImpl implements DepositBankCardContract.Presenter {
    private final DepositBankCardContract.View view;

    public DepositBankCardPresenterImpl(DepositBankCardContract.View view) {
        this.view = view;
    }

    /** Reply whose data is a flat object of strings (signStatus, result, url). */
    static class FlatReply {
        String status;
        String message;
        Map<String, String> data;
    }

    /** Callback whose network error shows the usual toast. */
    private abstract static class Reply<T> extends GenericsCallback<T> {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.show("网络异常，请检查网络后重试");
        }
    }

    /** Status check: false when the session expired (already handled). */
    private boolean valid(String status, String message) {
        return CommonUtils.checkResponseStatus(status, message, view.getActivity());
    }

    /** True for a successful reply; a failed one shows its message, an expired session is already handled. */
    private boolean ok(String status, String message, boolean needData, Object data) {
        // valid runs first, so a reply it rejects shows no second toast; only a reply that passes
        // valid but fails isSuccess shows its message here.
        if (!valid(status, message)) {
            return false;
        }
        if (CommonUtils.isSuccess(status, needData, data)) {
            return true;
        }
        ToastUtils.show(message);
        return false;
    }

    @Override
    public void loadBindCards() {
        post(DepositBankCardContract.CARD_LIST, new HashMap<>(), new Reply<BindcardBean>() {
            @Override
            public void onResponse(BindcardBean response, int id) {
                if (ok(response.getStatus(), response.getMessage(), false, null)) {
                    // A null data list becomes an empty one, so the view always gets a list.
                    view.onBindCardsLoaded(response.getData() == null ? new ArrayList<>() : response.getData());
                }
            }
        });
    }

    @Override
    public void queryAccountStatus() {
        post(DepositBankCardContract.ACCOUNT_STATUS, new HashMap<>(), new Reply<AccountStatusBean>() {
            @Override
            public void onResponse(AccountStatusBean response, int id) {
                if (ok(response.getStatus(), response.getMessage(), true, response.getData())) {
                    view.onAccountStatusLoaded(response.getData());
                }
            }
        });
    }

    @Override
    public void queryP2pCardStatus() {
        post(DepositBankCardContract.SIGN_STATUS, new HashMap<>(), new Reply<FlatReply>() {
            @Override
            public void onResponse(FlatReply response, int id) {
                // Uses valid and isSuccess instead of ok, so a failed sign-status reply shows no
                // toast and leaves the view unchanged.
                if (valid(response.status, response.message)
                        && CommonUtils.isSuccess(response.status, true, response.data)) {
                    String signStatus = response.data.get("signStatus");
                    view.onSignStatusLoaded(signStatus);
                    view.updateAutoRepaymentStatus(signStatus);
                }
            }
        });
    }

    @Override
    public void requestSignApply(String fullCardNo, String cardPhone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cardNo", fullCardNo);
        params.put("cardPhone", cardPhone);
        post(DepositBankCardContract.SIGN_APPLY, params, new Reply<SignApplyBean>() {
            @Override
            public void onResponse(SignApplyBean response, int id) {
                if (ok(response.getStatus(), response.getMessage(), true, response.getData())) {
                    view.onSignApplySuccess(response.getData());
                }
            }
        });
    }

    @Override
    public void verifySignCode(String signFlowNo, String verifyCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("signFlow", signFlowNo);
        params.put("verifyCode", verifyCode);
        post(DepositBankCardContract.SIGN_VERIFY, params, new Reply<FlatReply>() {
            @Override
            public void onResponse(FlatReply response, int id) {
                if (valid(response.status, response.message)) {
                    // Success is sent as "1" and failure as the server's message, so the view
                    // tells the two apart by comparing with "1".
                    view.onVerifyResult(CommonUtils.isSuccess(response.status, false, null) ? "1" : response.message);
                }
            }
        });
    }

    @Override
    public void openAutoRepayment(String fullCardNo, String cardPhone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cardNo", fullCardNo);
        params.put("cardPhone", cardPhone);
        post(DepositBankCardContract.OPEN_AUTO_REPAYMENT, params, new Reply<FlatReply>() {
            @Override
            public void onResponse(FlatReply response, int id) {
                if (ok(response.status, response.message, false, null)) {
                    view.onAutoRepaymentOpened();
                }
            }
        });
    }

    @Override
    public void changeDealPassword() {
        HashMap<String, String> params = new HashMap<>();
        params.put("backUrl", WankaWxUrls.H5_BASE_URL + "transition?type=closeWindow&token=" + UserOtherInfo.getInstance().token);
        // The only page action whose path comes from WankaApiUrls rather than from the contract.
        openPage(WankaApiUrls.MODIFY_DEAL_PWD, params);
    }

    @Override
    public void openEntrustAuthorization() {
        openPage(DepositBankCardContract.ENTRUST_PAGE, new HashMap<>());
    }

    @Override
    public void changeReservedPhone(String cardNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cardNo", cardNo);
        openPage(DepositBankCardContract.CHANGE_PHONE_PAGE, params);
    }

    @Override
    public void relieveCard(String cardNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cardNo", cardNo);
        openPage(DepositBankCardContract.RELIEVE_CARD_PAGE, params);
    }

    /** Asks the server for the H5 page of an action and opens it. */
    private void openPage(String url, HashMap<String, String> params) {
        post(url, params, new Reply<FlatReply>() {
            @Override
            public void onResponse(FlatReply response, int id) {
                // Data is required here, and only then is the "url" entry read and opened.
                if (ok(response.status, response.message, true, response.data)) {
                    view.openWebView(response.data.get("url"));
                }
            }
        });
    }

    private <T> void post(String url, HashMap<String, String> params, GenericsCallback<T> callback) {
        // No contentType is set, so the params go as a form body; the page tag lets cancelTag drop
        // every answer of this screen.
        CustomOkHttpUtils.post(url, view.getPageTag()).params(params).build().execute(callback);
    }
}
