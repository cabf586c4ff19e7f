package com.callazo.wanka.ui.activity;

import android.content.Intent;
import android.view.View;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.utils.CommonUtils;

/**
 * Tells the user the face check failed. "Try again" goes back to the face screen; "verify with a
 * bank card" opens VerifyIdentificationActivity for the same phone (extra "phoneNum", optional).
 */
public class VerifyFaceFailedActivity extends BaseActivity {

    private String phoneNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_face_failed;
    }

    @Override
    protected void initParams() {
        CommonUtils.initTitleBar(this, true, null, "", null, true, false, true, R.drawable.houtou_icon, "身份验证", "", null, false, 0);
        phoneNum = getIntent().getStringExtra("phoneNum");
        findViewById(R.id.bt_face_try_again).setOnClickListener(v -> finish());
        findViewById(R.id.bt_verify_bank_card).setOnClickListener(this::openBankCardCheck);
    }

    private void openBankCardCheck(View view) {
        Intent intent = new Intent(this, VerifyIdentificationActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        startActivity(intent);
        finish();
    }
}
