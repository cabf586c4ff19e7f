package com.callazo.wanka.ui.activity;

import android.content.Intent;

import com.callazo.wanka.presenter.login.LoginPresenterImpl;

/**
 * Forgot password, code step: ResetPwdActivity has sent the code to extra "userPhone"; the code
 * goes with the new password to SetPwdActivity, which checks it and closes this screen by name.
 */
public class ResetPwdCodeActivity extends SmsCodeActivity {

    @Override
    protected String readPhone() {
        return getIntent().getStringExtra("userPhone");
    }

    @Override
    protected int codeType() {
        return LoginPresenterImpl.TYPE_RESET_PWD;
    }

    @Override
    protected boolean sendOnOpen() {
        return false;
    }

    @Override
    protected void submit(String code) {
        Intent intent = new Intent(this, SetPwdActivity.class);
        intent.putExtra("userPhone", phone);
        intent.putExtra("verifyCode", code);
        startActivity(intent);
    }
}
