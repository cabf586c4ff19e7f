/*
 * Drives a two-step login on one screen. Step one, checkPhone, validates the typed number and asks
 * loginPresenter about it. onPhoneCheckResult then sets phoneChecked and picks the mode in the
 * inherited fromWhereTag, 0 for an SMS code and 1 for a password. showStep redraws the rows from
 * phoneChecked, fromWhereTag and hasPassword after each change. onClick hands the login, a code
 * request or a mode switch to the presenter. Editing the number clears phoneChecked, so after any
 * edit the number must be checked again.
 */
package com.callazo.wanka.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callazo.wanka.R;
import com.callazo.wanka.presenter.login.LoginPresenterImpl;
import com.callazo.wanka.utils.Base64Utils;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.StringUtil;

/**
 * Login: the phone number first; a registered user with a password then types it (or switches to
 * an SMS code), anyone else gets an SMS code. A new number is registered by its first SMS login.
 * Extra "phoneNum" prefills the number.
 */
public class LoginActivity extends BaseLoginActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;
    private View llCode;
    private TextView tvSendCode;
    private TextView tvSwitch;
    private Button btnLogin;

    /**
     * The number as checkPhone cleaned it. The login and every code request use this value, not
     * the field's current text.
     */
    private String phone;
    /** True once the server has checked the number typed; editing it starts over. */
    private boolean phoneChecked;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initParams() {
        CommonUtils.initTitleBar(this, true, null, "", null, true, false, true, R.drawable.houtou_icon, "登录", "", null, false, 0);
        etPhone = findViewById(R.id.et_login_phone);
        etCode = findViewById(R.id.et_login_code);
        etPwd = findViewById(R.id.et_login_pwd);
        llCode = findViewById(R.id.ll_login_code);
        tvSendCode = findViewById(R.id.tv_login_send_code);
        tvSwitch = findViewById(R.id.tv_login_switch);
        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including the preset setText below, drops back to step one. For
                // example, one extra digit typed after a check hides the code row and turns the
                // button back to 下一步.
                phoneChecked = false;
                showStep();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        String preset = getIntent().getStringExtra("phoneNum");
        if (!TextUtils.isEmpty(preset)) {
            etPhone.setText(preset);
        }
        showStep();
    }

    /** Shows the rows of the current step: phone only, then the code row or the password field. */
    private void showStep() {
        // Both input rows stay hidden until the number is checked; after that, fromWhereTag 0
        // shows the code row and 1 shows the password field.
        llCode.setVisibility(phoneChecked && fromWhereTag == 0 ? View.VISIBLE : View.GONE);
        etPwd.setVisibility(phoneChecked && fromWhereTag == 1 ? View.VISIBLE : View.GONE);
        tvSwitch.setVisibility(phoneChecked && hasPassword ? View.VISIBLE : View.GONE);
        // The switch label names the other mode: in password mode it offers the SMS code,
        // otherwise it offers the password.
        tvSwitch.setText(fromWhereTag == 1 ? "短信验证码登录" : "密码登录");
        btnLogin.setText(phoneChecked ? "登录" : "下一步");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The same button first runs the number check, then logs in by whichever mode is
                // on.
                if (!phoneChecked) {
                    checkPhone();
                } else if (fromWhereTag == 1) {
                    String pwd = etPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(pwd)) {
                        showError(true, getString(R.string.toast_register_password_empty));
                    } else {
                        // A password login sends the password Base64-encoded with a null code; the
                        // SMS branch below sends the code with a null password.
                        loginPresenter.login(phone, null, Base64Utils.encode(pwd));
                    }
                } else {
                    String code = etCode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        showError(true, getString(R.string.toast_register_verify_empty));
                    } else if (code.length() != 6) {
                        showError(true, getString(R.string.toast_register_verify_code));
                    } else {
                        loginPresenter.login(phone, code, null);
                    }
                }
                break;
            case R.id.tv_login_send_code:
                loginPresenter.sendVerifyCode(phone, LoginPresenterImpl.TYPE_LOGIN, null, tvSendCode);
                break;
            case R.id.tv_login_switch:
                // Flips between 0 and 1. Going to SMS mode asks for a code only while timeCount is
                // null.
                fromWhereTag = 1 - fromWhereTag;
                showStep();
                if (fromWhereTag == 0 && timeCount == null) {
                    loginPresenter.sendVerifyCode(phone, LoginPresenterImpl.TYPE_LOGIN, null, tvSendCode);
                }
                break;
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(this, ResetPwdActivity.class);
                // The reset screen gets the field's text, trimmed but with inner spaces kept, not
                // the checked phone.
                intent.putExtra("phoneNum", etPhone.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    private void checkPhone() {
        // Spaces anywhere are removed first, so 138 0013 8000 becomes 13800138000, which is 11
        // digits. The tests then run in order (empty, length, isMobile), and the first one that
        // fails is shown.
        phone = etPhone.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(phone)) {
            showError(true, getString(R.string.toast_register_phone_empty));
        } else if (phone.length() != 11) {
            showError(true, getString(R.string.toast_phone_length_error));
        } else if (!StringUtil.isMobile(phone)) {
            showError(true, getString(R.string.toast_register_phone_error));
        } else {
            showError(false, "");
            loginPresenter.checkPhone(phone);
        }
    }

    @Override
    public void onPhoneCheckResult(String resultCode, String passwordResult, String userStatus) {
        // hasPassword is read only after the base class has handled the result.
        super.onPhoneCheckResult(resultCode, passwordResult, userStatus);
        phoneChecked = true;
        // Extra "smsLogin" (ActivityRouterUtils.startSmsLogin) asks for the SMS code even if a password is set.
        fromWhereTag = hasPassword && !getIntent().getBooleanExtra("smsLogin", false) ? 1 : 0;
        showStep();
        // In SMS mode the code is requested at once, without a tap on the send text.
        if (fromWhereTag == 0) {
            loginPresenter.sendVerifyCode(phone, LoginPresenterImpl.TYPE_LOGIN, null, tvSendCode);
        }
    }

    @Override
    public void onVerifyCodeSent(String phone, int type) {
        super.onVerifyCodeSent(phone, type);
        showError(false, "验证码已发送至" + StringUtil.formatMobile(phone));
        startCountDown(tvSendCode);
    }
}
