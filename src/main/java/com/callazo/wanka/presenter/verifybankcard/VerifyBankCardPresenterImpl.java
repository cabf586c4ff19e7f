/*
 * Runs the two requests of the bank-card identity check and reports back through the View.
 * getVerifyCode posts the SMS request and, on success, starts the view's countdown; on failure it
 * makes the get-code button clickable again. verifyBankCard posts the card number, the phones, the
 * code and the bound-card flag, then hands the server's status and message to onVerifyResult. Both
 * requests carry the view's page tag.
 */
package com.callazo.wanka.presenter.verifybankcard;

import android.view.View;

import com.callazo.wanka.R;
import com.callazo.wanka.model.bean.CommonBean;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Identity check by bank card: sends the SMS code to the card's reserved phone, then asks the
 * server whether card, phone and code belong to the account being verified.
 */
public class VerifyBankCardPresenterImpl implements VerifyBankCardContract.Presenter {

    /** SMS type of the bank-card identity check. */
    private static final String SMS_TYPE_BANK_CARD = "20";

    /**
     * This is the screen that receives every result; each request also reads its activity and page
     * tag.
     */
    private final VerifyBankCardContract.View view;

    public VerifyBankCardPresenterImpl(VerifyBankCardContract.View view) {
        this.view = view;
    }

    @Override
    public void getVerifyCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("type", SMS_TYPE_BANK_CARD);
        CustomOkHttpUtils.post(WankaApiUrls.SEND_SMS_CODE, view.getPageTag()).params(map).build()
                .execute(new GenericsCallback<CommonBean>() {
                    @Override
                    public void onResponse(CommonBean response, int id) {
                        // A success starts the countdown and leaves the button as the view set it.
                        // Otherwise the button is re-enabled, and the message is toasted only when
                        // checkResponseStatus returns true.
                        if (CommonUtils.isSuccess(response.getStatus(), false, null)) {
                            view.startCountDown();
                        } else {
                            enableGetCode();
                            if (CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), view.getActivity())) {
                                ToastUtils.show(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure also re-enables the button so the user can retry.
                        enableGetCode();
                        ToastUtils.show("网络异常，请检查网络后重试");
                    }
                });
    }

    /** Lets the user ask for a code again after a failed send. */
    private void enableGetCode() {
        // The lookup runs in whatever activity the view returns; if that layout has no view with
        // this id, findViewById gives null and nothing changes.
        View getCode = view.getActivity().findViewById(R.id.tv_verifyIdentificationActivity_getVerifyCode);
        if (getCode != null) {
            getCode.setClickable(true);
        }
    }

    @Override
    public void verifyBankCard(String phone, String cardNo, String verifyCode, String phoneNum, boolean hasBindedCard) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("cardNo", cardNo);
        map.put("verifyCode", verifyCode);
        // A null phoneNum is sent as an empty string, not left out; for example, hasBindedCard
        // true sends hasBindCard=1.
        map.put("phoneNum", phoneNum == null ? "" : phoneNum);
        map.put("hasBindCard", hasBindedCard ? "1" : "0");
        CustomOkHttpUtils.post(WankaApiUrls.VERIFY_BANK_CARD, view.getPageTag()).params(map).build()
                .execute(new GenericsCallback<CommonBean>() {
                    @Override
                    public void onResponse(CommonBean response, int id) {
                        // onVerifyResult is reached only when checkResponseStatus returns true;
                        // otherwise the view gets no answer to this request.
                        if (CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), view.getActivity())) {
                            view.onVerifyResult(response.getStatus(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show("网络异常，请检查网络后重试");
                    }
                });
    }
}
