/*
 * Shows the security settings screen, where each row's click opens a password, phone, device or
 * gesture screen, or asks the server for a depository trade-password URL and opens it in a web
 * view. The depository status request runs during setup and again on every resume, and its open
 * status shows or hides the depository rows. Every request's onBefore and onAfter go through
 * showLoadingDialog and dismissLoadingDialog, which share one dialog built on first use. That
 * dialog's dismiss listener clears the loading flag, and onClick ignores taps while the flag is
 * set. The gesture switch icon and the gesture-modify row are refreshed on each resume.
 */
package com.callazo.wanka.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.base.CommonDialog;
import com.callazo.wanka.databinding.ActivitySecuritySettingBinding;
import com.callazo.wanka.h5.jsbridge.utils.WebViewRouter;
import com.callazo.wanka.model.bean.DepositoryInfo;
import com.callazo.wanka.model.bean.DepositoryStatus;
import com.callazo.wanka.model.newuser.UserBaseInfo;
import com.callazo.wanka.model.newuser.UserController;
import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.network.url.WankaWxUrls;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.GestureUtils;
import com.callazo.wanka.utils.NetUtils;
import com.callazo.wanka.utils.SensorUtils;
import com.callazo.wanka.utils.StringUtil;
import com.callazo.wanka.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

public class SecuritySettingActivity extends BaseActivity implements View.OnClickListener{
	private ActivitySecuritySettingBinding binding;
	/**
	 * True from showLoadingDialog until the loading dialog's dismiss listener runs; onClick drops
	 * every tap while it is true, so a second request cannot start while one is running.
	 */
	private boolean loading;
	/**
	 * Null until the first showLoadingDialog call and reused after that, so a dismiss before any
	 * show does nothing.
	 */
	private CommonDialog.Builder loadingDialogBuilder;
	/**
	 * Created from loadingDialogBuilder; its dismiss listener is the only place that sets loading
	 * back to false.
	 */
	private CommonDialog loadingDialog;

	@Override
	protected boolean initLayout() {
		// The binding must exist before initParams, the click handler and the request callbacks,
		// because all of them read it.
		binding = ActivitySecuritySettingBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_security_setting;
	}

