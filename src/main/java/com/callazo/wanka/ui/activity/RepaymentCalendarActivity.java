/*
 * Shows whether repayment plans are synced to the device calendar and lets the user start, resume
 * or stop that sync. On every resume the state is recomputed from two inputs: calendar permission
 * and the "suspend_sync_repayment" preference. That gives one of three syncState codes, which
 * decide the text and button shown. The button acts on the current state, while the underlined
 * link opens a confirm dialog that stops syncing. Both the restart and the confirmed stop write
 * the preference and finish the screen. Calendar work goes through CalendarController, which this
 * activity is attached to during setup.
 */
package com.callazo.wanka.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.controller.CalendarController;
import com.callazo.wanka.manager.DialogManager;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.PermissionUtil;
import com.callazo.wanka.utils.SPUtils;
import com.callazo.wanka.utils.SensorUtils;
import com.callazo.wanka.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @describe 还款日历
 */
public class RepaymentCalendarActivity extends BaseActivity {

    @BindView(R.id.tv_calendar_content)
    TextView tv_calendar_content;

    /**
     * Shown only in the opened state; it holds the underlined link that leads to stopping the
     * sync.
     */
    @BindView(R.id.ar_calendar_remind)
    RelativeLayout ar_calendar_remind;
    @BindView(R.id.tv_calendar_repayment_remind)
    TextView tv_calendar_repayment_remind;

    /**
     * Shown in the not-open and suspended states; its label tells handleSyncClick's two branches
     * apart for the user.
     */
    @BindView(R.id.ar_calendar_btn)
    RelativeLayout ar_calendar_btn;
    @BindView(R.id.tv_calendar_btn)
    TextView tv_calendar_btn;

    private Dialog remindDialog;
    private DialogManager dialogManager;

    /**
     * Codes for syncState, compared with equals in handleSyncClick.
     */
    private final String STATE_NOT_OPEN = "1";
    private final String STATE_OPENED = "2";
    private final String STATE_SUSPENDED = "3";
    /**
     * Null until the first updateSyncStatus; a button click while null or opened matches no branch
     * in handleSyncClick and does nothing.
     */
    private String syncState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repayment_calendar;
    }

    @Override
    protected void initParams() {
        CommonUtils.initTitleBar(this, true,
                null, "", null, true,
                false, true, R.drawable.houtou_icon, getString(R.string.calendar_title),
                "", null, false, 0);

        dialogManager = new DialogManager();
        CalendarController.getInstance().attach(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume, so changes made on a permission prompt or elsewhere show up
        // when the user returns.
        updateSyncStatus();
    }

    @OnClick({R.id.tv_calendar_btn, R.id.tv_calendar_repayment_remind})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_calendar_btn:
                handleSyncClick();
                break;
            case R.id.tv_calendar_repayment_remind:
                SensorUtils.track(this, "repayPlanCalendar",new String[][]{{"repayCalendar_check", "不想再收到还款提醒"}});
                showRemindDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void handleSyncClick() {
        if (STATE_NOT_OPEN.equals(syncState)) {
            SensorUtils.track(this, "repayPlanCalendar",new String[][]{{"repayCalendar_check", "去开启"}});
            // Nothing here reads the permission result; the labels change only when
            // updateSyncStatus runs again, such as in onResume.
            CalendarController.getInstance().requestPermission(true);
        } else if (STATE_SUSPENDED.equals(syncState)) {
            SensorUtils.track(this, "repayPlanCalendar",new String[][]{{"repayCalendar_check", "重新同步"}});
            enableCalendarSync();
        }
    }

    private boolean hasCalendarPermission() {
        // Both permissions are required; if either is missing, the screen shows the not-open
        // state.
        return PermissionUtil.hasPermissions(this, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    private void updateSyncStatus() {
        if (hasCalendarPermission()) {
            if (isSyncSuspended()) {
                syncState = STATE_SUSPENDED;
                tv_calendar_content.setText(getResources().getString(R.string.calendar_suspend_sync_txt));
                ar_calendar_remind.setVisibility(View.GONE);
                ar_calendar_btn.setVisibility(View.VISIBLE);
                tv_calendar_btn.setText(getResources().getString(R.string.calendar_again_sync));
            } else {
                syncState = STATE_OPENED;
                tv_calendar_content.setText(getResources().getString(R.string.calendar_open_txt));
                ar_calendar_remind.setVisibility(View.VISIBLE);
                ar_calendar_btn.setVisibility(View.GONE);
                // The string is wrapped in <u> and passed through Html.fromHtml so the link text
                // appears underlined.
                tv_calendar_repayment_remind.setText(Html.fromHtml("<u>" + getResources().getString(R.string.calendar_no_receive) + "</u>"));
            }
        } else {
            syncState = STATE_NOT_OPEN;
            tv_calendar_content.setText(getResources().getString(R.string.calendar_not_open_txt));
            ar_calendar_remind.setVisibility(View.GONE);
            ar_calendar_btn.setVisibility(View.VISIBLE);
            tv_calendar_btn.setText(getResources().getString(R.string.calendar_to_open_it));
        }
    }

    private boolean isSyncSuspended() {
        // The default is true. With permission granted and the key never written, the screen shows
        // the suspended state with a resync button, not the opened state. Only enableCalendarSync
        // writes false.
        return (boolean) SPUtils.get(this, "suspend_sync_repayment", true);
    }

    private void showRemindDialog() {
        // A new dialog is built on each tap, and the field is replaced so the button listeners
        // below dismiss the current one.
        remindDialog = new Dialog(this, R.style.DepositCardDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_calendar_remind, null);
        remindDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialogManager.show(remindDialog, 1);
        remindDialog.getWindow().setContentView(view);
        // Back is disabled, so only the two buttons below close the dialog.
        remindDialog.setCancelable(false);
        //继续关闭
        view.findViewById(R.id.tv_calendar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorUtils.track(RepaymentCalendarActivity.this, "repayPlanCalendar",
                        new String[][]{{"repayCalendar_check", "继续关闭"}});
                remindDialog.dismiss();
                // Stops syncing and stores true, so the next visit opens in the suspended state.
                // The syncState change has no visible effect because finish follows.
                CalendarController.getInstance().stopSync();
                SPUtils.put(RepaymentCalendarActivity.this, "suspend_sync_repayment", true);
                syncState = STATE_SUSPENDED;
                ToastUtils.show("您的还款计划已暂停同步");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);               
            }
        });
        //再想想
        view.findViewById(R.id.tv_calendar_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorUtils.track(RepaymentCalendarActivity.this, "repayPlanCalendar",
                        new String[][]{{"repayCalendar_check", "再想想"}});
                remindDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void enableCalendarSync() {
        CalendarController.getInstance().startSync();
        // Stores false so that, with permission granted, the next visit shows the opened state.
        SPUtils.put(this, "suspend_sync_repayment", false);
        ToastUtils.show("还款日历开启成功");
        finish();
    }

}
