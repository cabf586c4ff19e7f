/*
 * The first step of password recovery: the user types a mobile number, which is normalised and
 * checked on every edit. The confirm button repeats those checks with error messages and then
 * calls loginPresenter.checkPhone. The answer arrives in onPhoneCheckResult. An account with a
 * password gets a verification code sent; an account without one is offered SMS login, which
 * carries the number to that screen.
 */
package com.callazo.wanka.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.callazo.wanka.R;
import com.callazo.wanka.base.CommonDialog;
import com.callazo.wanka.databinding.ActivityResetpwdPhoneBinding;
import com.callazo.wanka.presenter.login.LoginPresenterImpl;
import com.callazo.wanka.utils.ActivityRouterUtils;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.SensorUtils;
import com.callazo.wanka.utils.StringUtil;
import com.callazo.wanka.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @describe 忘记密码引导页
 */
public class ResetPwdActivity extends BaseLoginActivity implements View.OnClickListener {

    /**
     * Written only by the text watcher and null until the first edit; onClick treats null as empty
     * through TextUtils.isEmpty.
     */
    String phoneNumber;

    private ActivityResetpwdPhoneBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resetpwd_phone;
    }

    @Override
    protected boolean initLayout() {
        // Inflates the layout through view binding and installs it as the content view, so binding
        // is ready before initParams uses it.
        binding = ActivityResetpwdPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        return true;
    }

    @Override
    protected void initParams() {
        CommonUtils.initTitleBar(this, true,
                null, "", null, true,
                false, false, 0, "",
                "", null, false, 0);
        binding.llTitle.tvTitleLine.setVisibility(View.GONE);
        binding.iphoneNumb.setmClearDrawable(getResources().getDrawable(R.drawable.ic_clear_text));
        binding.iphoneNumb.setPhoneNumber(true);
        CommonUtils.initEditText(binding.iphoneNumb);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Read from the field rather than from s, trimmed, and written on every keystroke.
                phoneNumber = binding.iphoneNumb.getText().toString().trim();
                // Any visible error is cleared as soon as the text changes.
                showErrorById(false, R.string.resetpwd_info);
                if (binding.iphoneNumb.isPhoneNumber()) {
                    // In phone-number mode the spaces are removed, so "123 4567 8901" becomes
                    // "12345678901" before validation.
                    phoneNumber = phoneNumber.replaceAll(" ", "");
                }

                // This only sets the button's selected look and is not a gate: onClick runs its
                // own checks.
                boolean isPhone = !TextUtils.isEmpty(phoneNumber) && StringUtil.isMobile(phoneNumber);
                if (isPhone) {
                    // Fires on every edit while the number stays valid, not once.
                    SensorUtils.track(ResetPwdActivity.this,"register_mobile",new String[]{"register_mobile_style","忘记密码页"},new String[]{"register_mobile_check","是"});
                    showErrorById(false, R.string.resetpwd_info);
                    binding.btnConfirm.setSelected(true);
                } else {
                    binding.btnConfirm.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Registered before the setText below, so a prefilled number also runs the watcher and
        // sets phoneNumber and the button state.
        binding.iphoneNumb.addTextChangedListener(watcher);

        String mobileNo = getIntent().getStringExtra("phoneNum");
        if (!TextUtils.isEmpty(mobileNo)) {
            binding.iphoneNumb.setText(mobileNo);
        }

        binding.llTitle.ivTopLeft.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);
        // Posted so the keyboard request runs after the field is attached and able to take focus.
        binding.iphoneNumb.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(binding.iphoneNumb);
            }
        });

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // 根据手机号验证用户账号
                if (TextUtils.isEmpty(phoneNumber)) {
                    // Checks run in order: empty, then exactly 11 characters, then
                    // StringUtil.isMobile. For example, "1234" stops at the length message, and
                    // only a number passing all three reaches checkPhone.
                    showErrorById(true, R.string.toast_register_phone_empty);
                } else if (phoneNumber.length() != 11) {
                    showErrorById(true, R.string.toast_phone_length_error);
                } else if (!StringUtil.isMobile(phoneNumber)) {
                    showErrorById(true, R.string.toast_register_phone_error);
                } else {
                    loginPresenter.checkPhone(phoneNumber);
                }
                break;
            case R.id.iv_top_left:
                SensorUtils.track(this,"register_return",new String[]{"register_return_style","忘记密码页"},new String[]{"register_return_check","是"});
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPhoneCheckResult(String resultCode, String passwordResult, String userStatus) {
        // The base class handles the result first, then this screen branches on the codes.
        super.onPhoneCheckResult(resultCode, passwordResult, userStatus);
        // Any resultCode other than "1" is reported as an unregistered number. Within "1", the
        // value "Y" sends a code, "N" opens the no-password dialog, and anything else, including
        // null, gives the network toast.
        if ("1".equals(resultCode)) {
            if ("Y".equals(passwordResult)) {
                SensorUtils.track(this,"register_code_next",new String[]{"register_next_style","忘记密码页"},new String[]{"register_next_check","下一步"});
                loginPresenter.sendVerifyCode(phoneNumber, LoginPresenterImpl.TYPE_RESET_PWD, null, binding.btnConfirm);
            } else if ("N".equals(passwordResult)) {
                showNoPasswordDialog();
            } else{
                ToastUtils.show("网络异常，请稍后重试");
            }
        } else {
            ToastUtils.show("手机号未注册，请重新输入");
            onErrorMessage("手机号未注册，请重新输入");
        }
        // Runs in every branch, so the keyboard is hidden whatever the result.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onErrorMessage(String errorMessage) {
        super.onErrorMessage(errorMessage);
    }


    private void showNoPasswordDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this, 16);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_btn2, null);
        Dialog dialog = builder.setView(view).setTitle("账号未设置密码")
                .setMessage("请您使用短信验证登录本账号")
                .setNegativeButton("暂不", v -> {
                    dismissDialog(builder, v);
                })
                .setPositiveButton("短验登录", v -> {
                    goToSmsLogin(builder, v);
                }).create();
        // Back and outside taps are both disabled, so the user must choose one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @SensorsDataInstrumented
    private static void dismissDialog(CommonDialog.Builder builder, View view) {
        builder.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void goToSmsLogin(CommonDialog.Builder builder, View view) {
        builder.dismiss();
        fromWhereTag = 0;//跳转至短信验证

        Bundle bundle = new Bundle();
        // The number is forwarded only if it is a valid mobile; otherwise the SMS login screen
        // gets an empty bundle.
        if (StringUtil.isMobile(phoneNumber)) {
            bundle.putSerializable("phoneNum", phoneNumber);
        }
        ActivityRouterUtils.startSmsLogin(ResetPwdActivity.this, bundle, true);
        finish();
        // Called right after finish so this screen closes without a transition animation.
        overridePendingTransition(0, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public TextView getErrorView() {
        return binding.tvError;
    }

    /**
     * Resolves the string resource so callers can pass resource ids to showError.
     */
    private void showErrorById(boolean isShow, int resId) {
        showError(isShow, getResources().getString(resId));
    }

}