	@Override
	protected void initParams() {
		CommonUtils.initTitleBar(this, true, null, "", null, true, false,
				true, R.drawable.houtou_icon,getString(R.string.security_setting), "", null, false, 0);

		// onResume fires this request again, so the depository section follows the latest server
		// answer after every return to the screen.
		requestDepositoryStatus();
		// Authenticated users see the masked login mobile, the modify-phone row and the logout
		// divider. Otherwise only the divider is hidden, and the modify-phone row keeps the
		// visibility the layout gives it.
		if (UserController.isAuth()){
			binding.tvModifyNum.setText(StringUtil.formatMobile(UserBaseInfo.getInstance().loginMobile));
			binding.llModifyPhone.setVisibility(View.VISIBLE);
			binding.divideLogout.setVisibility(View.VISIBLE);
		}else {
			binding.divideLogout.setVisibility(View.GONE);
		}

		// Every row shares this activity as its listener, and onClick dispatches on the view id.
		binding.llLoginPwdModify.setOnClickListener(this);
		binding.llGesturesPwdModify.setOnClickListener(this);
		binding.llAccountLogout.setOnClickListener(this);
		binding.llCunguanPayPwdModify.setOnClickListener(this);
		binding.llCunguanPayPwdFind.setOnClickListener(this);
		binding.llCunguanOtherSetting.setOnClickListener(this);
		binding.llModifyPhone.setOnClickListener(this);
		binding.llDeviceManage.setOnClickListener(this);
		binding.llMdfGesturePasswordSwitch.setOnClickListener(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// While a request is in flight the tap is still reported to the click tracker but does
		// nothing else; every exit path below also reports the click.
		if (loading){
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		// Offline taps stop here with a toast, before any screen is opened or any request is sent.
		if (!NetUtils.isConnected(this)) {
			ToastUtils.show("网络异常，请检查网络后重试");
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		switch (v.getId()) {
			case R.id.ll_login_pwd_modify:
				SensorUtils.track(this, "personSafeSet",
						new String[]{"s_modelPosition","S4001"},
						new String[]{"s_modelName","登录密码修改"});
				startActivity(ModifyPwdActivity.class);

				break;

			case R.id.ll_gestures_pwd_modify://手势密码修改
				SensorUtils.track(this, "personSafeSet",
						new String[]{"s_modelPosition","S4003"},
						new String[]{"s_modelName","手势密码修改"});
				// The boolean extra isResetGester is what sets this launch apart from the
				// isCloseGester launch that the switch row makes below.
				Intent intent=new Intent(this,GestureVerifyActivity.class);
				intent.putExtra("isResetGester",true);
				startActivity(intent);
				break;
			case R.id.ll_account_logout://账户注销

				WebViewRouter.startWebViewActivity(this,WankaWxUrls.ACCOUNT_CANCELLATION);
				break;
			case R.id.ll_modify_phone://修改手机号
				startActivity(ModifyPhoneNumActivity.class);
				break;
			case R.id.ll_cunguan_pay_pwd_modify://存管账户交易密码修改
				SensorUtils.track(this, "personSafeSet",
						new String[]{"s_modelPosition","S4005"},
						new String[]{"s_modelName","存管账户交易密码修改"});
				// No screen is opened directly; the server's response supplies the URL to load in
				// a web view.
				requestModifyTradePassword();
				break;
			case R.id.ll_cunguan_pay_pwd_find://存管账户交易密码找回
				SensorUtils.track(this, "personSafeSet",
						new String[]{"s_modelPosition","S4006"},
						new String[]{"s_modelName","存管账户交易密码找回"});
				requestFindTradePassword();
				break;
			case R.id.ll_cunguan_other_setting://存管账户其他设置
				SensorUtils.track(this, "personSafeSet",
						new String[]{"s_modelPosition","S4007"},
						new String[]{"s_modelName","存管账户其他设置"});
				startActivity(DepositoryAccountSettingActivity.class);
				break;
			case R.id.ll_device_manage://设备管理
				startActivity(DeviceManageActivity.class);
				break;
			case R.id.ll_mdf_gesture_password_switch://手势密码开关
				// The switch is not flipped here. With a gesture set it launches verification with
				// isCloseGester, otherwise the editor with fromType 2, and onResume redraws the
				// switch from GestureUtils on return.
				if (GestureUtils.isGestureSet(this)){
					Intent closeIntent=new Intent(this,GestureVerifyActivity.class);
					closeIntent.putExtra("isCloseGester",true);
					startActivity(closeIntent);
				}else {
					Intent editIntent=new Intent(this,GestureEditActivity.class);
					editIntent.putExtra("fromType",2);
					startActivity(editIntent);
				}
				break;

			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	///**存管账户相关**///
	/**查询开户用户是否可以开通存管*/
	private void requestDepositoryStatus() {
		// The request posts isNew=true, and the response alone decides whether llCunguanLayout is
		// visible.
		HashMap<String, String> params = new HashMap<>();
		params.put("isNew","true");
		CustomOkHttpUtils.post(WankaApiUrls.DEPOSITORY_STATUS, TAG)
				.params(params)
				.build()
				.execute(new GenericsCallback<DepositoryStatus>() {
					@Override
					public void onAfter(int id) {
						super.onAfter(id);
						onRequestEnd(SecuritySettingActivity.this);
					}

					@Override
					public void onBefore(Request request, int id) {
						super.onBefore(request, id);
						onRequestStart(SecuritySettingActivity.this);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						// A network error only shows a toast, and the depository section keeps
						// whatever visibility it had.
						Toast.makeText(SecuritySettingActivity.this, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(DepositoryStatus response, int id) {
						// When checkResponseStatus returns false, handling stops here and the
						// section's visibility is left unchanged.
						if (!CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), SecuritySettingActivity.this)) {
							return;
						}
						// Only openStatus "2" shows the section; any other value, or a result that
						// is not a success, hides it. For example, openStatus "1" sets it to GONE.
						if (CommonUtils.isSuccess(response.getStatus(), true, response.getData())) {
                            if ("2".equals(response.getData().getOpenStatus())){
                                getBinding(SecuritySettingActivity.this).llCunguanLayout.setVisibility(View.VISIBLE);
                            }else {
								getBinding(SecuritySettingActivity.this).llCunguanLayout.setVisibility(View.GONE);
							}
						} else {
							binding.llCunguanLayout.setVisibility(View.GONE);
						}
					}
				});
	}

	/**修改交易密码*/
	private void requestModifyTradePassword() {
		HashMap<String, String> params = new HashMap<>();
		// Both trade-password requests send the same backUrl, built from WankaWxUrls.H5_BASE_URL and the
		// current token, so a change here belongs in both places.
		params.put("backUrl", WankaWxUrls.H5_BASE_URL+ "transition?type=closeWindow&token=" + UserOtherInfo.getInstance().token);
		CustomOkHttpUtils.post(WankaApiUrls.MODIFY_DEAL_PWD, TAG)
				.params(params)
				.build()
				.execute(new GenericsCallback<DepositoryInfo>() {
					@Override
					public void onResponse(DepositoryInfo response, int id) {
						if (!CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), SecuritySettingActivity.this)) {
							return;
						}
						if (CommonUtils.isSuccess(response.getStatus(), true, response.getData())) {
							// On success the URL from the response data opens in a web view;
							// otherwise the server message is shown as a toast.
							WebViewRouter.startWebViewActivity(SecuritySettingActivity.this,response.getData().getUrl());
						} else {
							Toast.makeText(SecuritySettingActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onAfter(int id) {
						super.onAfter(id);
						onRequestEnd(SecuritySettingActivity.this);
					}

					@Override
					public void onBefore(Request request, int id) {
						super.onBefore(request, id);
						onRequestStart(SecuritySettingActivity.this);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						Toast.makeText(SecuritySettingActivity.this, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
					}
				});
	}
	/**忘记交易密码，重置交易密码*/
	private void requestFindTradePassword() {
		HashMap<String, String> params = new HashMap<>();
		params.put("backUrl", WankaWxUrls.H5_BASE_URL+ "transition?type=closeWindow&token=" + UserOtherInfo.getInstance().token);
		// The flow is the same as requestModifyTradePassword, with the same backUrl and handling;
		// only the endpoint differs.
		CustomOkHttpUtils.post(WankaApiUrls.FIND_DEAL_PWD, TAG)
				.params(params)
				.build()
				.execute(new GenericsCallback<DepositoryInfo>() {
					@Override
					public void onResponse(DepositoryInfo response, int id) {
						if (!CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), SecuritySettingActivity.this)) {
							return;
						}
						if (CommonUtils.isSuccess(response.getStatus(), true, response.getData())) {
							WebViewRouter.startWebViewActivity(SecuritySettingActivity.this,response.getData().getUrl());
						} else {
							Toast.makeText(SecuritySettingActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onAfter(int id) {
						super.onAfter(id);
						onRequestEnd(SecuritySettingActivity.this);
					}

					@Override
					public void onBefore(Request request, int id) {
						super.onBefore(request, id);
						onRequestStart(SecuritySettingActivity.this);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						Toast.makeText(SecuritySettingActivity.this, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * These static bridges let the anonymous callbacks reach the activity's private dialog
	 * methods.
	 */
	private static void onRequestStart(SecuritySettingActivity securitySettingActivity) {
        securitySettingActivity.showLoadingDialog();
    }

    private static void onRequestEnd(SecuritySettingActivity securitySettingActivity) {
	    securitySettingActivity.dismissLoadingDialog();
	}

	private void dismissLoadingDialog() {
		// Dismissing triggers the listener set in showLoadingDialog, which is what clears loading;
		// before the first show this does nothing.
		if (loadingDialogBuilder != null) {
			loadingDialogBuilder.dismiss();
		}
	}

	private void showLoadingDialog() {
		// Only the first call builds the non-cancelable dialog from dialog_loading and attaches
		// the dismiss listener; later calls reuse it.
		if (null == loadingDialogBuilder) {
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
            loadingDialogBuilder = new CommonDialog.Builder(this, CommonDialog.STYLE_LOADING);
			loadingDialog = loadingDialogBuilder.setView(view).create();
			loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					setLoading(SecuritySettingActivity.this, false);
				}
			});
			loadingDialogBuilder.setCancelable(false);
		}
		loadingDialog.show();
		// The flag is set after the dialog is shown, so onClick starts ignoring taps until the
		// dismiss listener resets it.
		loading = true;
	}

    /**
     * Called from the dismiss listener to clear the flag.
     */
    private static void setLoading(SecuritySettingActivity securitySettingActivity, boolean loading) {
	    securitySettingActivity.loading = loading;
    }

    private static ActivitySecuritySettingBinding getBinding(SecuritySettingActivity securitySettingActivity) {
	    return securitySettingActivity.binding;
    }

    /**
     * Keeps the switch icon and the gesture-modify row in step with GestureUtils.isGestureSet.
     */
    public void refreshGesturePasswordStatus(){
		if (GestureUtils.isGestureSet(this)){
			binding.ivMdfGesturePasswordStatus.setSelected(true);
			binding.llMdfGesturePassword.setVisibility(View.VISIBLE);
		}else {
			binding.ivMdfGesturePasswordStatus.setSelected(false);
			binding.llMdfGesturePassword.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both checks run on every return, such as after the gesture or depository screens close,
		// so the rows reflect changes made there.
		requestDepositoryStatus();
		refreshGesturePasswordStatus();
	}
}
