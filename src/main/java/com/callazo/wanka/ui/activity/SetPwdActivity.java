/*
 * Lets the user enter a new password twice after phone verification and submits it to the reset
 * endpoint. The phone and verify code come from the launching intent, or from the new intent when
 * the instance is reused. One TextWatcher is attached to both fields; it copies them into password
 * and passwordAgain and updates the eye icons and the complete button's selected state. Tapping
 * complete runs the empty, mismatch and format checks, shows the first failure in tvError, and
 * otherwise calls requestResetPassword. On success the callback finishes the earlier reset screens
 * by name and leaves; on failure the server message goes to tvError.
 */
package com.callazo.wanka.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.callazo.wanka.R;
import com.callazo.wanka.base.ActivityStack;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.base.BaseDialog;
import com.callazo.wanka.base.CommonDialog;
import com.callazo.wanka.base.Constants;
import com.callazo.wanka.databinding.ActivityResetpwd1Binding;
import com.callazo.wanka.model.bean.CommonBean;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.utils.ActivityRouterUtils;
import com.callazo.wanka.utils.Base64Utils;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.StringUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These hold the trimmed field texts, which the watcher refreshes on every edit. They are null
     * until the first change, and the TextUtils.isEmpty checks in onClick treat null as empty.
     */
    private String passwordAgain;
    private String password;
    /**
     * Set in initParams and again in onNewIntent, both from the intent extras.
     */
    private String verifyCode;
    private String userPhone;
    private ActivityResetpwd1Binding binding;

    @Override
    protected boolean initLayout() {
        binding = ActivityResetpwd1Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resetpwd1;
    }

    /**
     * 重置密码
     */
    private void requestResetPassword() {
        // Both passwords are encoded with Base64Utils.encode before sending. Mobile and verify code are
        // sent as received and are null if the extras were not set.
        String encodedPwd = Base64Utils.encode(password);
        String encodedPwdAgain = Base64Utils.encode(passwordAgain);
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", userPhone);
        params.put("pwd", encodedPwd);
        params.put("pwdAgain", encodedPwdAgain);
        params.put("verifyCode", verifyCode);
        CustomOkHttpUtils.post(WankaApiUrls.RESET_LOGIN_PWD, TAG)
                .params(params)
                .build()
                .execute(new GenericsCallback<CommonBean>() {

                    // A new dialog is created in onBefore for each request, and onAfter dismisses
                    // it, so onAfter depends on onBefore having run first.
                    private BaseDialog.Builder loadingDialog;

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        View view = LayoutInflater.from(SetPwdActivity.this).inflate(R.layout.dialog_loading, null);
                        loadingDialog = new BaseDialog.Builder(SetPwdActivity.this, CommonDialog.STYLE_LOADING);
                        loadingDialog.setView(view).show();
                        loadingDialog.setCancelable(false);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error only shows a toast; the fields and tvError keep their
                        // state, so the user can tap complete again.
                        Toast.makeText(SetPwdActivity.this, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(CommonBean response, int id) {
                        // On success, Constants.Common.isResetFromModifyPwd picks the exit path:
                        // ActivityRouterUtils.toLogin when false, otherwise ModifyPwdActivity is closed.
                        // The flag is then reset to false, so the next reset takes the default
                        // path.
                        if (CommonUtils.isSuccess(response.getStatus(), false, null)) {
                            if (!Constants.Common.isResetFromModifyPwd) {
                                ActivityRouterUtils.toLogin(SetPwdActivity.this);
                            } else {

                                ActivityStack.getInstance().finishActivity("ModifyPwdActivity");
                            }
                            Constants.Common.isResetFromModifyPwd = false;
                            // The earlier reset screens are finished by name whichever exit path
                            // was taken, and then this screen closes.
                            ActivityStack.getInstance().finishActivity("ResetPwdCodeActivity");
                            ActivityStack.getInstance().finishActivity("ResetPwdActivity");

                            SetPwdActivity.this.finish();
                        } else {
                            // A failure keeps the user here with the server message, and tvError
                            // is marked selected just as it is for the local validation errors.
                            binding.tvError.setText(response.getMessage());
                            binding.tvError.setSelected(true);
                        }
                    }
                });
    }

    @Override
    protected void initParams() {
        // onNewIntent refreshes these two values when an existing instance is reused.
        userPhone = getIntent().getStringExtra("userPhone");
        verifyCode = getIntent().getStringExtra("verifyCode");
        CommonUtils.initTitleBar(this, true, null, "", null, true, false,
                false, 0, "", "", null, false, 0);
        // The button starts selected, and the first watcher call recomputes its state from the
        // fields.
        binding.btnComplete.setSelected(true);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same watcher listens to both fields, so both are read again on a change to
                // either one.
                password = binding.etPwd.getText().toString().trim();
                passwordAgain = binding.etPwdNew.getText().toString().trim();
                if (!TextUtils.isEmpty(password)) {
                    binding.checkboxEye.setVisibility(View.VISIBLE);
                } else {
                    binding.checkboxEye.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(passwordAgain)) {
                    binding.checkboxEyeNew.setVisibility(View.VISIBLE);
                } else {
                    binding.checkboxEyeNew.setVisibility(View.GONE);
                }
                // Selected only when both trimmed entries have at least 6 characters; "abc123"
                // with "abc12" gives false. The button stays clickable either way, because onClick
                // validates on its own.
                binding.btnComplete.setSelected(!TextUtils.isEmpty(password)
                        && password.length() >= 6 && !TextUtils.isEmpty(passwordAgain)
                        && passwordAgain.length() >= 6);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        binding.etPwd.addTextChangedListener(textWatcher);
        binding.etPwdNew.addTextChangedListener(textWatcher);
        // Setting the text runs the watcher once during setup, so the eye icons and the button
        // state are computed from the empty fields.
        binding.etPwd.setText("");
        binding.llTitle.ivTopLeft.setOnClickListener(this);
        binding.btnComplete.setOnClickListener(this);
        binding.checkboxEye.setOnClickListener(this);
        binding.checkboxEyeNew.setOnClickListener(this);
        // Posted so the keyboard is requested only after the field is attached and laid out.
        binding.etPwd.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(binding.etPwd);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back hides the keyboard and finishes without calling super.
        closeKeyboardAndFinish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                // The checks run in order and the first failure wins; "abc123" and "abc124" stop
                // at the mismatch check before any format check.
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain)) {
                    binding.tvError.setText(R.string.toast_register_password_empty);
                    binding.tvError.setSelected(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else if (!password.equals(passwordAgain)) {
                    binding.tvError.setText(R.string.toast_register_password_inequable);
                    binding.tvError.setSelected(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else if (!StringUtil.isValidPassword(password) && !StringUtil.isValidPassword(passwordAgain)) {
                    binding.tvError.setText(R.string.pwd_info);
                    binding.tvError.setSelected(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    requestResetPassword();
                }
                break;
            case R.id.iv_top_left:
                closeKeyboardAndFinish();
                break;
            case R.id.checkbox_eye:
                // A checkbox has already toggled when its click listener runs, so unchecked masks
                // the text and checked shows it plainly.
                if (!binding.checkboxEye.isChecked()) {
                    binding.etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    binding.etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // After the transformation is swapped, the cursor is put back at the end of the
                // text.
                binding.etPwd.setSelection(binding.etPwd.getText().toString().length());
                break;
            case R.id.checkbox_eye_new:
                if (!binding.checkboxEyeNew.isChecked()) {
                    binding.etPwdNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    binding.etPwdNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                binding.etPwdNew.setSelection(binding.etPwdNew.getText().toString().length());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void closeKeyboardAndFinish() {
        //打开或关闭软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled only when it is attached to the first field; HIDE_NOT_ALWAYS
        // hides it unless it was forced open.
        if (inputMethodManager.isActive(binding.etPwd)) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // The activity finishes whether or not the keyboard was toggled.
        finish();
    }

    @Override

    protected void onNewIntent(Intent intent) {
        // When this instance is reused, the phone and verify code are taken from the new intent
        // and both fields are cleared. The watcher fires and resets the password fields and the
        // button state.
        super.onNewIntent(intent);
        userPhone = intent.getStringExtra("userPhone");
        verifyCode = intent.getStringExtra("verifyCode");
        binding.etPwd.setText("");
        binding.etPwdNew.setText("");
    }

}
