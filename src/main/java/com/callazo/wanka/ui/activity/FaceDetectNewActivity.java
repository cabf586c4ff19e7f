/*
 * Runs a face verification step and either returns its outcome to the calling screen or moves on
 * to the next screen. initParams reads the "isOneToOne" extra. In one-to-one mode, checkFaceSwitch
 * tries FacePlusPlusUtils verification and falls back to getfaceData, which fetches data from
 * FACE_ONE_TO_ONE and starts WeBankUtils one-to-one verification with oneToOneCallback. Otherwise
 * startFaceDetect requests the camera permission and realStartDetect starts WeBankUtils
 * verification with genericsCallback, whose result is passed back with setResult(256) before
 * finishing. Both callbacks show a loading dialog in onBefore and dismiss it in onAfter, and they
 * share responseStatus, interaction, faceSwitch and deviceCheckFlag with the click and error
 * handlers.
 */
package com.callazo.wanka.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.base.BaseDialog;
import com.callazo.wanka.base.CommonDialog;
import com.callazo.wanka.event.FaceResultEvent;
import com.callazo.wanka.manager.DialogManager;
import com.callazo.wanka.model.FinishActivity;
import com.callazo.wanka.model.Interaction;
import com.callazo.wanka.model.bean.FaceOneToOneBean;
import com.callazo.wanka.model.bean.WebankResultBean;
import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.model.user.UserConstant;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.FacePlusPlusUtils;
import com.callazo.wanka.utils.FaceSwitchUtils;
import com.callazo.wanka.utils.PermissionUtils;
import com.callazo.wanka.utils.RecordDeviceUtils;
import com.callazo.wanka.utils.SPUtils;
import com.callazo.wanka.utils.ToastUtils;
import com.callazo.wanka.utils.WeBankUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceDetectNewActivity extends BaseActivity {

    @BindView(R.id.face_progress)
    ImageView faceProgress;
    @BindView(R.id.face_progress_rl)
    RelativeLayout faceProgressRl;
    @BindView(R.id.ll_face_failed)
    LinearLayout llFaceFailed;
    /**
     * Created in initParams with the isOneToOne flag, so initParams must run before getfaceData or
     * realStartDetect use it.
     */
    protected WeBankUtils weBankUtils;
    /**
     * Set only from the "interaction" extra in the non-one-to-one path; when it stays null,
     * handCommonCallBack returns false and the failure handling of this screen runs instead.
     */
    protected Interaction interaction;

    /**
     * Background thread that probes the camera; it is used only by the non-permission branch of
     * startFaceDetect, and onPause waits up to one second for it.
     */
    protected Thread mThread = null;
    /**
     * Message codes the probe thread sends to handler; handleMessages switches on them.
     */
    protected final int MSGTYPE_CAMERA_CAN_USE = 1;
    protected final int MSGTYPE_CAMERA_CAN_NOT_USE = 0;

    /**
     * Nothing in this class assigns it, so it keeps the default false unless a subclass sets it;
     * it selects which of the three success routes and which failure recording runs.
     */
    protected boolean deviceCheckFlag;
    protected static final int START_DETECT_REQUEST_CODE = 1;
    /**
     * Request code for the app-settings screen opened by the permission dialog; onActivityResult
     * restarts detection when that screen returns.
     */
    protected static final int SET_DETECT_LIST_REQUEST_CODE = 0;

    /**
     * Copied from interaction; the value 2 changes the permission message and makes
     * realStartDetect skip startVerify, and it stays 0 without an interaction extra.
     */
    protected int faceSwitch = 0;
    /**
     * Replaced on every showDialogView call, so disDialogView dismisses only the most recently
     * shown loading dialog.
     */
    protected BaseDialog.Builder builder;
    /**
     * Last result code. The genericsCallback path stores the inner data value, the one-to-one path
     * stores the outer status, and onErrors stores "4"; the upload-ID button returns it as the
     * result extra.
     */
    protected String responseStatus;
    protected boolean isOneToOne;
    protected String phoneNum;
    public static final String KEY_OF_PHONE_NUMBER = "phoneNum";

    protected static final int PERMISSION_REQUEST = 0;

    /**
     * Kept so showPermissionDialog can avoid opening a second dialog while one is showing, and so
     * onDestroy can dismiss it.
     */
    protected CommonDialog mCommonDialog;

    /**
     * Returns a constant true, which sends startFaceDetect down the runtime-permission branch.
     */
    protected static boolean isMarshmallow() {
        return true;
    }

    protected List<String> mPermissions = new ArrayList<>();

    /**
     * Builds the blocking camera-permission dialog. Cancel ends the activity. Confirm opens this
     * app's system settings page, and onActivityResult then retries detection.
     */
    protected void showPermissionDialog() {

        if (isDestroyed) {
            return;
        }

        // Repeated denial callbacks would otherwise stack one dialog on top of another.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            return;
        }

        String title="";
        String msg = "";

        // In mode 2 the message also asks for storage access; every other mode asks only for the
        // camera.
        if (faceSwitch == 2) {
            msg = "请您打开相机以及存储权限后重试";
        } else {
            msg = "人脸识别需要您的相机权限，请前往设置打开";
        }
        View l_dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_common_permission, null);
        ((ImageView) l_dialogView.findViewById(R.id.dialog_common_icon)).setImageResource(R.drawable.camera_icon);
        CommonDialog.Builder builder = new CommonDialog.Builder(this, 16);
        mCommonDialog = builder.setView(l_dialogView)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton("", view -> {
                    // Verification cannot continue without the camera, so declining closes this
                    // screen.
                    builder.dismiss();
                    finish();
                })
                .setPositiveButton("", view -> {
                    Intent localIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package" URI points the settings intent at this app's own details page.
                    localIntent.setData(Uri.fromParts("package", FaceDetectNewActivity.this.getPackageName(), null));
                    startActivityForResult(localIntent, SET_DETECT_LIST_REQUEST_CODE);
                    builder.dismiss();
                })
                .create();
        // Outside touches are ignored, so the user has to pick one of the two buttons.
        mCommonDialog.setCanceledOnTouchOutside(false);
        new DialogManager().show(mCommonDialog, 1);
    }

    @Override
    protected int getLayoutId() {
        // Registers for FaceResultEvent delivery to onEventMainThread; onDestroy removes the
        // registration.
        EventBus.getDefault().register(FaceDetectNewActivity.this);
        return R.layout.activity_face_detect_new;
    }

    @Override
    protected void initParams() {

        // The face_progress image must hold an AnimationDrawable, otherwise this cast throws
        // ClassCastException.
        AnimationDrawable drawable = (AnimationDrawable) faceProgress.getDrawable();
        drawable.start();// 启动
        // The progress container starts hidden; the callbacks later hide it only when faceProgress
        // reports isShown().
        faceProgressRl.setVisibility(View.GONE);

        // A missing extra means false, which selects the permission-checked WeBank flow.
        isOneToOne = getIntent().getBooleanExtra("isOneToOne",false);
        weBankUtils = new WeBankUtils(this, isOneToOne);
        if (isOneToOne) {
            phoneNum = getIntent().getStringExtra("phone");
            checkFaceSwitch();
        } else {
            // Without this extra, interaction stays null and faceSwitch keeps its default of 0.
            if (getIntent().getSerializableExtra("interaction") != null) {
                this.interaction = (Interaction) getIntent().getSerializableExtra("interaction");
                this.faceSwitch = interaction.getFaceSwitch();
            }
            startFaceDetect(genericsCallback);
        }
    }

    /**
     * Asks FaceSwitchUtils which provider to use. On success it runs FacePlusPlusUtils
     * verification and routes the result the same way oneToOneCallback does. On failure it falls
     * back to getfaceData and the WeBank flow.
     */
    public void checkFaceSwitch() {
        String node;

        if (deviceCheckFlag) {
            node = "";
        } else {
            node = "";
        }

        FaceSwitchUtils.INSTANCE.checkSwitch(node, phoneNum, new FaceSwitchUtils.FaceSwitchCompletedListener() {

            @Override
            public void onSuccess() {
                FacePlusPlusUtils.startVerify(FaceDetectNewActivity.this,
                        node, phoneNum, new FacePlusPlusUtils.FacePlusPlusCompletedListener() {
                            @Override
                            public void onSuccess(String message) {
                                // Moves the pending global token into stored user info, then
                                // clears the global so the same value is not saved again.
                                UserOtherInfo.saveToken(UserConstant.gToken);
                                UserConstant.gToken = "";
                                SPUtils.put(FaceDetectNewActivity.this, "recordBoom", 0);
                                // Three routes: IS_MUTIL 1 with deviceCheckFlag clears IS_MUTIL,
                                // records and opens BindingSuccessActivity; deviceCheckFlag alone
                                // records, posts FinishActivity and opens MainActivity; otherwise
                                // only BindingSuccessActivity opens, with the phone number.
                                if (UserConstant.IS_MUTIL == 1 && deviceCheckFlag) {
                                    UserConstant.IS_MUTIL = 0;
                                    RecordDeviceUtils.Companion.record("", "", "");
                                    Intent intent = new Intent(FaceDetectNewActivity.this, BindingSuccessActivity.class);
                                    intent.putExtra(KEY_OF_PHONE_NUMBER, phoneNum);
                                    startActivity(intent);
                                    FaceDetectNewActivity.this.finish();
                                } else if (deviceCheckFlag) {
                                    RecordDeviceUtils.Companion.record("", "", "");
                                    EventBus.getDefault().post(new FinishActivity());
                                    Intent intent = new Intent(FaceDetectNewActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    FaceDetectNewActivity.this.finish();

                                } else {
                                    Intent intent = new Intent(FaceDetectNewActivity.this, BindingSuccessActivity.class);
                                    intent.putExtra(KEY_OF_PHONE_NUMBER, phoneNum);
                                    startActivity(intent);
                                    FaceDetectNewActivity.this.finish();
                                }
                            }

                            @Override
                            public void onFailure() {
                                // The device is recorded only when deviceCheckFlag is set; the
                                // failure screen opens, but this activity is not finished, unlike
                                // on the success routes.
                                if (UserConstant.IS_MUTIL == 1 && deviceCheckFlag) {
                                    RecordDeviceUtils.Companion.record("", "", "");
                                } else if (deviceCheckFlag) {
                                    RecordDeviceUtils.Companion.record("", "", "");
                                }

                                Intent intent = new Intent(FaceDetectNewActivity.this, VerifyFaceFailedActivity.class);
                                intent.putExtra(KEY_OF_PHONE_NUMBER, phoneNum);
                                startActivity(intent);
                            }
                        });
            }

            @Override
            public void onFailure() {
                getfaceData(phoneNum, node);
            }
        });
    }

    /**
     * Posts the phone, node and stored token with the fixed "code" and "isone" values. Only when
     * CommonUtils.isSuccess accepts the status and data does it hand the data to WeBank one-to-one
     * verification. A network error shows only a toast and leaves this screen open.
     */
    public void getfaceData(String mobilePhone, String node) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", "1");
        map.put("node", node);
        map.put("token", UserOtherInfo.getInstance().token);
        map.put("mobile", mobilePhone);
        map.put("isone", "1");
        CustomOkHttpUtils.post(WankaApiUrls.FACE_ONE_TO_ONE,TAG).params(map).build().execute(new GenericsCallback<FaceOneToOneBean>() {
            @Override
            public void onResponse(FaceOneToOneBean response, int id) {
                if (CommonUtils.isSuccess(response.getStatus(),true, response.getData())) {
                    weBankUtils.startOneToOneVerify(oneToOneCallback, mobilePhone, response.getData(),TAG);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show("");
            }
        });
    }

    @OnClick({R.id.bt_try_again, R.id.bt_upload_idcard})
    public void onFailureViewClick(View view) {
        // Retry hides the failure layout and repeats the permission check and detection. Upload ID
        // returns result 256 carrying responseStatus.
        switch (view.getId()) {
            case R.id.bt_try_again://重新识别
                llFaceFailed.setVisibility(View.GONE);
                startFaceDetect(genericsCallback);
                break;

            case R.id.bt_upload_idcard://上传身份证
                // handCommonCallBack has already set a result and finished in this case, so
                // returning here avoids a second setResult and finish.
                if (handCommonCallBack(responseStatus)) {
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("", responseStatus);
                setResult(256, intent);
                finish();
                break;
        }
    }

    /**
     * When the interaction says not to show the failure view ("0"), it returns result 256 with
     * retCode, finishes the activity and returns true so the caller stops. A null interaction
     * gives false.
     */
    protected boolean handCommonCallBack(final String retCode) {
        if (interaction != null && "0".equals(interaction.getIsShowFailureView())) {
            Intent intent = new Intent();
            intent.putExtra("", retCode);
            setResult(256, intent);
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the settings screen, whatever its resultCode, restarts detection; if the
        // permission is still denied, the permission dialog appears again.
        switch (requestCode) {
            case SET_DETECT_LIST_REQUEST_CODE:
                startFaceDetect(genericsCallback);
                break;

        }

    }

    /**
     * Network failure of the genericsCallback request: unless handCommonCallBack already finished
     * the screen, it returns result 256 with "0" and finishes.
     */
    protected void onErrors(Call call, Exception e, int id) {
        if (handCommonCallBack("0")) {
            return;
        }

        if (faceProgress != null && faceProgress.isShown()) {
            faceProgressRl.setVisibility(View.GONE);
        }
        responseStatus = "4";
        Intent intent = new Intent();
        intent.putExtra("", "0");
        setResult(256, intent);
        finish();
        ToastUtils.show("");
    }

    /**
     * Hides the progress view, keeps the inner data as responseStatus and returns silently if
     * checkResponseStatus rejects the response. On success, an inner value of "0" gives result
     * extra "1", and any other value, for example "2", gives "0".
     */
    protected void onResponses(WebankResultBean response, int id) {
        if (faceProgress != null && faceProgress.isShown()) {
            faceProgressRl.setVisibility(View.GONE);
        }
        // A response without a data object stores null instead of throwing here.
        responseStatus = response.getData() == null ? null : response.getData().getData();
        // When this check fails, no result is set and the activity stays open.
        if (!CommonUtils.checkResponseStatus(response.getStatus(),response.getMessage(), this)) {
            return;
        }
        if (CommonUtils.isSuccess(response.getStatus(),false,null)) {
            if (responseStatus.equals("0")) {
                Intent intent = new Intent();
                intent.putExtra("", "1");
                setResult(256, intent);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("", "0");
                setResult(256, intent);
                finish();
            }
        }
    }

    /**
     * Callback for the non-one-to-one verification and its retries; onBefore and onAfter wrap each
     * request with the loading dialog.
     */
    GenericsCallback genericsCallback = new GenericsCallback<WebankResultBean>() {
        @Override
        public void onResponse(WebankResultBean response, int id) {
            onResponses(response, id);

        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            disDialogView();
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            showDialogView(FaceDetectNewActivity.this);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            onErrors(call, e, id);
        }
    };

    /**
     * Callback for WeBank one-to-one verification. Unlike onResponses, it stores the outer status
     * as responseStatus and moves to other screens instead of returning a result.
     */
    GenericsCallback oneToOneCallback = new GenericsCallback<WebankResultBean>() {
        @Override
        public void onResponse(WebankResultBean response, int id) {
            if (faceProgress != null && faceProgress.isShown()) {
                faceProgressRl.setVisibility(View.GONE);
            }
            responseStatus = response.getStatus();
            if (CommonUtils.isSuccess(response.getStatus(),true, response.getData())) {
                // An inner value of "0" counts as passed: the token is saved, recordBoom is reset,
                // and control follows the same three routes as checkFaceSwitch.
                if (response.getData().getData().equals("0")) {
                    //保存token
                    UserOtherInfo.saveToken(UserConstant.gToken);
                    UserConstant.gToken = "";
                    //清除上次数据
                    SPUtils.put(FaceDetectNewActivity.this, "recordBoom", 0);

                    if (UserConstant.IS_MUTIL == 1 && deviceCheckFlag) {
                        UserConstant.IS_MUTIL = 0;
                        RecordDeviceUtils.Companion.record("", "", "");
                        Intent intent = new Intent(FaceDetectNewActivity.this, BindingSuccessActivity.class);
                        intent.putExtra(KEY_OF_PHONE_NUMBER, phoneNum);
                        startActivity(intent);
                        FaceDetectNewActivity.this.finish();
                    } else if (deviceCheckFlag) {
                        RecordDeviceUtils.Companion.record("", "", "");
                        EventBus.getDefault().post(new FinishActivity());
                        Intent intent = new Intent(FaceDetectNewActivity.this, MainActivity.class);
                        startActivity(intent);
                        FaceDetectNewActivity.this.finish();

                    } else {
                        Intent intent = new Intent(FaceDetectNewActivity.this, BindingSuccessActivity.class);
                        intent.putExtra(KEY_OF_PHONE_NUMBER, phoneNum);
                        startActivity(intent);
                        FaceDetectNewActivity.this.finish();
                    }
                } else {
                    // Any other inner value records the device under deviceCheckFlag and opens the
                    // failure screen without finishing this one.
                    if (UserConstant.IS_MUTIL == 1 && deviceCheckFlag) {
                        RecordDeviceUtils.Companion.record("", "", "");
                    } else if (deviceCheckFlag) {
                        RecordDeviceUtils.Companion.record("", "", "");
                    }
                    //跳转人脸失败页面
                    Intent intent = new Intent(FaceDetectNewActivity.this, VerifyFaceFailedActivity.class);
                    intent.putExtra(KEY_OF_PHONE_NUMBER, phoneNum);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            disDialogView();
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            showDialogView(FaceDetectNewActivity.this);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // In one-to-one mode interaction is null, so this returns false and the failure screen
            // opens, here without the phone-number extra.
            if (handCommonCallBack("0")) {
                return;
            }

            if (faceProgress != null && faceProgress.isShown()) {
                faceProgressRl.setVisibility(View.GONE);
            }

            startActivity(new Intent(FaceDetectNewActivity.this, VerifyFaceFailedActivity.class));
            ToastUtils.show( "");

        }
    };

    /**
     * A Handler built without a Looper binds to the creating thread, so handleMessages runs on the
     * UI thread. The anonymous class holds this activity, which the lint suppression covers.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            handleMessages(msg);
        }
    };

    /**
     * A usable camera starts detection with genericsCallback, whichever callback startFaceDetect
     * received. An unusable camera only shows an error toast.
     */
    protected void handleMessages(android.os.Message msg) {
        switch (msg.what) {
            case MSGTYPE_CAMERA_CAN_USE:
                realStartDetect(genericsCallback);
                break;
            case MSGTYPE_CAMERA_CAN_NOT_USE:
                ToastUtils.showRes(R.string.txt_error_camera);
                break;
        }
    }

    protected boolean mRefuseAll = false;

    /**
     * Requests only the CAMERA permission. A grant starts detection with the given callback, and a
     * denial or permanent denial opens the settings dialog. The other branch probes the camera on
     * a thread instead.
     */
    protected void startFaceDetect(GenericsCallback callback) {
        if (isMarshmallow()) {
            PermissionUtils.requestPermissions(FaceDetectNewActivity.this, new PermissionUtils.PermissionQuestListener() {
                @Override
                public boolean isUserDefultDialog() {
                    return false;
                }

                @Override
                public PermissionUtils.PermissionDialogMessage onAlwaysDeniedData() {
                    return null;
                }

                @Override
                public void onGranted() {
                    realStartDetect(callback);
                }

                @Override
                public void onDenied(List<String> data) {
                    showPermissionDialog();
                }

                @Override
                public void onDefultDialogPrositiveClick() {

                }

                @Override
                public void onDefultDialogNegativeClick() {

                }

                @Override
                public void onAlwaysDeniedPermission() {
                    showPermissionDialog();
                }
            }, Manifest.permission.CAMERA);
        } else {

            // Only one probe thread runs at a time; a second call while it is alive does nothing.
            if (mThread != null && mThread.isAlive()) {
                return;
            }
            // Camera.open can block, so the probe runs off the UI thread and reports back through
            // handler.
            mThread = new Thread(() -> {
                if (cameraIsCanUse()) {
                    handler.sendEmptyMessage(MSGTYPE_CAMERA_CAN_USE);
                } else {
                    handler.sendEmptyMessage(MSGTYPE_CAMERA_CAN_NOT_USE);
                }
            });
            mThread.start();
        }
    }

    /**
     * Ignores successful events and events without a code; of the failure codes, only "41000"
     * closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FaceResultEvent event) {
        if (event.isSuccess()) {
            return;
        }

        if (event.getCode() == null) {
            return;
        }
        String retCode = event.getCode();

        switch (retCode) {
            case "41000":

                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Mode 2 starts nothing. Otherwise an exception from startVerify either hands back "0" through
     * handCommonCallBack or shows an ID-upload alert, where any non-cancel button returns result
     * 256 with "0".
     */
    private void realStartDetect(GenericsCallback callback) {
        try {
            if (faceSwitch == 2) {
                // nothing to start in this mode
            } else {
                weBankUtils.startVerify(callback, interaction,TAG);
            }
        } catch (Exception e) {

            if (handCommonCallBack("0")) {
                return;
            }

            new AlertView("前去上传身份证", "人脸识别失败，您可以上传身份证", null, new String[]
                    {""}, null, FaceDetectNewActivity.this, AlertView.Style.Alert, (object, position) -> {
                // -1 is the cancel button
                if (position != -1) {
                    Intent intent = new Intent();
                    intent.putExtra("", "0");
                    setResult(256, intent);
                    finish();
                }
            }).show();
        }
    }

    /**
     * Opens the default camera and writes its own parameters back as a usability check. Any
     * exception, for example when another app holds the camera, gives false, and an opened camera
     * is released either way.
     */
    public boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        if (mCamera != null) {
            try {

                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed release still returns the result of the open check.
                return isCanUse;
            }
        }
        return isCanUse;
    }

    /**
     * Each call builds a new loading dialog that cannot be cancelled, so every showDialogView has
     * to be matched by a disDialogView.
     */
    protected void showDialogView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
//               此处没有并没有复用dialog,如果要复用dialog,方法体中应加入dialog非空判断
        builder = new BaseDialog.Builder(context, CommonDialog.STYLE_LOADING);
        builder.setView(view).show();
        builder.setCancelable(false);
    }

    // 让加载等待页消失
    protected void disDialogView() {
        // Needs a prior showDialogView call, because builder starts out null.
        builder.dismiss();
    }

    @Override
    protected synchronized void onDestroy() {
        // Unregisters before the base teardown so that no FaceResultEvent reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(FaceDetectNewActivity.this);
        super.onDestroy();

        if (mCommonDialog != null) {
            // Dismissing the permission dialog here keeps its window from outliving the activity.
            mCommonDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mThread != null) {
            try {
                // Blocks the UI thread for up to 1000 ms waiting for the camera probe; the thread
                // is not interrupted, so it may still be running after the wait.
                mThread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


}
