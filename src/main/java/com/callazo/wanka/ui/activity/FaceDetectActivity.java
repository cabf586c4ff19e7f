/*
 * Face verification screen built on FaceDetectNewActivity, which owns most of its state and the
 * detection calls. initParams reads the intent extras ("interaction", "isOneToOne", "phone") and
 * the saved device check flag. The start button then calls either checkFaceSwitch or
 * startFaceDetect with detectResultCallback, depending on isOneToOne. That callback ends the
 * screen with result 256 and a "ret" extra, or switches to a failure layout. The parent's
 * onResponses and onErrors hooks instead open the binding success or failure screens.
 * responseStatus is shared by the callback, its alert, and the upload-ID button, so whatever
 * status arrived last is what gets returned.
 */
package com.callazo.wanka.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.callazo.wanka.R;
import com.callazo.wanka.base.Constants;
import com.callazo.wanka.event.LoginOrLogoutEvent;
import com.callazo.wanka.model.FinishActivity;
import com.callazo.wanka.model.Interaction;
import com.callazo.wanka.model.bean.CommonBean;
import com.callazo.wanka.model.bean.WebankResultBean;
import com.callazo.wanka.model.newuser.UserBaseInfo;
import com.callazo.wanka.model.user.UserConstant;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.utils.ClickUtils;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.GestureUtils;
import com.callazo.wanka.utils.SPUtils;
import com.callazo.wanka.utils.StringUtil;
import com.callazo.wanka.utils.WeBankUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Face verification screen. Most of its state (deviceCheckFlag, responseStatus, faceProgress, interaction)
 * comes from the parent class. Callers read the outcome as result code 256 with a "ret" string
 * extra.
 */
public class FaceDetectActivity extends FaceDetectNewActivity implements View.OnClickListener {
    @BindView(R.id.face_start)
    Button faceStart;

    @BindView(R.id.face_name)
    TextView faceName;
    @BindView(R.id.face_id_card)
    TextView faceIdCard;
	@BindView(R.id.bt_try_again)
	Button bt_try_again;
	@BindView(R.id.bt_upload_idcard)
	TextView bt_upload_idcard;
	@BindView(R.id.ll_face)
	LinearLayout ll_face;

