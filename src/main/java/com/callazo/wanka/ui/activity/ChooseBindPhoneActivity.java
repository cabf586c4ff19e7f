/*
 * Lets a user whose login is linked to several mobile numbers keep one of them. The intent's
 * mutilAccountBean supplies the login mobile and a comma-separated list of others; getPhoneList
 * joins them and addPhoneOptions shows them as radio buttons with the first checked. The confirm
 * button follows the last clicked number and opens a dialog whose positive button sends it to the
 * presenter, which answers through navigateToNext. Back logs the user out, and a FinishActivity
 * event on the EventBus closes the screen.
 */
package com.callazo.wanka.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.callazo.wanka.R;
import com.callazo.wanka.base.ActivityStack;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.base.BaseDialog;
import com.callazo.wanka.event.LoginOrLogoutEvent;
import com.callazo.wanka.model.FinishActivity;
import com.callazo.wanka.model.bean.Login;
import com.callazo.wanka.presenter.choosephone.ChooseBindPhoneContract;
import com.callazo.wanka.presenter.choosephone.ChooseBindPhonePresenterImpl;
import com.callazo.wanka.utils.ActivityRouterUtils;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.GestureUtils;
import com.callazo.wanka.utils.SPUtils;
import com.callazo.wanka.utils.StringUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseBindPhoneActivity extends BaseActivity implements ChooseBindPhoneContract.View {

    @BindView(R.id.rGChoosePhone)
    RadioGroup rGChoosePhone;

    @BindView(R.id.btConfirm)
    Button btConfirm;

    private String loginMobile;

    /**
     * Replaced in initParams by a fixed-size Arrays.asList view; getPhoneList copies it instead of
     * adding to it.
     */
    private List<String> multiMobiles = new ArrayList<>();

    private ChooseBindPhonePresenterImpl presenter;

    @Override
    public String getPageTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        // Registration happens here and is undone in onDestroy; EventBus throws when the same
        // subscriber registers twice, so this must run once per instance.
        EventBus.getDefault().register(this);
        return R.layout.activity_choose_bind_phone;
    }

    @Override
    public void handleBackEvent() {
        super.handleBackEvent();
        // Back from this screen signs the user out: the logout event is posted, the push alias
        // removed with sequence 1, the stored gesture cleared, login opened and every stacked
        // activity finished.
        EventBus.getDefault().post(new LoginOrLogoutEvent("logout"));
        JPushInterface.deleteAlias(getApplicationContext(), 1);
        GestureUtils.clearGesture(getApplicationContext());
        ActivityRouterUtils.toLogin(this, true);
        ActivityStack.getInstance().finishAllActivities();
    }

    @Override
    protected void initParams() {
        CommonUtils.initTitleBar(this, true, null, "", null, true,
                false, true, R.drawable.houtou_icon,
                getString(R.string.title_choose_phone), "", null, false, 0);
        presenter = new ChooseBindPhonePresenterImpl(this);
        Login.DataBean.MutilAccountBean mutilAccountBean = (Login.DataBean.MutilAccountBean) getIntent().getSerializableExtra("mutilAccountBean");
        loginMobile = mutilAccountBean.getLoginMobile();
        // For "a,b" this gives [a, b]; an empty string gives one empty entry, which appears as a
        // blank option and is then skipped by onDialogConfirm's empty check.
        multiMobiles = Arrays.asList(mutilAccountBean.getMultiMobile().split(","));
        addPhoneOptions(rGChoosePhone);

        // Records typeUser as oldUser in shared preferences.
        SPUtils.put(this, "typeUser", "oldUser");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishActivity finishActivity) {
        this.finish();
    }

    @SensorsDataInstrumented
    private void onDefaultConfirm(String mobile, View view) {
        showConfirmDialog(mobile);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onConfirmPhone(String mobile, View view) {
        showConfirmDialog(mobile);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Each number becomes a radio button followed by a 3-pixel divider with 50 and 60 pixel side
     * margins, so the group's children alternate button and divider.
     */
    public void addPhoneOptions(RadioGroup rGChoosePhone) {
        List<String> phoneList = getPhoneList();
        for (int i = 0; i < phoneList.size(); i++) {
            String mobile = phoneList.get(i);

            RadioButton radioButton = new RadioButton(this);
            configureRadioButton(radioButton, mobile, i);

            TextView divider = new TextView(this);
            ViewGroup.MarginLayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3);
            divider.setLayoutParams(dividerLp);
            dividerLp.setMargins(50, 0, 60, 0);
            divider.setBackgroundColor(Color.parseColor("#f6f6f9"));

            rGChoosePhone.addView(radioButton);
            rGChoosePhone.addView(divider);

            radioButton.setLayoutParams(radioButton.getLayoutParams());
        }
    }

    @SensorsDataInstrumented
    private void onRadioSelected(String mobile, View view) {
        // Each click rebinds confirm, so confirm always acts on the last clicked number.
        btConfirm.setOnClickListener(v -> onConfirmPhone(mobile, v));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private static void onDialogCancel(BaseDialog.Builder builder, View view) {
        builder.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void configureRadioButton(RadioButton radioButton, String mobile, int index) {
        if (radioButton == null) return;
        Drawable drawable = getResources().getDrawable(R.drawable.rbt_choose_phone);
        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        radioButton.setTextColor(getResources().getColor(R.color.text_black));
        radioButton.setPadding(40, 50, 40, 50);
        radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        radioButton.setTextSize(15);
        // The list index serves as the id RadioGroup uses to track the checked button.
        radioButton.setId(index);
        radioButton.setText(StringUtil.formatMobile(mobile));
        radioButton.setGravity(Gravity.CENTER_VERTICAL);
        // The login mobile is preselected and bound to confirm so the button works before any
        // click.
        if (index == 0) {
            radioButton.setChecked(true);
            btConfirm.setOnClickListener(view -> onDefaultConfirm(mobile, view));
        }
        radioButton.setOnClickListener(view -> onRadioSelected(mobile, view));

        LinearLayout.LayoutParams radioBtnLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        radioButton.setLayoutParams(radioBtnLp);
    }

    public List<String> getPhoneList() {
        List<String> phoneList = new ArrayList<>();
        phoneList.add(loginMobile);
        phoneList.addAll(multiMobiles);
        return phoneList;
    }

    @SensorsDataInstrumented
    private void onDialogConfirm(BaseDialog.Builder builder, String mobile, View view) {
        builder.dismiss();
        // An empty number just closes the dialog without calling the presenter.
        if (!TextUtils.isEmpty(mobile)) {
            presenter.choosePhone(mobile);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showConfirmDialog(String mobile) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_3, null);
        BaseDialog.Builder builder = new BaseDialog.Builder(this, 22);
        builder.setView(view)
                .setTitle("提示")
                .setMessage("您选择手机号是"
                        , StringUtil.formatMobile(mobile)
                        , "，其他手机号将被注销，注销后的手机号可作为全新手机号重新申请注册")
                .setPositiveButton("选好了", v -> onDialogConfirm(builder, mobile, v))
                .setNegativeButton("再想想", v -> onDialogCancel(builder, v))
                .show();
    }

    @Override
    public void navigateToNext(String faceAuthStatus, String mobile) {
        // Status "1" opens face detection in one-to-one mode with the number; any other status,
        // including null or empty, opens phone verification with it.
        if (!TextUtils.isEmpty(faceAuthStatus) && "1".equals(faceAuthStatus)) {
            Intent intent = new Intent(this, FaceDetectActivity.class);
            intent.putExtra("isOneToOne", true);
            intent.putExtra("phone", mobile);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, VerifyPhoneActivity.class);
            intent.putExtra("phoneNum", mobile);
            startActivity(intent);
        }
    }

    @Override
    protected synchronized void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public ChooseBindPhoneActivity getActivity() {
        return this;
    }
}
