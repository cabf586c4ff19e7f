package com.callazo.wanka.ui.activity;

import android.content.Intent;

import com.callazo.wanka.model.bean.CommonBean;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.presenter.login.LoginPresenterImpl;
import com.callazo.wanka.utils.CommonUtils;

/**
 * Changing the login phone, code step: the code goes to the new number (extra "mobile"); the
 * change is then made and ModifyResultActivity shows the outcome ("status" 0 = changed). A wrong
 * code ("2001") stays here to be typed again.
 */
public class VerificationCodeActivity extends SmsCodeActivity {

    @Override
    protected String readPhone() {
        return getIntent().getStringExtra("mobile");
    }

    @Override
    protected int codeType() {
        return LoginPresenterImpl.TYPE_MODIFY_PHONE;
    }

    @Override
    protected boolean sendOnOpen() {
        return true;
    }

    @Override
    protected void submit(String code) {
        loginPresenter.checkCode(WankaApiUrls.MODIFY_PHONE, phone, code);
    }

    @Override
    public void onCodeChecked(CommonBean response) {
        if ("2001".equals(response.getStatus())) {
            super.onCodeChecked(response);
            return;
        }
        Intent intent = new Intent(this, ModifyResultActivity.class);
        intent.putExtra("status", CommonUtils.isSuccess(response.getStatus(), false, null) ? 0 : 1);
        intent.putExtra("result", response.getMessage());
        startActivity(intent);
    }
}