    /**
     * 添加人脸识别的最终处理
     */
    GenericsCallback detectResultCallback = new GenericsCallback<CommonBean>() {
        @Override
        public void onResponse(CommonBean response, int id) {
            // The check looks at faceProgress, but the view actually hidden is faceProgressRl.
            if (faceProgress != null && faceProgress.isShown()) {
                faceProgressRl.setVisibility(View.GONE);
            }
            responseStatus = response.getStatus();
            // Two gates run in order: handCommonCallBack may take over the status, and
            // checkResponseStatus may reject it. Either one ends handling here.
            if (handCommonCallBack(responseStatus)) {
                return;
            }
            if (!CommonUtils.checkResponseStatus(response.getStatus(), response.getMessage(), FaceDetectActivity.this)) {
                return;
            }
            // Three outcomes. On success the status is returned and the server message is toasted.
            // Status "2" shows an alert offering an ID upload. Any other status swaps the face
            // layout for the failure layout, which bt_try_again reverses.
            if (CommonUtils.isSuccess(response.getStatus(),false,null)) {
                Intent intent = new Intent();
                intent.putExtra("ret", response.getStatus());
                setResult(256, intent);
                Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }else if("2".equals(response.getStatus())){
				new AlertView("前去上传身份证","人脸识别失败，您可以上传身份证", null, new String[]{"确定"}, null, FaceDetectActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						// Only a non-cancel choice returns the stored status and closes the
						// screen.
						if (position != AlertView.CANCELPOSITION) {
							Intent intent = new Intent();
							intent.putExtra("ret", responseStatus);
							setResult(256, intent);
							finish();
						}
					}
				}).show();
			}else {
				ll_face.setVisibility(View.GONE);
				llFaceFailed.setVisibility(View.VISIBLE);
			}
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Network failure. handCommonCallBack gets "0" first. If it does not take over, the
            // field is set to "4" but callers receive "0".
            if (handCommonCallBack("0")) {
                return;
            }
            if (faceProgress != null && faceProgress.isShown()) {
                faceProgressRl.setVisibility(View.GONE);
            }
            responseStatus = "4";
            //网络异常
            Intent intent = new Intent();
            intent.putExtra("ret", "0");
            setResult(256, intent);
            finish();
            Toast.makeText(getApplicationContext(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            // onBefore shows a loading dialog and onAfter removes it, so it brackets each request.
            disDialogView();
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            showDialogView(FaceDetectActivity.this);
        }
    };





    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_detect;
    }

    @Override
    public void handleBackEvent() {
        super.handleBackEvent();
        // Logout side effects run only when IS_MUTIL is not 1 and the device check flag is set.
        // They post a logout event, delete the push alias, and clear the stored gesture.
        if (UserConstant.IS_MUTIL != 1) {
            if (deviceCheckFlag) {
				EventBus.getDefault().post(new LoginOrLogoutEvent("logout"));
                JPushInterface.deleteAlias(getApplicationContext(), 1);
                GestureUtils.clearGesture(getApplicationContext());
            }
        }
    }

    @Override
    protected void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what) {
            // Both camera messages re-enable the start button after a detection attempt.
            case MSGTYPE_CAMERA_CAN_NOT_USE:
            case MSGTYPE_CAMERA_CAN_USE:
                faceStart.setClickable(true);
                break;
        }
    }

    @Override
    protected void initParams() {
        CommonUtils.initTitleBar(
                FaceDetectActivity.this,
                true,
                null,
                "",
                null,
                true,
                false,
                true,
                R.drawable.houtou_icon,
                getString(R.string.face_sure),
                "",
                null,
                false,
                0);
        // Without this extra, interaction and faceSwitch keep their parent values.
        if (getIntent().getSerializableExtra("interaction") != null) {
            interaction = (Interaction) getIntent().getSerializableExtra("interaction");
            faceSwitch = interaction.getFaceSwitch();
        }
		// True only when the saved "checkDeviceFlag" is exactly "3"; a missing preference reads as
		// "" and gives false. The value is written to both the static constant and the field.
		Constants.Common.deviceCheckFlag = deviceCheckFlag = SPUtils.get(this, "checkDeviceFlag", "").equals("3");
        faceStart.setOnClickListener(this);
        faceName.setText(UserBaseInfo.getInstance().userName);
        faceIdCard.setText(StringUtil.formatCertId(UserBaseInfo.getInstance().certId));
        faceProgressRl.setVisibility(View.GONE);
        // The progress layout's click handler only records a tracking event.
        faceProgressRl.setOnClickListener(view -> SensorsDataAutoTrackHelper.trackViewOnClick(view));
		// Read here so onClick can choose the detection path; isOneToOne defaults to false.
		isOneToOne = getIntent().getBooleanExtra("isOneToOne", false);
		weBankUtils = new WeBankUtils(this, isOneToOne);
		phoneNum = getIntent().getStringExtra("phone");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // isValidClick drops rapid repeat taps, but the tap is tracked either way.
        if (ClickUtils.INSTANCE.isValidClick()) {
			if (isOneToOne){
				checkFaceSwitch();
			}else{
				startFaceDetect(detectResultCallback);
			}
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

	@Override
	@OnClick({R.id.bt_try_again, R.id.bt_upload_idcard})
	public void onFailureViewClick(View v) {
		switch (v.getId()) {
			case R.id.bt_try_again://只有人脸识别失败的时候才出现
				ll_face.setVisibility(View.VISIBLE);
				llFaceFailed.setVisibility(View.GONE);
				break;
			case R.id.bt_upload_idcard:
				// The last stored status goes through handCommonCallBack again before it is
				// returned with result 256.
				if (handCommonCallBack(responseStatus)) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("ret", responseStatus);
				setResult(256, intent);
				finish();
				break;

		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is being recreated from saved state, its own process is killed right
        // after super.onCreate, so a restored instance never continues.
        if (savedInstanceState != null) {
            Process.killProcess(Process.myPid());
        }

    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Dismisses the parent's common dialog, if any, as the activity is destroyed.
        if(mCommonDialog!=null){
            mCommonDialog.dismiss();
        }
    }

    @Override
    protected void onErrors(Call call, Exception e, int id) {
        if (handCommonCallBack("0")) {
            return;
        }
        if (faceProgress != null && faceProgress.isShown()) {
            faceProgressRl.setVisibility(View.GONE);
        }
        startActivity(new Intent(this, VerifyFaceFailedActivity.class));//身份验证失败页面
        Toast.makeText(getApplicationContext(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishActivity event) {
        this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Re-enables the start button whenever the screen is paused, as the camera messages also
        // do.
        faceStart.setClickable(true);
    }

    @Override
    protected void onResponses(WebankResultBean webankResultBean, int id) {
        if (faceProgress != null && faceProgress.isShown()) {
            faceProgressRl.setVisibility(View.GONE);
        }
        responseStatus = webankResultBean.getStatus();
        // For a success status, an inner data value of "0" opens the binding success screen and
        // any other value opens the failure screen. Both receive the phone number and finish this
        // one. For a non-success status only the status is stored.
        if (CommonUtils.isSuccess(webankResultBean.getStatus(), true,webankResultBean.getData())) {
            if (webankResultBean.getData().getData().equals("0")) {//绑定成功页面
                Intent intent = new Intent(this, BindingSuccessActivity.class);
                intent.putExtra("phoneNum", phoneNum);
                startActivity(intent);
                finish();
            } else {//人脸验证失败页面
                Intent intent = new Intent(this, VerifyFaceFailedActivity.class);
                intent.putExtra("phoneNum", phoneNum);
                startActivity(intent);
                finish();
            }
        }
    }
}
