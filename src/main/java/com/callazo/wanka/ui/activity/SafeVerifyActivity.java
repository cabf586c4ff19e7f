/*
 * Runs a security check screen where the user proves control of the phone number passed in the
 * launching intent under the key "phoneNum". On start it fills the two notice texts, masks the
 * number into the SMS-code hint and fetches a picture code for that number. Sending an SMS code
 * needs the picture code typed in, and a successful send starts a countdown on the send label.
 * Submitting a six-character SMS code to the verify endpoint closes the screen on success. Leaving
 * by back press or the title-bar arrow first asks for confirmation, and onDestroy stops any
 * running countdown.
 */
package com.callazo.wanka.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.base.BaseDialog;
import com.callazo.wanka.base.CommonDialog;
import com.callazo.wanka.model.bean.CommonBean;
import com.callazo.wanka.model.bean.PicCodeBean;
import com.callazo.wanka.model.config.AppConfig;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.ui.widget.TimeCount;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.LogUtil;
import com.callazo.wanka.utils.StringUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @ClassName SafeVerifyActivity
 * @Description: 安全认证页面
 */

public class SafeVerifyActivity extends BaseActivity {

    @BindView(R.id.et_code_verify)
    EditText etCodeVerify;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.et_pic_verify)
    EditText etPicVerify;
    @BindView(R.id.iv_pic_verify)
    ImageView ivPicVerify;
    @BindView(R.id.tv_code_verify)
    TextView tvCodeVerify;
    @BindView(R.id.tv_safeverify_shuoming2)
    TextView tvSafeverifyShuoming2;
    @BindView(R.id.tv_safeverify_shuoming1)
    TextView tvSafeverifyShuoming1;

    /**
     * Read once in initParams and reused as the mobile parameter of every request; getStringExtra
     * replaces the empty default with null if the caller gave no such extra.
     */
    String phoneNum = ""; //接受到的的电话号码
    /**
     * Only set after an SMS code is sent successfully, so it stays null until then; onDestroy
     * cancels it so the countdown stops updating tvCodeVerify.
     */
    private TimeCount countTimer;

    /**
     * 初始化参数
     */
    @Override
    protected void initParams() {
        phoneNum = getIntent().getStringExtra("phoneNum");

        CommonUtils.initTitleBar(this, true, null, "", null, true, false, true, R.drawable.houtou_icon, "安全认证", "", null, false, 0);
        // The title-bar arrow goes through onBackPressed so it shows the same exit confirmation as
        // the system back key.
        findViewById(R.id.iv_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Html.fromHtml turns the font tag into a colored span over the warning sentence only.
        tvSafeverifyShuoming1.setText(Html.fromHtml("1.你的登录存在风险，" + "<font color='#FE664F'>请不要将验证码透露其他人，否则可能造成您的个人资产损失。</font>"));
        // Without a configured hotline the notice has no phone link; otherwise the number is
        // wrapped in a tel: anchor that buildLinkedText turns into a dial action.
        if (StringUtil.isEmpty(AppConfig.getInstance().consumerHotline)) {
            tvSafeverifyShuoming2.setText(buildLinkedText("2.如有疑问，请联系在线客服或关注我们的微信公众号-万卡进行咨询。"));
        } else {
            String hotline = AppConfig.getInstance().consumerHotline;
            tvSafeverifyShuoming2.setText(buildLinkedText("2.如有疑问，请拨打客服热线<a href='tel:" + hotline + "'>" + hotline + "</a>，或联系在线客服或关注我们的微信公众号-万卡进行咨询。"));
        }
        // Without LinkMovementMethod the TextView would not pass taps on to the clickable spans.
        tvSafeverifyShuoming2.setMovementMethod(LinkMovementMethod.getInstance());
        // Keeps the first three characters and everything from index 7 on, so 13812345678 shows as
        // 138****5678; phoneNum must be non-null and at least seven characters long or substring
        // throws.
        etCodeVerify.setHint("验证码发送至" + phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length()));
        // A picture code must be shown before sendSmsCode can succeed, so it is fetched as soon as
        // the screen is set up.
        loadPicCode();
    }

    /**
     * Parses the HTML and copies it into a mutable builder so makeDialSpan can add spans; text
     * without an anchor has no URLSpan and comes back as parsed.
     */
    private SpannableStringBuilder buildLinkedText(final String content) {
        Spanned span = Html.fromHtml(content);
        SpannableStringBuilder ssb = new SpannableStringBuilder(span);
        URLSpan[] spans = ssb.getSpans(0, span.length(), URLSpan.class);
        for (URLSpan urlSpan : spans) {
            makeDialSpan(ssb, urlSpan);
        }
        return ssb;
    }

    /**
     * Requests a picture code for phoneNum; called on start, on tapping the image and when
     * sendSmsCode gets status 2005.
     */
    private void loadPicCode() {
        CustomOkHttpUtils
                .post(WankaApiUrls.PIC_VERIFY_CODE, TAG)
                .addParams("mobile", phoneNum)
                .build()
                .execute(new GenericsCallback<PicCodeBean>() {
                    @Override
                    public void onResponse(PicCodeBean response, int id) {
                        // A false result from checkResponseStatus ends handling here and leaves
                        // the current image as it is.
                        if (!CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), SafeVerifyActivity.this)) {
                            return;
                        }
                        // On success the returned verifyCode string is turned into the drawable
                        // shown; otherwise the image is cleared and the server message is shown.
                        if (CommonUtils.isSuccess(response.getStatus(), true, response.getData())) {
                            ivPicVerify.setImageDrawable(CommonUtils.stringToDrawable(response.getData().getVerifyCode()));
                        } else {
                            ivPicVerify.setImageDrawable(null);
                            Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request also clears the image, and tapping the empty image
                        // calls loadPicCode again.
                        ivPicVerify.setImageDrawable(null);
                        Toast.makeText(SafeVerifyActivity.this, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safeverify;
    }

    @Override
    public void onBackPressed() {
        // Both buttons dismiss the builder's dialog; only the positive one finishes the activity,
        // while the negative one keeps the user on this screen.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_3, null);
        BaseDialog.Builder dialog = new BaseDialog.Builder(this, 7);
        dialog.setView(view).setTitle("提示").setMessage("确认退出安全认证？退出后您的账户将被强制登出，请再次登录")
                .setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SafeVerifyActivity.this.finish();
                    }
                })
                .setNegativeButton("继续认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * One handler for the three bound views, dispatched by view id.
     */
    @OnClick({R.id.btn_confirm, R.id.iv_pic_verify, R.id.tv_code_verify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm: //提交验证码按钮
                submitVerifyCode();
                break;
            case R.id.iv_pic_verify://刷新
                loadPicCode();
                break;
            case R.id.tv_code_verify://获取验证码
                sendSmsCode();
                break;
        }
    }

    /**
     * Validates the typed picture code and, if it passes, posts mobile, the type value 19 and that
     * code to the SMS endpoint.
     */
    private void sendSmsCode() {
//        mobile 手机号
//        type 发送短信类型
//        verifyCode 图形验证码

        String verifyCode = etPicVerify.getText().toString().trim();

        // Empty input and one to three characters are rejected with different messages; four or
        // more characters go through, as no upper bound is checked.
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(this, R.string.picture_code_empty, Toast.LENGTH_SHORT).show();
            return;
        } else
            if (verifyCode.length() < 4 && verifyCode.length() > 0) {
                Toast.makeText(this, R.string.picture_code_error, Toast.LENGTH_SHORT).show();
                return;
            }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("type", 19 + "");
        params.put("verifyCode", verifyCode);
        LogUtil.log(params + "");
        CustomOkHttpUtils
                .post(WankaApiUrls.SEND_SMS_CODE, TAG)
                .params(params)
                .build()
                .execute(new GenericsCallback<CommonBean>() {

                    // Each request gets its own callback object, so this dialog belongs to one
                    // send; onBefore must run before onAfter, which dismisses it.
                    private BaseDialog.Builder dialog;

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        View v = LayoutInflater.from(SafeVerifyActivity.this).inflate(R.layout.dialog_loading, null);
                        dialog = new BaseDialog.Builder(SafeVerifyActivity.this, CommonDialog.STYLE_LOADING);
                        dialog.setView(v).show();
                        // Not cancelable, so the loading dialog stays until onAfter dismisses it
                        // after a response or an error.
                        dialog.setCancelable(false);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(CommonBean response, int id) {
                        if (CommonUtils.isSuccess(response.getStatus(), false, null)) {
                            Toast.makeText(SafeVerifyActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            // A new countdown is created on every successful send and is bound to
                            // the send label tvCodeVerify.
                            countTimer = new TimeCount(TimeCount.MILLIS_IN_FUTURE, TimeCount.COUNT_DOWN_INTERVAL, tvCodeVerify);
                            countTimer.start();
                        } else if (response.getStatus().equals("2005")) {//刷新图片验证码
                            loadPicCode();
                            etPicVerify.setText("");
                            Toast.makeText(SafeVerifyActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SafeVerifyActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(SafeVerifyActivity.this, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Adds a ClickableSpan over the same start, end and flags as the given URLSpan; tapping it
     * opens the dialer with the span's URL, so a tel: link fills in the hotline number without
     * placing the call.
     */
    private void makeDialSpan(SpannableStringBuilder builder, final URLSpan span) {
        final int start = builder.getSpanStart(span);
        final int end = builder.getSpanEnd(span);
        final int flags = builder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(span.getURL()));
                startActivity(intent);
            }
        };
        builder.setSpan(clickable, start, end, flags);
    }

    @Override
    protected synchronized void onDestroy() {
        // Cancelled before super.onDestroy so the timer stops ticking into views of a destroyed
        // activity; nulling the field lets a repeated call skip this step.
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Requires exactly six characters: empty input and any other length get separate messages, so
     * a five-character entry such as 12345 is rejected before any request is made.
     */
    public void submitVerifyCode() {
//        mobile 手机号
//        type 发送短信类型
//        verifyCode 短信验证码

        String verifyCode = etCodeVerify.getText().toString().trim();

        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(this, R.string.toast_register_verify_empty, Toast.LENGTH_SHORT).show();
            return;
        } else
            if (verifyCode.length() != 6) {
                Toast.makeText(this, R.string.toast_register_verify_code, Toast.LENGTH_SHORT).show();
                return;
            }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("type", 19 + "");
        params.put("verifyCode", verifyCode);
        // Only the parameter names are logged here, not their values.
        LogUtil.log(params.keySet() + "");
        CustomOkHttpUtils
                .post(WankaApiUrls.SAFE_VERIFY, TAG)
                .params(params)
                .build()
                .execute(new GenericsCallback<CommonBean>() {

                    private BaseDialog.Builder dialog;

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        View v = LayoutInflater.from(SafeVerifyActivity.this).inflate(R.layout.dialog_loading, null);
                        dialog = new BaseDialog.Builder(SafeVerifyActivity.this, CommonDialog.STYLE_LOADING);
                        dialog.setView(v).show();
                        dialog.setCancelable(false);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(CommonBean response, int id) {
                        // Success shows the message and finishes the screen; any other status, 0
                        // included, only shows the server message and leaves the user here to try
                        // again.
                        if (CommonUtils.isSuccess(response.getStatus(), false, null)) {
                            Toast.makeText(SafeVerifyActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if ("0".equals(response.getStatus())) {
                            Toast.makeText(SafeVerifyActivity.this,response.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SafeVerifyActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(SafeVerifyActivity.this, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
