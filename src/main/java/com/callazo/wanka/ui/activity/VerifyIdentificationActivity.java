/*
 * Verifies the user's identity by bank card, phone number and SMS code. initParams builds the
 * presenter, requests the user's card list when logged in and checks whether the stored
 * "checkDeviceFlag" is "3". The list returns through infoCallBack, which sets hasBindedCard and
 * shows the bound card. Taps run local checks, then ask the presenter to send a code or verify the
 * card. startCountDown and onVerifyResult are the view-contract callbacks, and onVerifyResult
 * picks the next screen from the code, needRealNameCheck and UserConstant.IS_MUTIL.
 */
package com.callazo.wanka.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.model.FinishActivity;
import com.callazo.wanka.model.bean.CustomerInfoBeanXX;
import com.callazo.wanka.model.newuser.UserController;
import com.callazo.wanka.model.newuser.UserInfo;
import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.model.user.UserConstant;
import com.callazo.wanka.presenter.verifybankcard.VerifyBankCardContract;
import com.callazo.wanka.presenter.verifybankcard.VerifyBankCardPresenterImpl;
import com.callazo.wanka.ui.widget.BankCardEditTextWatcher;
import com.callazo.wanka.ui.widget.TimeCount;
import com.callazo.wanka.ui.widget.clear_edit_text.ClearEditText;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.RecordDeviceUtils;
import com.callazo.wanka.utils.SPUtils;
import com.callazo.wanka.utils.StringUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 身份验证页面
 */
public class VerifyIdentificationActivity extends BaseActivity implements UserInfo.CustomerInfoCallBack, VerifyBankCardContract.View {

