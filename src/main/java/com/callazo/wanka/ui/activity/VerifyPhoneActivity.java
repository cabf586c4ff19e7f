/*
 * Plugs the phone-binding check into SmsCodeActivity's hooks. The number comes from the "phoneNum"
 * extra, a bind-phone code is requested when the screen opens, and the typed code is checked
 * against VERIFY_BIND_PHONE. Success moves to BindingSuccessActivity with the same number.
 */
package com.callazo.wanka.ui.activity;

import android.content.Intent;

import com.callazo.wanka.model.bean.CommonBean;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.presenter.login.LoginPresenterImpl;
import com.callazo.wanka.utils.CommonUtils;

/**
 * Multi-account flow, SMS step: proves the number chosen in ChooseBindPhoneActivity (extra
 * "phoneNum") with a code sent to it, then shows BindingSuccessActivity.
 */
public class VerifyPhoneActivity extends SmsCodeActivity {

    @Override
    protected String readPhone() {
        return getIntent().getStringExtra("phoneNum");
    }

    @Override
    protected int codeType() {
        return LoginPresenterImpl.TYPE_BIND_PHONE;
    }

    @Override
    protected boolean sendOnOpen() {
        return true;
    }

    @Override
    protected void submit(String code) {
        loginPresenter.checkCode(WankaApiUrls.VERIFY_BIND_PHONE, phone, code);
    }

    @Override
    public void onCodeChecked(CommonBean response) {
        // Any non-success status goes to the inherited handling, and this screen is not closed.
        if (!CommonUtils.isSuccess(response.getStatus(), false, null)) {
            super.onCodeChecked(response);
            return;
        }
        Intent intent = new Intent(this, BindingSuccessActivity.class);
        intent.putExtra("phoneNum", phone);
        startActivity(intent);
        // Closing here means back from the success screen does not return to code entry.
        finish();
    }
}
