package com.callazo.wanka.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callazo.wanka.R;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.StringUtil;

/**
 * The SMS-code step shared by ResetPwdCodeActivity, VerificationCodeActivity and
 * VerifyPhoneActivity: shows where the code went, resends it with a countdown and hands a
 * six-digit code to submit.
 */
public abstract class SmsCodeActivity extends BaseLoginActivity implements View.OnClickListener {

    protected String phone;
    protected EditText etCode;
    private TextView tvSendCode;

    /** The number the code goes to, from the screen's extras. */
    protected abstract String readPhone();

    /** SMS code type, see LoginPresenterImpl.TYPE_*. */
    protected abstract int codeType();

    /** Whether this screen asks for the first code itself (false: the previous screen did). */
    protected abstract boolean sendOnOpen();

    protected abstract void submit(String code);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sms_code;
    }

    @Override
    protected void initParams() {
        CommonUtils.initTitleBar(this, true, null, "", null, true, false, true, R.drawable.houtou_icon, "输入验证码", "", null, false, 0);
        phone = readPhone();
        etCode = findViewById(R.id.et_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        ((TextView) findViewById(R.id.tv_code_hint)).setText("验证码发送至" + StringUtil.formatMobile(phone));
        tvSendCode.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        if (sendOnOpen()) {
            sendCode();
        } else {
            startCountDown(tvSendCode);
        }
    }

    private void sendCode() {
        loginPresenter.sendVerifyCode(phone, codeType(), null, tvSendCode);
    }

    /** Every code this screen asks for restarts the countdown; no screen change here. */
    @Override
    public void onVerifyCodeSent(String phone, int type) {
        showError(false, "");
        startCountDown(tvSendCode);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send_code) {
            sendCode();
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showError(true, getString(R.string.toast_register_verify_empty));
        } else if (code.length() != 6) {
            showError(true, getString(R.string.toast_register_verify_code));
        } else {
            showError(false, "");
            submit(code);
        }
    }
}