    @BindView(R.id.et_verifyIdentificationActivity_inputBankCardNumber)
    ClearEditText inputBankCardNumberEditText;
    @BindView(R.id.et_verifyIdentificationActivity_inputPhoneNumber)
    ClearEditText inputPhoneNumberEditText;
    @BindView(R.id.et_verifyIdentificationActivity_inputVerifyCode)
    EditText inputVerifyCodeEditText;
    @BindView(R.id.tv_verifyIdentificationActivity_getVerifyCode)
    TextView getVerifyCodeTextView;
    @BindView(R.id.btn_verifyIdentificationActivity_next)
    Button nextButton;
    @BindView(R.id.tv_top_center)
    TextView tvTopCenter;
    @BindView(R.id.rl_verifyIdentificationActivity_bindedBankCardNumber)
    RelativeLayout bindedBankCardNumberRelativeLayout;
    @BindView(R.id.tv_verifyIdentificationActivity_bindedBankCardNumber)
    TextView bindedBankCardNumberTextView;
    @BindView(R.id.iv_top_left)
    ImageView backImageView;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_other_verify)
    TextView tvOtherVerify;

    /**
     * Set by startCountDown and cancelled in onDestroy.
     */
    private TimeCount timeCount;

    /**
     * These are refilled by checkInputs and checkPhoneNumber before they go to the presenter.
     * phoneNum instead comes from the "phoneNum" intent extra.
     */
    private String bankCardNumber = "";
    private String phoneNumber = "";
    private String verifyCode = "";
    private String phoneNum = "";
    private VerifyBankCardPresenterImpl presenter;
    /**
     * Set by updateBindedCard and sent with each verification. It stays false until the card list
     * arrives, and for a user who is not logged in.
     */
    private boolean hasBindedCard = false;
    /**
     * True when the stored "checkDeviceFlag" equals "3". It shows the alternative verification
     * link and selects the device-record and token paths in onVerifyResult.
     */
    private boolean needRealNameCheck;


    /**
     * Registers with EventBus as a side effect; onDestroy unregisters.
     */
    @Override
    protected int getLayoutId() {
        EventBus.getDefault().register(this);
        return R.layout.activity_verify_identification;
    }

    @Override
    protected void initParams() {
        CommonUtils.initTitleBar(this, true, null, "", null, true, false, true, R.drawable.houtou_icon, "", "", null, false, 0);
        presenter = new VerifyBankCardPresenterImpl(this);

        if (UserController.isLogin()) {
            UserInfo.getCardInfo(this, TAG);
        }

        inputBankCardNumberEditText.addTextChangedListener(new BankCardEditTextWatcher());

        phoneNum = getIntent().getStringExtra("phoneNum");
        bindedBankCardNumberRelativeLayout.setVisibility(View.GONE);
        // The "" default means a missing flag gives false rather than a null.
        needRealNameCheck = SPUtils.get(this, "checkDeviceFlag", "").equals("3");
        // The link to RealNameVerifyActivity appears only when IS_MUTIL isn't 1.
        if (UserConstant.IS_MUTIL != 1 && needRealNameCheck)
            tvOtherVerify.setVisibility(View.VISIBLE);
    }

    @SensorsDataInstrumented
    @OnClick({R.id.tv_verifyIdentificationActivity_getVerifyCode, R.id.btn_verifyIdentificationActivity_next
            , R.id.iv_top_left
            , R.id.tv_other_verify
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_left:
                finish();
                break;

            case R.id.tv_other_verify:
                Intent intent = new Intent(this, RealNameVerifyActivity.class);
                startActivity(intent);
                break;

            /**
             * 获取短信验证码
             */
            case R.id.tv_verifyIdentificationActivity_getVerifyCode:
                if (checkPhoneNumber()) {
                    // The link is made unclickable before the request so repeated taps can't send
                    // several codes.
                    getVerifyCodeTextView.setClickable(false);
                    presenter.getVerifyCode(phoneNumber);

                }

                break;

            case R.id.btn_verifyIdentificationActivity_next:

                //验证输入项均被正确输入后，可点击下一步，否则显示错误信息，并不允许点击下一步
                if (checkInputs()) {
                    // Spaces are stripped from the card number before sending, and hasBindedCard
                    // is passed along.
                    presenter.verifyBankCard(phoneNumber, bankCardNumber.replace(" ", ""), verifyCode, phoneNum, hasBindedCard);
                } else {

                    // After the toast from the failed check, the error line also turns red with a
                    // generic message.
                    tvError.setTextColor(Color.parseColor("#FE664F"));
                    tvError.setText("抱歉，您输入的信息有误，请重新输入");
                }

                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 验证输入项是否均被输入
     *
     * @return
     */
    private boolean checkInputs() {
        // Checks card, phone and code in that order and stops at the first failure with its own
        // toast. Each check stores its trimmed text in a field that the click handler then sends.
        // The card must be 19 or 23 characters, counting any spaces, and the code exactly 6.
        bankCardNumber = inputBankCardNumberEditText.getText().toString().trim();
        //获取银行卡号输入框里的信息
        if (bankCardNumber.length() == 0) {
            Toast.makeText(this, R.string.bind_card_empty, Toast.LENGTH_SHORT).show();
            return false;
        } else if ((bankCardNumber.length() != 19)
                && (bankCardNumber.length() != 23)) {
            Toast.makeText(this, R.string.bind_card_error, Toast.LENGTH_SHORT).show();
            return false;
        }

        //判断手机号
        if (!checkPhoneNumber()) {
            return false;
        }


        verifyCode = inputVerifyCodeEditText.getText().toString().trim();
        //获取验证码输入框里的信息
        if (verifyCode.length() == 0) {
            Toast.makeText(this, R.string.toast_register_verify_empty, Toast.LENGTH_SHORT).show();
            return false;
        } else if (verifyCode.length() != 6) {
            Toast.makeText(this, R.string.toast_register_verify_code, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 验证手机号是否符合规则
     *
     * @return
     */
    private boolean checkPhoneNumber() {
        // Accepts only 11 characters that StringUtil.isMobile also accepts. The trimmed value
        // stays in phoneNumber for the presenter.
        phoneNumber = inputPhoneNumberEditText.getText().toString().trim();
        if (phoneNumber.length() == 0) {
            Toast.makeText(this, R.string.toast_register_phone_empty, Toast.LENGTH_SHORT).show();
            return false;
        } else if ((phoneNumber.length() != 11) || !StringUtil.isMobile(phoneNumber)) {

            Toast.makeText(this, R.string.toast_register_phone_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    @Override
    protected synchronized void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishActivity event) {
        finish();
    }

    @Override
    public void onVerifyResult(String rspCode, String msg) {
        // With IS_MUTIL 1 and the real-name check, success resets IS_MUTIL to 0, records it and
        // opens BindingSuccessActivity. Success with the check alone, or code "2025" under the
        // same conditions, saves the token, resets gToken and stores "recordBoom" 0, which
        // SplashActivity checks before gesture verification. It then posts FinishActivity and
        // opens MainActivity. Other successes open BindingSuccessActivity without finishing. Other
        // failures show msg, and a failure is recorded only under the real-name check with a code
        // other than "2025".
        if (CommonUtils.isSuccess(rspCode, false, null)) {
            //成功
            if (UserConstant.IS_MUTIL == 1 && needRealNameCheck) {
                UserConstant.IS_MUTIL = 0;
                RecordDeviceUtils.Companion.record("2", "1", "银行卡认证成功，银行卡号：" + bankCardNumber);
                Intent intent = new Intent(this, BindingSuccessActivity.class);
                intent.putExtra("phoneNum", phoneNum);
                startActivity(intent);
            } else if (needRealNameCheck) {
                RecordDeviceUtils.Companion.record("2", "1", "银行卡认证成功，银行卡号：" + bankCardNumber);
                UserOtherInfo.saveToken(UserConstant.gToken);
                UserConstant.gToken = "token";
                SPUtils.put(VerifyIdentificationActivity.this, "recordBoom", 0);
                // This activity's own FinishActivity subscriber receives the event too, which also
                // finishes it.
                EventBus.getDefault().post(new FinishActivity());
                startActivity(new Intent(VerifyIdentificationActivity.this, MainActivity.class));
                finish();
            } else {
                Intent intent = new Intent(this, BindingSuccessActivity.class);
                intent.putExtra("phoneNum", phoneNum);
                startActivity(intent);
            }


        } else {
            if (rspCode.equals("2025") && needRealNameCheck && UserConstant.IS_MUTIL != 1) {
                UserOtherInfo.saveToken(UserConstant.gToken);
                UserConstant.gToken = "token";
                SPUtils.put(VerifyIdentificationActivity.this, "recordBoom", 0);
                RecordDeviceUtils.Companion.record("2", "1", "银行卡认证成功，银行卡号：" + bankCardNumber);
                EventBus.getDefault().post(new FinishActivity());
                startActivity(new Intent(VerifyIdentificationActivity.this, MainActivity.class));
                finish();
            } else {
                if (rspCode.equals("2025") || !needRealNameCheck)
                    //失败
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                else {
                    RecordDeviceUtils.Companion.record("2", "2", "银行卡认证失败，银行卡号：" + bankCardNumber);
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void infoCallBack(List<CustomerInfoBeanXX> list) {
        updateBindedCard(list);
    }

    /**
     * Scans the card list and shows the bound card's bank name and last four digits, or sets the
     * input hint when no entry qualifies.
     */
    private void updateBindedCard(List<CustomerInfoBeanXX> list) {
        CustomerInfoBeanXX bindedCard = null;
        for (int i = 0; i < list.size(); i++) {
            // Each list entry is examined; the last one that matches decides. It counts as a bound
            // card when its type is "0", its source matches this value, and it has a card number
            // or a bank name. An empty list leaves hasBindedCard unchanged.
            if (list.get(i) != null && list.get(i).getType().equals("0") && list.get(i).getSource().equals("893E3C86B26EB1B10A858A47DB453125")) {
                bindedCard = list.get(i);
                hasBindedCard = (!TextUtils.isEmpty(bindedCard.getOrgCardNo()) || !TextUtils.isEmpty(bindedCard.getBankName()));
            }

        }
        if (hasBindedCard && bindedCard != null) {
            bindedBankCardNumberRelativeLayout.setVisibility(View.VISIBLE);
            //将银行卡号后四位取出
            // A missing or shorter number shows as much of it as there is.
            String orgCardNo = bindedCard.getOrgCardNo() == null ? "" : bindedCard.getOrgCardNo();
            // Example: "6222001234567890" gives "7890", and "12" gives "12".
            String orgCardNoLast4 = orgCardNo.substring(Math.max(0, orgCardNo.length() - 4));
            bindedBankCardNumberTextView.setText(bindedCard.getBankName() +
                    "   (尾号" + orgCardNoLast4 + ")");
        } else {
            inputBankCardNumberEditText.setHint("请输入银行卡号");
        }
    }


    @Override
    public void startCountDown() {
        // Each call makes a new TimeCount on the code link. onDestroy cancels the one held in
        // timeCount.
        timeCount = new TimeCount(TimeCount.MILLIS_IN_FUTURE, TimeCount.COUNT_DOWN_INTERVAL, getVerifyCodeTextView);
        timeCount.start();
    }

    @Override
    public VerifyIdentificationActivity getActivity() {
        return this;
    }

    @Override
    public String getPageTag() {
        return TAG;
    }
}
