/*
 * Lets the user replace the base URL of requests. initParams shows the current one and prefills
 * the field, and the default button only fills the field. save then validates and normalises the
 * typed value, stores it and restarts at the splash.
 */
package com.callazo.wanka.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.network.url.WankaBaseUrls;

/**
 * The server address every request goes to. Shows the current one, takes another (typed, or this machine's
 * stub server), stores it through WankaBaseUrls and starts the app again from the splash.
 */
public class ChooseTestAddressActivity extends BaseActivity {

    private EditText etAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_test_address;
    }

    @Override
    protected void initParams() {
        // Read once here; the label and the field both show this value until save runs.
        String current = WankaBaseUrls.getBaseUrl();
        ((TextView) findViewById(R.id.tv_current_address)).setText("当前地址：" + current);
        etAddress = findViewById(R.id.et_address);
        etAddress.setText(current);
        findViewById(R.id.tv_default_address).setOnClickListener(v -> etAddress.setText(WankaBaseUrls.DEFAULT_URL));
        findViewById(R.id.btn_confirm).setOnClickListener(v -> save());
    }

    private void save() {
        String url = etAddress.getText().toString().trim();
        // Anything not starting with one of the two schemes is refused with a toast, and nothing
        // is stored.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            Toast.makeText(this, "请输入以http://或https://开头的地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // A trailing slash is appended when missing, so a value typed without one is stored with
        // one.
        if (!url.endsWith("/")) {
            url += "/";
        }
        WankaBaseUrls.setBaseUrl(this, url);
        Intent intent = new Intent(this, SplashActivity.class);
        // Clearing the task removes every screen built on the old address before the splash
        // starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
