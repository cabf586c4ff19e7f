/*
 * Settings screen for a depository account with three rows: account cancellation, change of the
 * phone number used at account opening, and change of authorization details. Each tap first logs a
 * tracking event, then either opens a web page directly or asks the presenter. The presenter
 * answers through the view contract: openWebPage loads a given address, and onDepositoryStatus
 * picks a dialog, a registration page or a toast. The presenter is created in initParams and so
 * must exist before any row is tapped.
 */
package com.callazo.wanka.ui.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.h5.jsbridge.utils.WebViewRouter;
import com.callazo.wanka.network.url.WankaWxUrls;
import com.callazo.wanka.presenter.depositorysetting.DepositorySettingContract;
import com.callazo.wanka.presenter.depositorysetting.DepositorySettingPresenterImpl;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.SensorUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DepositoryAccountSettingActivity extends BaseActivity implements DepositorySettingContract.View {

    @BindView(R.id.ll_cunguan_account_cancellation)
    LinearLayout DepositoryAccountCancellate;
    @BindView(R.id.ll_open_phone_modify)
    LinearLayout openPhoneModify;
    @BindView(R.id.ll_authorize_information_modify)
    LinearLayout authorizeInnformateModify;

    /**
     * Built in initParams with this activity as its view, and null until then; onClick calls it
     * without a check.
     */
    private DepositorySettingPresenterImpl presenter;

    @Override
    public DepositoryAccountSettingActivity getActivity() {
        return this;
    }

    @Override
    public String getPageTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_depository_account_setting;
    }

    @Override
    protected void initParams() {
        CommonUtils.initTitleBar(
                this,
                true,
                null,
                "",
                null,
                true,
                false,
                true,
                R.drawable.houtou_icon,
                getString(R.string.depository_account_setting),
                "",
                null,
                false,
                0
        );
        presenter = new DepositorySettingPresenterImpl(this);
    }

    @Override
    public void openWebPage(String url) {
       WebViewRouter.startWebViewActivity(this,url);
    }

    @OnClick({R.id.ll_cunguan_account_cancellation, R.id.ll_open_phone_modify, R.id.ll_authorize_information_modify})
    void onClick(View view) {
        // Every branch sends the same event name "personDepositorySet" with its own position code
        // and row label. Only the phone change row opens a page itself; the other two leave the
        // outcome to the presenter.
        switch (view.getId()) {
            case R.id.ll_cunguan_account_cancellation:
                SensorUtils.track(DepositoryAccountSettingActivity.this, "personDepositorySet", new String[]{"d_modelPosition", "D5003"}, new String[]{"d_modelName","存管账户销户"});

                presenter.cancelAccount();
                break;
            case R.id.ll_open_phone_modify:// 开户手机号变更
                SensorUtils.track(DepositoryAccountSettingActivity.this, "personDepositorySet", new String[]{"d_modelPosition", "D5001"}, new String[]{"d_modelName","开户手机号变更"});

                WebViewRouter.startWebViewActivity(DepositoryAccountSettingActivity.this, WankaWxUrls.OPEN_PHONE_MODIFY_URL);


                break;
            case R.id.ll_authorize_information_modify:// 授权信息修改
                SensorUtils.track(DepositoryAccountSettingActivity.this, "personDepositorySet", new String[]{"d_modelPosition", "D5002"}, new String[]{"d_modelName","授权信息变更"});

                presenter.modifyAuthorizeInfo();
                break;
        }
    }

    @Override
    public void onDepositoryStatus(String ret, String msg) {
        if ("0".equals(ret)) { //直接返回结果，未登记
            showAuthorizeDialog();
        } else if ("1".equals(ret)) { //重定向到存管系统补登记
            WebViewRouter.startWebViewActivity(DepositoryAccountSettingActivity.this, WankaWxUrls.DEPOSITORY_REGISTER_URL);
        } else if ("2".equals(ret)) { //取消登记处理中
            Toast.makeText(DepositoryAccountSettingActivity.this, "取消处理中", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(DepositoryAccountSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void showAuthorizeDialog() {
        // A new dialog is built on each call, so every "0" reply shows a fresh one.
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cunguan_authorize, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Centers the dialog by rewriting the window's gravity attribute after the content view is
        // set.
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        final TextView open = view.findViewById(R.id.author_open);
        TextView cancle = view.findViewById(R.id.author_cancle);
        // Both listeners capture the final dialog so each handler can dismiss it before doing its
        // own work.
        cancle.setOnClickListener(v -> {
            DepositoryAccountSettingActivity.this.onAuthorizeCancelClick(dialog, v);
        });
        open.setOnClickListener(v -> {
            DepositoryAccountSettingActivity.this.onAuthorizeOpenClick(dialog, v);
        });
        dialog.show();
    }

    @SensorsDataInstrumented
    private static void onAuthorizeCancelClick(Dialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private  void onAuthorizeOpenClick(Dialog dialog, View view) {
        // The registration page opens only when a dialog was passed in. The click is tracked in
        // every case.
        if (dialog != null) {
            dialog.dismiss();
            WebViewRouter.startWebViewActivity(DepositoryAccountSettingActivity.this, WankaWxUrls.DEPOSITORY_REGISTER_URL);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
