/*
 * Shows the launch screen and decides where the app goes next. startPrefetch branches on
 * privacyAccepted: without it, the link Uri is kept and openNextScreen runs after 800 ms, leading
 * to PrivacyAuthActivity; with it, a flash-screen ad is requested after 1000 ms and push extras or
 * a link Uri are parsed from the intent. The ad response sets countDownDuration and starts the
 * timer. Its finish, the skip and ad taps and an EventBus notice all lead to openNextScreen or
 * GestureVerifyActivity. adBean, pushParams, dataUri and splashClicked, filled along the way, pick
 * the extras sent to MainActivity.
 */
package com.callazo.wanka.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.callazo.wanka.R;
import com.callazo.wanka.base.ActivityStack;
import com.callazo.wanka.controller.HomeEntranceController;
import com.callazo.wanka.databinding.ActivitySplashBinding;
import com.callazo.wanka.model.EventNotice;
import com.callazo.wanka.model.bean.AdBean;
import com.callazo.wanka.model.bean.CommonBean;
import com.callazo.wanka.model.bean.PushParams;
import com.callazo.wanka.model.bean.SplashBannerNew;
import com.callazo.wanka.model.newuser.UserController;
import com.callazo.wanka.model.user.UserConstant;
import com.callazo.wanka.model.userbean.ForgetGestureEventBean;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.GestureUtils;
import com.callazo.wanka.utils.GlideUtils;
import com.callazo.wanka.utils.GrayscaleUtils;
import com.callazo.wanka.utils.GsonUtils;
import com.callazo.wanka.utils.LogUtil;
import com.callazo.wanka.utils.SPUtils;
import com.callazo.wanka.utils.SensorUtils;
import com.callazo.wanka.utils.StatusBarUtil;
import com.callazo.wanka.utils.StringUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动
 */


public class SplashActivity extends Activity implements View.OnClickListener {

    /**
     * Read from the "first_privcy" preference in onCreate before startPrefetch. The ad request,
     * phone prefetch, push SDK page stats and the choice of next screen all depend on it.
     */
    private boolean privacyAccepted;//隐私协议是否被接受
    private ActivitySplashBinding binding;
    /**
     * Taken from the launching intent's "isBackground" extra. When true, the countdown finish and
     * the skip and ad taps never open gesture verification.
     */
    private boolean isBackground;//是否在后台
    private PushParams pushParams;
    private Uri dataUri;
    private AdBean adBean;
    /**
     * Set only by a tap on the ad button. With the button visible, it makes openNextScreen forward
     * adBean to MainActivity.
     */
    private boolean splashClicked;//闪屏广告是否被点击
    /**
     * Countdown length in milliseconds. It stays 0 unless an ad response supplies showDuration in
     * seconds, so without an ad the timer ends at once and the skip label stays hidden.
     */
    private int countDownDuration = 0;//倒计时时间

