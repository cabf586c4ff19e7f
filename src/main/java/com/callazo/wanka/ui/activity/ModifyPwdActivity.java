/*
 * Changes the login password. onConfirmClick checks the two fields and posts both passwords
 * Base64-encoded to MODIFY_PWD. It closes the screen when the server reports success, and any
 * other answer lands in tvError. The forgot link sets Constants.Common.isResetFromModifyPwd and
 * opens ResetPwdActivity with the stored login number.
 */
package com.callazo.wanka.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.base.Constants;
import com.callazo.wanka.model.bean.CommonBean;
import com.callazo.wanka.model.newuser.UserBaseInfo;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.utils.Base64Utils;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.StringUtil;
import com.callazo.wanka.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Change of the login password: the current password and the new one. "Forgot" goes to the reset
 * flow, which closes this screen when it ends (Constants.Common.isResetFromModifyPwd).
 */
public class ModifyPwdActivity extends BaseActivity {
    /**
     * Path handed to CustomOkHttpUtils.post together with TAG.
     */
    static final String MODIFY_PWD = "api/MODIFY_PWD";
    private EditText etOldPwd;
    private EditText etNewPwd;
    private TextView tvError;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initParams() {
        CommonUtils.initTitleBar(this, true, null, "", null, true, false, true,
                R.drawable.houtou_icon, "修改登录密码", "", null, false, 0);
        etOldPwd = findViewById(R.id.et_old_pwd);
        etNewPwd = findViewById(R.id.et_new_pwd);
        tvError = findViewById(R.id.tv_error);
        findViewById(R.id.btn_confirm).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(v -> {
            Constants.Common.isResetFromModifyPwd = true;
            Intent intent = new Intent(this, ResetPwdActivity.class);
            intent.putExtra("phoneNum", UserBaseInfo.getInstance().loginMobile);
            startActivity(intent);
        });
    }

    private void onConfirmClick(View view) {
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        // Values are trimmed first, so a field holding only spaces counts as empty.
        if (oldPwd.isEmpty() || newPwd.isEmpty()) {
            tvError.setText("请输入原密码和新密码");
            return;
        }
        // Only the new password is held to StringUtil.isValidPassword; the old one is sent as
        // typed.
        if (!StringUtil.isValidPassword(newPwd)) {
            tvError.setText(R.string.pwd_info);
            return;
        }
        // Clears any earlier message before the request goes out.
        tvError.setText("");
        HashMap<String, String> params = new HashMap<>();
        params.put("oldPwd", Base64Utils.encode(oldPwd));
        params.put("newPwd", Base64Utils.encode(newPwd));
        CustomOkHttpUtils.post(MODIFY_PWD, TAG).params(params).build().execute(new GenericsCallback<CommonBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure shows only a toast, and the fields keep their text so the user
                // can retry.
                ToastUtils.show("网络异常，请检查网络后重试");
            }

            @Override
            public void onResponse(CommonBean response, int id) {
                // When CommonUtils.checkResponseStatus, given the status, the message and this
                // activity, returns false, the response is dropped here.
                if (!CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), ModifyPwdActivity.this)) {
                    return;
                }
                // A success status shows a toast and closes the screen; any other status puts the
                // server's message in tvError.
                if (CommonUtils.isSuccess(response.getStatus(), false, null)) {
                    ToastUtils.show("密码修改成功");
                    finish();
                } else {
                    tvError.setText(response.getMessage());
                }
            }
        });
    }
}
