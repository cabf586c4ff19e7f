/*
 * Shows a four-tab message centre backed by a ViewPager and opens on the tab picked by the
 * "category" intent extra. Each time the screen resumes it asks the presenter to reload. The
 * presenter calls back through the View methods to switch tabs, put a dot on a tab or report a
 * network error. During setup, while notifications are disabled, it shows at most one permission
 * dialog per day; that dialog leads to the app's system settings page. Returning from settings
 * closes the dialog once notifications are on.
 */
package com.callazo.wanka.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.callazo.wanka.R;
import com.callazo.wanka.adapter.NoticeMessageAdapter;
import com.callazo.wanka.base.BaseViewActivity;
import com.callazo.wanka.base.CommonDialog;
import com.callazo.wanka.databinding.ActivityNoticeMessageBinding;
import com.callazo.wanka.manager.DialogManager;
import com.callazo.wanka.model.newuser.UserBaseInfo;
import com.callazo.wanka.presenter.msgcenter.NoticeMsgContract;
import com.callazo.wanka.presenter.msgcenter.NoticeMsgPresenterImpl;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.PermissionUtil;
import com.callazo.wanka.utils.SPUtils;
import com.callazo.wanka.utils.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @describe 消息中心
 */
public class NoticeMessageActivity extends BaseViewActivity<ActivityNoticeMessageBinding> implements NoticeMsgContract.View {

    /**
     * Created in initParams; refreshData dereferences it, so it must be set before the first
     * onResume reaches refreshData.
     */
    private NoticeMsgPresenterImpl presenter;

    /**
     * Kept so onActivityResult can close the dialog after the settings page; it is null when no
     * dialog was built or after that close.
     */
    private CommonDialog permissionDialog;  //权限弹窗
    /**
     * 初始选中的 Tab
     */
    private int selectedTab;
    /**
     * The order must match the indexes chosen in initParams: 0 is PUM, 1 is SYS, 2 is ACTIVITY and
     * 3 is BONUS.
     */
    private String[] tabTitles = new String[]{"服务通知", "系统公告", "精选活动", "专属福利"};

    @Override
    public void showNetworkError() {
        Toast.makeText(this, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Contract callback that lets the presenter change the visible tab by index, using the same
     * 0–3 order as tabTitles.
     */
    @Override
    public void selectTab(int position) {
        getBinding().tabLayout.setCurrentTab(position);
    }

    /**
     * 设置界面入口
     */
    View.OnClickListener remindSettingListener = v -> {
        // This listener is handed to the title bar in initParams, together with the setting-button
        // drawable.
        startActivity(RemindSettingActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    @Override
    public NoticeMessageActivity getActivity() {
        return this;
    }

    @Override
    @NonNull
    protected ActivityNoticeMessageBinding inflateBinding() {
        return ActivityNoticeMessageBinding.inflate(getLayoutInflater());
    }

    public void refreshData() {
        // Called from onResume, so data is fetched again every time the screen becomes visible.
        presenter.requestData();
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_message;
    }

    @SuppressLint("NewApi")
    @Override
    protected void initParams() {
        presenter = new NoticeMsgPresenterImpl(this);
        // This is the fallback for missing extras or a missing key. An unknown value matches no
        // case, and since the switch has no default, selectedTab keeps its initial 0. For example,
        // "SYS" gives 1 and "OTHER" gives 0.
        String category = "PUM";
        if (getIntent().getExtras() != null) {
            category = getIntent().getExtras().getString("category", "PUM");
        }
        switch (category) {
            case "PUM":
                selectedTab = 0;
                break;
            case "SYS":
                selectedTab = 1;
                break;
            case "ACTIVITY":
                selectedTab = 2;
                break;
            case "BONUS":
                selectedTab = 3;
                break;
        }
        CommonUtils.initTitleBar(this,
                true, null, "", null, true,
                false, true, R.drawable.houtou_icon,
                "消息中心", "", remindSettingListener,
                true, R.drawable.select_mine_setting_btn);
        // With four pages, a limit of 3 keeps every page alive next to the current one, so
        // switching tabs does not recreate them.
        getBinding().viewPager.setOffscreenPageLimit(3);
        getBinding().viewPager.setAdapter(new NoticeMessageAdapter(getSupportFragmentManager()));
        //绑定！！！
        getBinding().tabLayout.setViewPager(getBinding().viewPager, tabTitles);
        // Must run after setViewPager, which creates the tabs this index refers to.
        getBinding().tabLayout.setCurrentTab(selectedTab);
        // Reads when the dialog was last shown. The default 0L means it was never shown, which
        // cannot fall on today, so a first run can show the dialog.
        boolean isSameDay = TimeUtils.isSameDay((Long) SPUtils.get(this, "notice_date_msg", 0L),
                System.currentTimeMillis());
        //一天展示一次
        if (!isSameDay & !CommonUtils.isNotificationEnabled(this)) {
            // The time is saved before the dialog appears, so closing it with either button still
            // suppresses it for the rest of the day. The single & evaluates both operands, so
            // notifications are checked even on the same day.
            SPUtils.put(this, "notice_date_msg", System.currentTimeMillis());
            showPermissionDialog();
        }
        PermissionUtil.checkPermissionStatus(this, UserBaseInfo.getInstance().loginMobile, "messageCenter");
    }

    @Override
    public void showTabBadge(int indexPosition) {
        getBinding().tabLayout.showDot(indexPosition);
    }

    /**
     * 显示权限弹窗
     */
    private void showPermissionDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_permission, null);
        ((ImageView) view.findViewById(R.id.dialog_common_icon)).setImageResource(R.drawable.notice_icon);
        CommonDialog.Builder builder = new CommonDialog.Builder(this, 16);
        permissionDialog = builder
                .setView(view)
                .setTitle("开启通知权限")
                .setMessage(NoticeMessageActivity.this.getString(R.string.home_message_dialog_tips))
                .setNegativeButton("不用了", v -> {
                    dismissDialog(builder, v);
                })
                .setPositiveButton("去开启", v -> openAppSettings(v))
                .create();
        // Only the two buttons close the dialog.
        permissionDialog.setCanceledOnTouchOutside(false);
        new DialogManager().show(permissionDialog, 1);
    }

    /**
     * dismiss dialog
     *
     * @param builder builder
     * @param view    clicked view
     */
    @SensorsDataInstrumented
    private static void dismissDialog(CommonDialog.Builder builder, View view) {
        // Closes through the builder and leaves permissionDialog set; a later onActivityResult may
        // still dismiss it.
        builder.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 跳转应用设置页面
     */
    @SensorsDataInstrumented
    private void openAppSettings(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // The request code is not checked in onActivityResult; any result leads to the same
        // notification check.
        startActivityForResult(intent, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored. The notification setting is read again, and the dialog
        // closes only if the user actually turned notifications on.
        if (permissionDialog != null && CommonUtils.isNotificationEnabled(this)) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }
}