    /**
     * Message 2 is the delayed ad request. It is removed before leaving for
     * ChooseTestAddressActivity, and onDestroy removes it with the delayed privacy-screen start,
     * so neither fires for a closed screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // 请求闪屏广告
                    requestSplashBanner();
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Replaced by each startCountDown call and cancelled by the skip and ad taps and in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * True only after the user tapped the ad button while it was shown, which needs the ad to have
     * a jump address.
     */
    private boolean isSplashButtonVisible() {
        return splashClicked && binding.splashButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Starts the next activity and finishes this one. Without privacy acceptance it opens
     * PrivacyAuthActivity, forwarding any link Uri with the "isQQSport" flag. If a gesture is set,
     * MainActivity is started in the same call so it lands above that screen. With acceptance it
     * opens MainActivity and sets "distributionType" to 1 for a tapped ad, 2 for push extras, 5
     * for a link Uri, else 0. The checks run in that order, so the first match wins.
     */
    private void openNextScreen() {
        if (!privacyAccepted) {
            Intent intent = new Intent(this, PrivacyAuthActivity.class);
            Intent[] intents = new Intent[1];
            if (dataUri != null) {
                intent.setData(dataUri);
                intent.putExtra("isQQSport", true);
            }
            if (GestureUtils.isGestureSet(this)) {
                Intent mainIntent = new Intent(this, MainActivity.class);
                intents = new Intent[]{intent, mainIntent};
            } else {
                intents[0] = intent;
            }
            startActivities(intents);
            overridePendingTransition(0, 0);
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            int distributionType = 0;
            if (isSplashButtonVisible()) {
                if (adBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("adBean", adBean);
                    intent.putExtra("adBean", bundle);
                    distributionType = 1;
                }
            } else if (pushParams != null) {
                distributionType = 2;
                String pageType = pushParams.getPageType();
                if (!TextUtils.isEmpty(pageType)) {
                    // A native push whose link is "index" or "user" goes to the home or mine tab
                    // with type 0, and any other push keeps type 2. Example: pageType "native"
                    // with linkUrl "user" gives tabIndex TAB_MINE and distributionType 0. The push
                    // extras are attached either way.
                    if ("native".equals(pageType)) {
                        String linkUrl = pushParams.getLinkUrl();
                        if (!TextUtils.isEmpty(linkUrl)) {
                            if ("index".equals(linkUrl)) {
                                distributionType = 0;
                                intent.putExtra("tabIndex", MainActivity.TAB_HOME);
                            } else if ("user".equals(linkUrl)) {
                                distributionType = 0;
                                intent.putExtra("tabIndex", MainActivity.TAB_MINE);
                            }
                        }
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("push_extra", pushParams);
                intent.putExtra("push_extra", bundle);
            } else if (dataUri != null) {
                distributionType = 5;
                intent.setData(dataUri);
            }
            intent.putExtra("distributionType", distributionType);
            startActivity(intent);
            overridePendingTransition(R.anim.scale_enter, R.anim.alpha_exit);
            finish();
        }
    }

    /**
     * Posts the "flashScreen" ad request. A success with data goes to showSplashBannerInternal. A
     * network error, a failed status or missing data starts the countdown with the current
     * duration, normally 0, so the app moves on without an ad.
     */
    private void requestSplashBanner() {
        Map<String, String> params = new HashMap<>();
        params.put("adType", "flashScreen");
        CustomOkHttpUtils.post(WankaApiUrls.SPLASH_AD, getClass().getSimpleName())
                .params(params)
                .contentType(5)
                .build().execute(new GenericsCallback<SplashBannerNew>() {
            @Override
            public void onResponse(SplashBannerNew response, int id) {
                if (CommonUtils.isSuccess(response.getStatus(), true, response.data)) {
                    if (response.data != null) {
                        showSplashBannerInternal(response);
                    } else {
                        startCountDown();
                    }
                } else {
                    startCountDown();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);

            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                startCountDown();
            }
        });
    }

    /**
     * Converts showDuration to milliseconds and starts the countdown before the image load, so the
     * timer runs while the image loads. Example: showDuration 3 gives countDownDuration 3000 and a
     * label counting down from 3 S.
     */
    private void showSplashBannerInternal(SplashBannerNew response) {
        if (CommonUtils.isSuccess(response.getStatus(), true, response.data)) {
            if (response.data != null) {
                countDownDuration = response.data.showDuration * 1000;
                startCountDown();
                String jumpAddress = response.data.jumpAddress;
                //如果用户还未接受授权
                if (!privacyAccepted) {
                    // Without privacy acceptance the jump address is dropped, so the ad button
                    // stays hidden and the ad carries no URL.
                    jumpAddress = null;
                }
                if (!TextUtils.isEmpty(jumpAddress)) {
                    binding.splashButton.setVisibility(View.VISIBLE);
                    binding.splashBannerBottom.setVisibility(View.GONE);
                }
                adBean = new AdBean();
                adBean.setUrl(jumpAddress);
                String tag;
                // urlType 2 tags the ad "title_gone", and any other value tags it "title_visible".
                if (response.data.urlType == 2) {
                    tag = "title_gone";
                } else {
                    tag = "title_visible";
                }
                adBean.setTag(tag);
                String adName = response.data.adName;
                adBean.setId(Long.parseLong(response.data.addNum));
                adBean.setName(adName);
                GlideUtils.loadImage(getApplicationContext(), response.data.imgUrl, R.drawable.splash, binding.splashBanner, 1000);
                // Sets the button for both cases: VISIBLE with a jump address, INVISIBLE without.
                // isSplashButtonVisible depends on this.
                binding.splashButton.setVisibility(TextUtils.isEmpty(jumpAddress) ? View.INVISIBLE : View.VISIBLE);
                SensorUtils.trackEvent(this, "splash_screen_View", "S_screeen_name", adName);
            } else {
                startCountDown();
            }
        } else {
            startCountDown();
        }
    }

    private static void logPhoneInfo(int code, String result) {
        LogUtil.d("VVV", "预取号： code==" + code + "   result==" + result);
    }


    /**
     * Runnable target for the 800 ms delay in startPrefetch. onDestroy's
     * removeCallbacksAndMessages drops it if the screen closes first.
     */
    private void goNextAfterDelay() {
        openNextScreen();
    }

    /**
     * Starts one-key-login phone prefetch only after privacy acceptance and logs its result.
     * Without acceptance it schedules the move to the privacy screen. With acceptance it schedules
     * the ad request as message 2 and parses the intent at once, so pushParams and dataUri are set
     * before any countdown can finish.
     */
    private void startPrefetch() {
        if (privacyAccepted) {
            OneKeyLoginManager.getInstance().getPhoneInfo((code, result) -> logPhoneInfo(code, result));
        }


        /**
         * 如果用户还未接受授权
         */
        if (!privacyAccepted) {
            // The Uri, if any, goes on to PrivacyAuthActivity.
            dataUri = getIntent().getData();
            handler.postDelayed(this::goNextAfterDelay, 800);
        } else {
            handler.sendEmptyMessageDelayed(2, 1000);
            //解析intent
            parseIntentExtras();
        }
    }


    /**
     * Reports the push batch number to the server; both the response and any error are ignored.
     */
    private void uploadBatchNum(String batchNum) {
        Map<String, String> params = new HashMap<>();
        params.put("batchNum", batchNum);
        CustomOkHttpUtils.post(WankaApiUrls.PUSH_BATCH_NUM, getClass().getSimpleName())
                .params(params)
                .contentType(CustomOkHttpUtils.TYPE_JSON)
                .build().execute(new GenericsCallback<CommonBean>() {
            @Override
            public void onResponse(CommonBean response, int id) {

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);

            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });

    }

    /**
     * 拼接推送跳转的信息
     */
    private void parseIntentExtras() {
        // Any failure, such as malformed JSON in "extras", is swallowed and leaves pushParams as
        // it was. pushParams and dataUri are only replaced when the intent carries new values, so
        // an intent without them keeps the earlier ones.
        try {
            if (getIntent() != null) {
                String data = getIntent().getStringExtra("extras");
                if (!TextUtils.isEmpty(data)) {
                    pushParams = GsonUtils.getInstance().fromJson(data, PushParams.class);
                }
                if (getIntent().getData() != null) {
                    dataUri = getIntent().getData();
                }
                //推送携带批次号
                if (pushParams != null && !StringUtil.isEmpty(pushParams.getBatchNum())) {
                    uploadBatchNum(pushParams.getBatchNum());
                }
            }
        } catch (Throwable throwable) {
            //忽略
        }
    }

    /**
     * Shows the skip label only for a nonzero duration. On finish it runs the same gate as the
     * skip tap. If the app was not launched from the background, the user is logged in and the
     * stored "recordBoom" equals 0 (default -1), a set gesture leads to GestureVerifyActivity;
     * otherwise it calls openNextScreen.
     */
    private void startCountDown() {

        if (countDownDuration == 0) {
            binding.splashJump.setVisibility(View.INVISIBLE);
        } else {
            binding.splashJump.setVisibility(View.VISIBLE);
        }
        countDownTimer = new CountDownTimer(countDownDuration, 1000) {
            @Override
            public void onFinish() {
                binding.splashJump.setText("1 S | 跳过");
                if (!isBackground && UserController.isLogin() && (Integer) (SPUtils.get(SplashActivity.this, "recordBoom", -1)) == 0) {
                    if (GestureUtils.isGestureSet(SplashActivity.this)) {
                        Intent gestureIntent = new Intent(SplashActivity.this, GestureVerifyActivity.class);
                        // This activity stays open here, and its EventBus handlers can still move
                        // it on.
                        startActivity(gestureIntent);
                    } else {
                        openNextScreen();
                    }
                } else {
                    openNextScreen();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Adds a second before dividing so the label rounds up: 2999 ms left gives (2999 +
                // 1000) / 1000 = 3.
                String showSecond = String.valueOf((millisUntilFinished + 1000) / 1000);
                binding.splashJump.setText(showSecond + " S | 跳过");
            }
        };
        countDownTimer.start();
    }

    /**
     * The skip and ad taps cancel the timer first, so onFinish can't navigate a second time, then
     * apply the same gate as the timer. The ad tap also sets splashClicked so openNextScreen
     * forwards the ad.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.splash_jump:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (!isBackground && UserController.isLogin() && (Integer) (SPUtils.get(SplashActivity.this, "recordBoom", -1)) == 0) {
                    if (GestureUtils.isGestureSet(SplashActivity.this)) {
                        Intent gestureIntent = new Intent(SplashActivity.this, GestureVerifyActivity.class);
                        startActivity(gestureIntent);
                    } else {
                        openNextScreen();
                    }
                } else {
                    openNextScreen();
                }
                break;
            case R.id.splash_button:
                splashClicked = true;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (!isBackground && UserController.isLogin() && (Integer) (SPUtils.get(SplashActivity.this, "recordBoom", -1)) == 0) {
                    if (GestureUtils.isGestureSet(SplashActivity.this)) {
                        Intent intent = new Intent(SplashActivity.this, GestureVerifyActivity.class);
                        startActivity(intent);
                    } else {
                        openNextScreen();
                    }
                } else {
                    openNextScreen();
                }
                break;
            case R.id.choose_test_address:
                handler.removeMessages(2);
                Intent intent = new Intent(this, ChooseTestAddressActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * setTheme comes before super.onCreate so the theme applies when the window is built.
     * privacyAccepted must be read before startPrefetch, which branches on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.SplashThemeDefult);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            isBackground = intent.getBooleanExtra("isBackground", false);
        }
        StatusBarUtil.setDarkMode(this, false);
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().addActivity(this);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ButterKnife.bind(this);
        binding.splashBanner.setClickable(false);
        binding.splashBanner.setEnabled(false);
        privacyAccepted = (boolean) SPUtils.get(this, "first_privcy", false);
        startPrefetch();
        if ((Integer) (SPUtils.get(SplashActivity.this, "recordBoom", -1)) == -1) {
            UserConstant.gToken = "token";
        }
        HomeEntranceController.getInstance().onPageShow("SplashActivity", null);
        binding.splashJump.setOnClickListener(this);
        binding.splashButton.setOnClickListener(this);
        binding.chooseTestAddress.setOnClickListener(this);
        GrayscaleUtils.Companion.setGrayscale(this, null);
    }

    /**
     * Cancels the timer and clears every pending handler message and callback. Neither the ad
     * request nor the delayed move to the next screen can run after destruction.
     */
    @Override
    protected void onDestroy() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        adBean = null;
        pushParams = null;
        dataUri = null;
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Opens MainActivity with distributionType 4 and closes the splash screen, skipping the
     * countdown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ForgetGestureEventBean event) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("distributionType", 4);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent must come before parseIntentExtras, which reads getIntent().
        setIntent(intent);
        //解析intent
        parseIntentExtras();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Push SDK page statistics run only after privacy acceptance, matching onResume.
        if (privacyAccepted) {
            // SDK统计页面
            JPushInterface.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (privacyAccepted) {
            // SDK统计页面
            JPushInterface.onResume(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNotice event) {
        // Only type 6 moves on; null and other types are ignored.
        if (event == null) {

            return;
        }
        if (event.getType() == 6) {
            openNextScreen();
        }
    }
}
