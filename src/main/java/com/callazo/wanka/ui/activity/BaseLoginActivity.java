package com.callazo.wanka.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.event.LoginOrLogoutEvent;
import com.callazo.wanka.model.bean.CommonBean;
import com.callazo.wanka.model.bean.Login;
import com.callazo.wanka.model.newuser.UserInfo;
import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.model.user.UserConstant;
import com.callazo.wanka.presenter.login.LoginContract;
import com.callazo.wanka.presenter.login.LoginPresenterImpl;
import com.callazo.wanka.ui.widget.TimeCount;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the screens of the login flow (login, forgot password, SMS code steps): holds the login
 * presenter, shows errors in the error view (tv_error unless a subclass says otherwise), runs the
 * resend-code countdown and finishes a login.
 */
public abstract class BaseLoginActivity extends BaseActivity implements LoginContract.View {

    protected LoginPresenterImpl loginPresenter = new LoginPresenterImpl(this);

    /** Which login step comes next: 0 = SMS-code login, 1 = password login. */
    protected int fromWhereTag = 0;

    /** From the last phone check: a registered number with a login password. */
    protected boolean hasPassword;

    /** The running resend-code countdown, null before the first. */
    protected TimeCount timeCount;

    public TextView getErrorView() {
        return findViewById(R.id.tv_error);
    }

    /** (Re)starts the resend-code countdown on button. */
    protected void startCountDown(TextView button) {
        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = new TimeCount(TimeCount.MILLIS_IN_FUTURE, TimeCount.COUNT_DOWN_INTERVAL, button);
        timeCount.start();
    }

    @Override
    protected synchronized void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getPageTag() {
        return TAG;
    }

    /** isShow marks msg as an error (selected state); false shows it as a plain hint. */
    public void showError(boolean isShow, String msg) {
        getErrorView().setText(msg);
        getErrorView().setSelected(isShow);
    }

    @Override
    public void onPhoneCheckResult(String resultCode, String passwordResult, String userStatus) {
        hasPassword = "1".equals(resultCode) && "Y".equals(passwordResult);
    }

    @Override
    public void onErrorMessage(String errorMessage) {
        showError(true, errorMessage);
    }

    /** A reset-password code goes on to the code step; other types are handled by the screen. */
    @Override
    public void onVerifyCodeSent(String phone, int type) {
        if (type == LoginPresenterImpl.TYPE_RESET_PWD) {
            Intent intent = new Intent(this, ResetPwdCodeActivity.class);
            intent.putExtra("userPhone", phone);
            startActivity(intent);
        }
    }

    @Override
    public void onCodeChecked(CommonBean response) {
        onErrorMessage(response.getMessage());
    }

    /**
     * A successful login keeps the session, or on a new device ("checkDeviceFlag" "3") holds the
     * token in UserConstant.gToken until the identity is verified. A kept session stores recordBoom
     * 0, so that a cold start asks for the gesture, and loads the base info. Several accounts bound
     * to one identity go to ChooseBindPhoneActivity first. Status "2003" is a risky login: the security
     * check opens.
     */
    @Override
    public void onLoginResult(String phone, Login response) {
        if (!CommonUtils.isSuccess(response.getStatus(), true, response.getData())) {
            if ("2003".equals(response.getStatus())) {
                Intent intent = new Intent(this, SafeVerifyActivity.class);
                intent.putExtra("phoneNum", phone);
                startActivity(intent);
            }
            onErrorMessage(response.getMessage());
            return;
        }
        Login.DataBean data = response.getData();
        boolean newDevice = "3".equals(data.getCheckDeviceFlag());
        SPUtils.put(this, "checkDeviceFlag", newDevice ? "3" : "");
        Login.DataBean.MutilAccountBean mutilAccount = data.getMutilAccount();
        if (newDevice) {
            UserConstant.gToken = data.getToken();
        } else {
            UserOtherInfo.saveToken(data.getToken());
            SPUtils.put(this, "recordBoom", 0);
            // Not this screen's TAG: the screens that open next read the base info.
            UserInfo.updateInfo(null, this, "UserInfo", false);
            EventBus.getDefault().post(new LoginOrLogoutEvent("login"));
        }
        if (mutilAccount != null && mutilAccount.isMulti()) {
            UserConstant.IS_MUTIL = 1;
            Intent intent = new Intent(this, ChooseBindPhoneActivity.class);
            intent.putExtra("mutilAccountBean", mutilAccount);
            startActivity(intent);
        } else if (newDevice) {
            Intent intent = new Intent(this, VerifyIdentificationActivity.class);
            intent.putExtra("phoneNum", phone);
            startActivity(intent);
        }
        finish();
    }
}
