/*
 * Shows the privacy terms as one styled text with two tappable titles, each opening its page
 * through ActivityRouterUtils. Agreeing records first_privcy with SPUtils and starts MainActivity,
 * handing on a deep-link Uri when this screen was opened with one. Declining or pressing back
 * calls finishAffinity, closing this screen and those beneath it in the task.
 */
package com.callazo.wanka.ui.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.utils.ActivityRouterUtils;
import com.callazo.wanka.utils.SPUtils;

/**
 * First start: the privacy terms. Accepting stores "first_privcy" and goes on to MainActivity with the Uri the
 * splash passed (a deep link); declining leaves the app.
 */
public class PrivacyAuthActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_auth;
    }

    @Override
    protected void initParams() {
        SpannableStringBuilder text = new SpannableStringBuilder(
                "欢迎使用本应用。我们依据相关法律法规收集和使用您的个人信息，用于提供账户登录、身份认证、借还款等服务。请您在使用前仔细阅读");
        appendLink(text, "《隐私政策》", () -> ActivityRouterUtils.startPrivacyPolicy(this));
        text.append("和");
        appendLink(text, "《注册协议》", () -> ActivityRouterUtils.startRegistrationAgreement(this));
        text.append("，点击“同意并继续”即表示您已阅读并同意上述协议。");
        TextView content = findViewById(R.id.tv_privacy_content);
        content.setText(text);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.btn_agree).setOnClickListener(v -> agree());
        findViewById(R.id.btn_disagree).setOnClickListener(v -> finishAffinity());
    }

    private void appendLink(SpannableStringBuilder text, String label, Runnable action) {
        // start is taken before the label is appended, so the span covers exactly the label.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after it, such as 和, out of the link.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                action.run();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void agree() {
        SPUtils.put(this, "first_privcy", true);
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().getData() != null) {
            intent.setData(getIntent().getData());
            // Type 5 makes MainActivity.handleIntent open the Uri. With no Uri no type is set, so
            // MainActivity opens nothing.
            intent.putExtra("distributionType", 5);
        }
        startActivity(intent);
        // Finishing keeps this screen out of the back stack behind MainActivity.
        finish();
    }

    @Override
    public void handleBackEvent() {
        finishAffinity();
    }
}
