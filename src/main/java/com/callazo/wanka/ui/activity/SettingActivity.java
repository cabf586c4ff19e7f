/*
 * Settings screen that lists account entries and routes each tap to authentication, information
 * completion, security, education, repayment calendar, transaction flow, bank card management or
 * logout. On setup it fills the title bar and the auth label, refreshes user info when logged in,
 * runs the OCR check until it has succeeded once, and loads education settings. onResume reloads
 * education and information-completion data for logged-in users, then recomputes the calendar
 * status from calendar permissions and a stored pause flag. Network callbacks write fields such as
 * educationUrl, perfectInformationUrl, perfectInformationStatus and perfectInformationLoaded,
 * which onClick reads later. Logout posts to the server and, once the request finishes, clears
 * local user state and closes the screen.
 */
package com.callazo.wanka.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.base.BaseDialog;
import com.callazo.wanka.base.CommonDialog;
import com.callazo.wanka.base.Constants;
import com.callazo.wanka.controller.CalendarController;
import com.callazo.wanka.databinding.ActivitySettingBinding;
import com.callazo.wanka.h5.jsbridge.utils.WebViewRouter;
import com.callazo.wanka.model.RefreshUserInfo;
import com.callazo.wanka.model.bean.CommonBean;
import com.callazo.wanka.model.bean.EducationBean;
import com.callazo.wanka.model.bean.PerfectInformationBean;
import com.callazo.wanka.model.newuser.UserBaseInfo;
import com.callazo.wanka.model.newuser.UserController;
import com.callazo.wanka.model.newuser.UserInfo;
import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.network.url.WankaWxUrls;
import com.callazo.wanka.utils.ActivityRouterUtils;
import com.callazo.wanka.utils.ClickUtils;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.GestureUtils;
import com.callazo.wanka.utils.NetUtils;
import com.callazo.wanka.utils.PermissionUtil;
import com.callazo.wanka.utils.SPUtils;
import com.callazo.wanka.utils.SensorUtils;
import com.callazo.wanka.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * One click listener serves every row: initListener registers this activity on each view whose id
 * onClick handles.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by loadEducationInfo. educationSwitch decides whether the education row is shown, and
     * educationUrl is the page its tap opens, so a tap before the response arrives opens nothing.
     */
    private String educationUrl, educationSwitch;
    private EducationBean.DataBean educationData;
    /**
     * Both come from loadPerfectInformation's response: the URL is opened on tap, and the status
     * decides whether the tap is refused and how the tip is styled.
     */
    private String perfectInformationUrl;
    private String perfectInformationStatus;
    /**
     * Set to false in onBefore and to true in onAfter of loadPerfectInformation; while it is
     * false, tapping the row only shows a loading toast. It stays false for a logged-out user,
     * because the request is only sent from onResume when logged in.
     */
    private boolean perfectInformationLoaded=false;
    private ActivitySettingBinding binding;
    /**
     * Status codes passed to RepaymentCalendarActivity as the calendarStatus extra;
     * refreshCalendarRemind chooses among them.
     */
    private final String calendarStateClosed = "1";
    private final String calendarStateOpened = "2";
    private final String calendarStateSuspended = "3";

    /**
     * Null until the first refreshCalendarRemind in onResume. Because it is recomputed on every
     * resume, a permission granted or revoked while the screen was hidden shows up when the user
     * returns.
     */
    private String calendarStatus;

    @Override
    protected boolean initLayout() {
        // Every view reference in this class goes through binding, which is assigned only here.
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initParams() {
        CommonUtils.initTitleBar(this,
                true,
                null,
                "",
                null,
                true,
                false,
                true,
                R.drawable.houtou_icon,
                getString(R.string.setting),
                "",
                null,
                false,
                0);
        // The label shows the authenticated text only when UserController.isAuth() is true and is
        // blank otherwise; it is set once here and is not refreshed in onResume.
        if (!UserController.isAuth()) {
            binding.settingAuthTag.setText("");
        } else {
            binding.settingAuthTag.setText("已认证");
        }
        //登录状态下才请求个人信息
        if (UserController.isLogin() ) {
            UserInfo.updateInfo(null, this, TAG, false);
        }
        // The request is skipped once validateOcr has been saved as true, so after one successful
        // check later visits send nothing.
        if (!UserOtherInfo.getInstance().validateOcr) {
            checkOcrValidation();
        }
        loadEducationInfo();
        PermissionUtil.checkPermissionStatus(this, UserBaseInfo.getInstance().loginMobile, "setUp");
        initListener();
    }


    private void initListener() {
        binding.llRealNameAuth.setOnClickListener(this);
        binding.llPerfectInformation.setOnClickListener(this);
        binding.llSecuritySetting.setOnClickListener(this);
        binding.btnLogout.setOnClickListener(this);
        binding.alJyls.setOnClickListener(this);
        binding.mineLlEducation.setOnClickListener(this);
        //还款日历
        binding.llRepaymentCalendar.setOnClickListener(this);
        binding.llBankcardManger.setOnClickListener(this);
    }


    //校验OCR，校验通过后保存到本地
    private void checkOcrValidation() {
        HashMap<String, String> params = new HashMap<>();
        CustomOkHttpUtils.post(WankaApiUrls.CHECK_OCR_VALIDATION, TAG).
                params(params).build().execute(new GenericsCallback<CommonBean>() {
            // Captured when the callback is created; on success its flag is set and the whole
            // object is saved back.
            UserOtherInfo userOtherInfo = UserOtherInfo.getInstance();

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(CommonBean response, int id) {
                // A missing response or status ends silently, as does a failed
                // checkResponseStatus, and onError is empty. In each of these cases validateOcr
                // stays false and the check runs again the next time the screen opens.
                if (null == response || null == response.getStatus()) {
                    return;
                }
                if (!CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), SettingActivity.this)) {
                    return;
                }
                if (CommonUtils.isSuccess(response.getStatus(), false, null)) {
                    userOtherInfo.validateOcr = true;
                    UserOtherInfo.save(userOtherInfo);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }


    private void loadEducationInfo() {
        HashMap<String, String> params = new HashMap<>();
        CustomOkHttpUtils.post(WankaApiUrls.EDUCATION_INFO, TAG).
                params(params).build().execute(new GenericsCallback<EducationBean>() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // Unlike the OCR check, a network failure here is reported to the user, and the
                // education row keeps whatever visibility it already had.
                Toast.makeText(SettingActivity.this, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(EducationBean response, int id) {
                if (!CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), SettingActivity.this)) {
                    return;
                }
                // Visibility changes only on success with non-null data; on any other outcome the
                // row and its divider keep their current state.
                if (CommonUtils.isSuccess(response.getStatus(), true, response.getData())) {
                    educationData = response.getData();
                    if (educationData != null) {
                        educationSwitch = educationData.getEducationSwitch();
                        educationUrl = educationData.getUrl();
                        // Only the exact value "open" shows the row and its divider; null, empty
                        // or any other value hides both.
                        if (!TextUtils.isEmpty(educationSwitch) && "open".equals(educationSwitch)) {
                            binding.mineLlEducation.setVisibility(View.VISIBLE);
                            binding.viewMineEducation.setVisibility(View.VISIBLE);
                        } else {
                            binding.mineLlEducation.setVisibility(View.GONE);
                            binding.viewMineEducation.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    /*------------还款日历开始------------------------------------------------------------------*/

    private boolean hasCalendarPermission() {
        return PermissionUtil.hasPermissions(this,
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * With no calendar permission the status becomes 1 with the to-open text. When
     * hasCalendarPermission reports the permissions granted, a stored pause flag of true gives 3
     * and false gives 2.
     */
    private void refreshCalendarRemind(){
        if (hasCalendarPermission()) {
            //自动同步是否暂停
            if(isSuspendSyncRepayment()){
                calendarStatus = calendarStateSuspended;
                binding.tvCalendarRemind.setText(getResources().getString(R.string.calendar_suspend_sync));
            }else {
                calendarStatus = calendarStateOpened;
                binding.tvCalendarRemind.setText(getResources().getString(R.string.calendar_opend));
            }
        } else {
            calendarStatus = calendarStateClosed;
            binding.tvCalendarRemind.setText(getResources().getString(R.string.calendar_to_open));
        }
    }

    //自动同步是否暂停
    private boolean isSuspendSyncRepayment() {
        // Defaults to true when the key has never been stored. A user who granted calendar
        // permission but never changed the sync setting therefore sees status 3, not 2.
        return (boolean) SPUtils.get(this, "suspend_sync_repayment", Boolean.TRUE);
    }


    /*------------还款日历结束------------------------------------------------------------------*/
    //打开h5页面
    private void openWebUrl(String url) {
        // A null or empty url opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The separator depends on an existing query: for example "/page" becomes
        // "/page?fromApp=settingPage&...", while "/page?id=7" becomes
        // "/page?id=7&fromApp=settingPage&...".
        if (url.contains("?")) {
            url += "&fromApp=settingPage&capitalChannel=AppSetting&module=wk-setting";
        } else {
            url += "?fromApp=settingPage&capitalChannel=AppSetting&module=wk-setting";
        }
        WebViewRouter.startWebViewActivity(this, url);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Read once per click, although only some branches use it.
        boolean isNetworkConnected = NetUtils.isConnected(this);
        // Each early return calls trackViewOnClick itself, because returning skips the single call
        // after the switch. Every break reaches that call, so each path tracks the click once.
        switch (v.getId()) {
            // 退出登录
            case R.id.btn_logout:
                SensorUtils.track(this,"personAccountSet", new String[]{"a_modelPosition", "A3007"}, new String[]{"a_modelName","退出登录"});
                logout();
                break;
            //实名认证
            case R.id.ll_real_name_auth:
                // When ClickUtils reports the click as invalid, only the tracking call runs.
                if (!ClickUtils.INSTANCE.isValidClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorUtils.track(this,"personAccountSet", new String[]{"a_modelPosition", "A3001"}, new String[]{"a_modelName","实名认证"});
                if (!isNetworkConnected) {
                    ToastUtils.show("网络异常，请检查网络后重试");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Order matters: authenticated users see the success page first; otherwise old
                // users go to IdentificationActivity, and everyone else reaches
                // AuthenticationActivity.
                if (UserController.isAuth()) {
                    this.startActivity(ShowAuthSuccessActivity.class);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (UserController.isOldUser()) {
                    this.startActivity(new Intent(this, IdentificationActivity.class));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                startActivity(AuthenticationActivity.class);
                break;
            //完善信息
            case R.id.ll_perfect_information:
                SensorUtils.track(this,"personAccountSet", new String[]{"a_modelPosition", "A3002"}, new String[]{"a_modelName","完善信息"});
                if (!isNetworkConnected) {
                    ToastUtils.show("网络异常，请检查网络后重试");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Checked before the status, because perfectInformationStatus and
                // perfectInformationUrl are unset until a request has finished.
                if (!perfectInformationLoaded) {
                    ToastUtils.show("信息加载中");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // For status "5555" the tap shows a toast and the page is not opened; any other
                // status, including null, opens perfectInformationUrl.
                if("5555".equals(perfectInformationStatus)){
                    ToastUtils.show("信息已完善");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                openWebUrl(perfectInformationUrl);
                break;
            // 安全设置
            case R.id.ll_security_setting:
                if (!ClickUtils.INSTANCE.isValidClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorUtils.track(this,"personAccountSet", new String[]{"a_modelPosition", "A3003"}, new String[]{"a_modelName","安全设置"});
                if (!isNetworkConnected) {
                    ToastUtils.show("网络异常，请检查网络后重试");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                startActivity(SecuritySettingActivity.class);
                break;
            //用户教育
            case R.id.mine_ll_education: {
                SensorUtils.track(this,"personAccountSet", new String[]{"a_modelPosition", "A3008"}, new String[]{"a_modelName","用户教育"});
                if (!isNetworkConnected) {
                    ToastUtils.show("网络异常，请检查网络后重试");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // With no URL loaded yet, the tap does nothing beyond tracking.
                if (!TextUtils.isEmpty(educationUrl)) {
                    WebViewRouter.startWebViewActivity(this, educationUrl);
                }
            }
            break;
            /*********************还款日历********************/
            case R.id.ll_repayment_calendar: {
                if (!ClickUtils.INSTANCE.isValidClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Passes calendarStatus as computed by the latest onResume; this branch skips the
                // network check that the other branches do.
                Intent intent = new Intent(this, RepaymentCalendarActivity.class);
                intent.putExtra("calendarStatus", calendarStatus);
                startActivity(intent);
            }
            break;
            // 交易流水
            case R.id.al_jyls:
                SensorUtils.track(this,"personAccountSet", new String[]{"a_modelPosition", "A3004"}, new String[]{"a_modelName","交易流水"});
                if (!isNetworkConnected) {
                    ToastUtils.show("网络异常，请检查网络后重试");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A logged-out user is sent to ActivityRouterUtils.toLogin and the transaction page is
                // not opened.
                if (!UserController.isLogin()) {
                    ActivityRouterUtils.toLogin(this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (UserController.isLogin()) {
                    WebViewRouter.startWebViewActivity(this, WankaWxUrls.TRANSACTION_FLOW);
                }
                break;
            // 银行卡管理
            case R.id.ll_bankcard_manger:
                if (!ClickUtils.INSTANCE.isValidClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Uses break rather than return, so the tracking call after the switch still runs
                // on this path.
                if (!UserController.isLogin()) {
                    ActivityRouterUtils.toLogin(this);
                    break;
                }
                startActivity(new Intent(this, DepositBankCardActivity.class));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for the calendar's request code are handled here; any other code goes to super alone.
        // A single denied entry counts as a denial, and so does an empty grantResults array
        // (an interrupted or cancelled request).
        if (requestCode == CalendarController.REQUEST_CODE) {
            boolean denied = grantResults.length == 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                }
            }
            if (denied) {
                Toast.makeText(this, getResources().getString(R.string.calendar_auth_failed),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getResources().getString(R.string.calendar_auth_success),
                        Toast.LENGTH_SHORT).show();
                // The controller is attached and syncing is started only after a full grant;
                // onResume also attaches it on every resume.
                CalendarController.getInstance().attach(this);
                CalendarController.getInstance().startSync();
            }
        }
    }


    /**
     * Sends the logout request without params. The loading dialog shown in onBefore blocks the
     * screen until onAfter runs the local cleanup and finishes the activity.
     */
    public void logout() {
        CustomOkHttpUtils.post(WankaApiUrls.LOGOUT, TAG).
                build().execute(new GenericsCallback<CommonBean>() {
            // Assigned in onBefore, so onAfter relies on onBefore having run first; otherwise
            // dismiss would be called on null.
            private BaseDialog.Builder dialogBuilder;

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(CommonBean response, int id) {
            }

            // All local cleanup lives here rather than in onResponse, whose body is empty, so the
            // server's answer does not change what happens on the device.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dialogBuilder.dismiss();
                // User data is cleared before the RefreshUserInfo event is posted, so subscribers
                // that refresh their UI see the logged-out state.
                UserInfo.clear(SettingActivity.this);
                //调用jpushsdk提供的接口即可，别名是可选参数，序列号参数是用于区别每个操作，必须参数。

                JPushInterface.deleteAlias(getApplicationContext(), 0x001);

                //登出后，通知更新ui
                EventBus.getDefault().post(new RefreshUserInfo());
                SensorUtils.logout(SettingActivity.this);
                // The cached home data and user type are overwritten with empty strings rather
                // than removed.
                SPUtils.put(SettingActivity.this, Constants.Common.homeCacheKey, "");
                SPUtils.put(SettingActivity.this, Constants.Common.userTypeKey, "");
                // 清除手势密码
                GestureUtils.clearGesture(SettingActivity.this);
                // The settings screen closes after logout, returning to whatever activity lies
                // beneath it.
                finish();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                View view = LayoutInflater.from(SettingActivity.this).inflate(R.layout.dialog_loading, null);

                dialogBuilder = new BaseDialog.Builder(SettingActivity.this, CommonDialog.STYLE_LOADING);
                dialogBuilder.setView(view).show();
                dialogBuilder.setCancelable(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only logged-in users reload here; initParams also calls loadEducationInfo whether or not
        // the user is logged in.
        if (UserController.isLogin() ) {
            loadEducationInfo();
            loadPerfectInformation();
        }
        //判断权限是否存在并更新状态
        refreshCalendarRemind();
        CalendarController.getInstance().attach(this);
    }

    /**
     * Fetches the information-completion URL, status and tip with content type 5. While the
     * request runs it shows a non-cancelable loading dialog and marks the data as not loaded,
     * which onClick checks before acting.
     */
    public void loadPerfectInformation() {
        CustomOkHttpUtils.post(WankaApiUrls.PERFECT_INFORMATION, TAG)
                .contentType(5).build().execute(new GenericsCallback<PerfectInformationBean>() {
            private BaseDialog.Builder dialogBuilder;
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // On a network error the tip is cleared and the row is made unclickable, so it
                // ignores taps until the next onBefore makes it clickable again.
                binding.tvPerfectInformationTip.setText("");
                binding.llPerfectInformation.setClickable(false);
            }

            @Override
            public void onResponse(PerfectInformationBean response, int id) {
                if (!CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), SettingActivity.this)) {
                    return;
                }
                if (CommonUtils.isSuccess(response.getStatus(), true, response.getData())){
                    // Both fields are overwritten on every successful load, so a tap always uses
                    // the latest response.
                    perfectInformationUrl = response.getData().getUrl();
                    perfectInformationStatus = response.getData().getStatus();
                    // An empty or null tip from the server leaves the label blank instead of
                    // showing stale text.
                    String tips = "";
                    if (!TextUtils.isEmpty(response.getData().getTip())) {
                        tips = response.getData().getTip();
                    }
                    binding.tvPerfectInformationTip.setText(tips);
                    // Status "5555" leaves the tip unselected, and any other status selects it,
                    // which lets the layout style the two cases differently.
                    if ("5555".equals(perfectInformationStatus)){
                        binding.tvPerfectInformationTip.setSelected(false);
                    }else {
                        binding.tvPerfectInformationTip.setSelected(true);
                    }
                }else {
                    binding.tvPerfectInformationTip.setText("");
                    binding.llPerfectInformation.setClickable(false);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Dismisses the dialog created in onBefore; like logout, this depends on onBefore
                // having assigned dialogBuilder.
                dialogBuilder.dismiss();

                // Marked as loaded even after an error or failure, so a later tap on a clickable
                // row goes on to check the status and URL.
                perfectInformationLoaded = true;
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                View view = LayoutInflater.from(SettingActivity.this).inflate(R.layout.dialog_loading, null);

                dialogBuilder = new BaseDialog.Builder(SettingActivity.this, CommonDialog.STYLE_LOADING);
                dialogBuilder.setView(view).show();
                dialogBuilder.setCancelable(false);
                // Re-enables the row at the start of every load, undoing an earlier failure's
                // setClickable(false).
                binding.llPerfectInformation.setClickable(true);

                perfectInformationLoaded = false;
            }
        });
    }
}
