/*
 * Full-screen capture screen that opens a camera onto a SurfaceView and focuses it. On submit it
 * saves one JPEG into the app's images directory and returns RESULT_OK. The "type" extra picks the
 * overlay, the prompt and, through holdingPerson, whether a front camera is preferred. Control
 * runs from the surface callback (open and preview) to autoFocus, whose focus callback calls
 * initCameraPreview to apply settings and raise previewReady; submit refuses to capture before
 * that. The camera field is shared by the surface callback, switchCamera and the lifecycle
 * methods, each releasing it and nulling it before another open.
 */
package com.callazo.wanka.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.ui.widget.RotateTextView;
import com.callazo.wanka.utils.FileUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class CameraActivity extends BaseActivity {

    // region 视图
    @BindView(R.id.camera_view)
    SurfaceView cameraView;
    @BindView(R.id.camera_person)
    ImageView cameraPerson;
    @BindView(R.id.camera_opposite)
    ImageView cameraOpposite;
    @BindView(R.id.camera_right)
    ImageView cameraRight;
    @BindView(R.id.camera_cancel)
    RotateTextView cameraCancel;
    @BindView(R.id.camera_title)
    RotateTextView cameraTitle;
    @BindView(R.id.camera_change)
    ImageView cameraChange;
    @BindView(R.id.camera_submit)
    ImageView cameraSubmit;
    @BindView(R.id.root_view)
    RelativeLayout rootView;

    // endregion

    // region 相机相关成员变量
    Camera camera;
    /**
     * Kept from surfaceCreated so switchCamera can attach a newly opened camera to the same
     * surface.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Set only by configureViewsForType, true just for type J1205; it makes surfaceCreated look
     * for a front-facing camera first.
     */
    private boolean holdingPerson;
    /**
     * Set before each self-initiated finish() and on back press; while true, onPause leaves the
     * views visible and onResume does not reshow them.
     */
    private boolean finishing;
    /**
     * Starts at 0; switchCamera sets 1 after opening a back camera and 0 after opening a front
     * one. At 0 initCameraPreview only restarts the preview, and a failed focus is still accepted.
     */
    private int cameraFacing;
    /**
     * Raised when initCameraPreview has started the preview; the submit button will not capture
     * until then, and nothing sets it back to false.
     */
    private boolean previewReady;
    // endregion

    // region 拍摄照片数据
    byte[] pictureData = null;

    // endregion

    /** Added in initParams and again in onResume; the holder keeps one instance only once. */
    private final SurfaceCallback surfaceCallback = new SurfaceCallback();

    /**
     * 收到消息时切换相机的 Handler
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Any message delivered here, whatever its contents, switches cameras on the thread whose
        // looper created the handler, the main thread for this field.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switchCamera();
        }
    };

    /**
     * surface 回调，用于摄像头 初始化 销毁 等状态管理
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format,
                                   int width, int height) {
            // Each surface size change reruns the focus step, which on success leads to
            // initCameraPreview.
            autoFocus();
        }

        @SuppressWarnings("deprecation")
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int cameraCount = Camera.getNumberOfCameras();
            try {
                // For the hand-held type the first front-facing camera found is opened, and the
                // null check stops later front cameras from replacing it; with none, Camera.open()
                // takes the default camera.
                if (holdingPerson) {
                    for (int i = 0; i < cameraCount; i++) {
                        Camera.getCameraInfo(i, cameraInfo);
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            if (camera == null) {
                                camera = Camera.open(i);
                            }
                        }
                    }
                    if (camera == null) {
                        camera = Camera.open();
                    }
                } else {
                    // A camera still held from before is reused rather than opened again.
                    if (camera == null) {
                        camera = Camera.open();
                    }
                }
                camera.setPreviewDisplay(holder);
                camera.setDisplayOrientation(getDisplayRotation(CameraActivity.this));
                camera.startPreview();
            } catch (Exception e) {
                // Any failure to open or preview, such as the camera being in use elsewhere
                // (Camera.open throws then), shows the toast and closes the screen.
                Toast.makeText(CameraActivity.this, "相机打开异常，请重新尝试", Toast.LENGTH_SHORT)
                        .show();
                finishing = true;
                finish();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releasing here frees the device while there is no surface; onResume re-adds the
            // callback so surfaceCreated opens it again.
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * A null camera here means no open succeeded before focusing, which is reported as missing
     * permission and closes the screen.
     */
    private void autoFocus() {
        if (camera == null) {
            Toast.makeText(this, "请您打开拍照权限！", Toast.LENGTH_SHORT).show();
            finishing = true;
            finish();
        } else {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // On success the settings are applied; on failure they are applied only
                        // while cameraFacing is 0, so a failed focus on the back camera after a
                        // switch leaves previewReady as it was.
                        if (success) {
                            initCameraPreview();
                            camera.cancelAutoFocus();
                        } else {
                            if (cameraFacing == 0) {
                                initCameraPreview();
                                camera.cancelAutoFocus();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(this, "相机打开异常，请重新尝试", Toast.LENGTH_SHORT)
                        .show();
                finishing = true;
                finish();
            }
        }
    }

    /**
     * Maps display rotation to the angle given to setDisplayOrientation: ROTATION_0 gives 90,
     * ROTATION_90 gives 0, ROTATION_180 gives 270, ROTATION_270 gives 180; any other value falls
     * through to 90.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        // 屏幕旋转方向对应的相机预览角度
        switch (rotation) {
            case Surface.ROTATION_0:
                return 90;
            case Surface.ROTATION_90:
                return 0;
            case Surface.ROTATION_180:
                return 270;
            case Surface.ROTATION_270:
                return 180;
        }
        return 90;
    }

    /**
     * 摄像头初始化，对 camera 的照片格式、对焦模式、照片尺寸、照片质量、旋转角度等参数进行设置
     */
    @SuppressWarnings("deprecation")
    private void initCameraPreview() {
        // At facing 0 the camera keeps its current parameters and only the preview is restarted.
        if (cameraFacing == 0) {
            camera.startPreview();
            camera.cancelAutoFocus();
            previewReady = true;
        } else {
            Camera.Parameters params = camera.getParameters();
            params.setPictureFormat(ImageFormat.JPEG);
            // 连续自动对焦
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            Camera.Size cameraSize = null;
            List<Camera.Size> pictures = params.getSupportedPictureSizes();
            // Takes the middle supported size: with 5 sizes, 5 / 2 = 2 selects index 2; with 1
            // size, 1 / 2 = 0 fails the test and the else branch uses index 0.
            if (pictures != null && pictures.size() > 0 && pictures.size() / 2 != 0) {
                cameraSize = pictures.get(pictures.size() / 2);
            }
            // 设置照片尺寸
            if (cameraSize != null) {
                params.setPictureSize(cameraSize.width, cameraSize.height);
            } else {
                params.setPictureSize(
                        params.getSupportedPictureSizes().get(0).width,
                        params.getSupportedPictureSizes().get(0).height
                );
            }

            params.setJpegQuality(80);
            // 设置旋转角度
            applyOrientation(params, camera);
            // Parameters the device rejects throw here, which shows a toast and closes the screen
            // without raising previewReady.
            try {
                camera.setParameters(params);
                camera.startPreview();
                camera.cancelAutoFocus();
                previewReady = true;
            } catch (Exception e) {
                Toast.makeText(this, "相机初始化异常，请稍后重试", Toast.LENGTH_SHORT).show();
                finishing = true;
                finish();
            }
        }

    }

    /**
     * 保存拍摄照片
     */
    private void savePicture(byte[] data) throws IOException {
        // The fixed name overwrites the previous capture. A write IOException, like undecodable
        // data (decodeByteArray returns null and compress throws), goes to onPictureTaken's catch.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // The target is <app dir>/images/authImage.jpg; missing parent directories are created
        // before the file is opened.
        String dirPath = FileUtil.getAppDirPath(this) + File.separator
                + "images";
        String fileName = "authImage.jpg";
        File filePath = new File(dirPath + File.separator + fileName);
        if (!filePath.getParentFile().exists()) {
            filePath.getParentFile().mkdirs();
        }
        if (!filePath.exists()) {
            filePath.createNewFile();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(filePath);
            // Written at full JPEG quality, then the same path is handed to FileUtil.compressImage
            // with 960 and 1600.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            // onPictureTaken's catch shows the toast and no result is set.
            throw e;
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
        FileUtil.compressImage(dirPath + File.separator + "authImage.jpg"
                , this, 960, 1600);

    }

    @SuppressWarnings("deprecation")
    private void applyOrientation(Camera.Parameters params, Camera camera) {
        // Build.VERSION.SDK holds the API level as a string; from FROYO (API 8) the preview
        // orientation is set by reflection, while older levels only set the rotation recorded for
        // the picture.
        int sdkVer = Integer.parseInt(Build.VERSION.SDK);
        if (sdkVer >= Build.VERSION_CODES.FROYO) {
            setCameraDisplayOrientation(camera, getDisplayRotation(this));
        } else {
            params.setRotation(getDisplayRotation(this));
        }
    }

    @SuppressWarnings("deprecation")
    private void setCameraDisplayOrientation(Camera camera, int value) {
        try {
            // Looked up by name at run time; any failure only shows a toast and the preview keeps
            // its previous orientation.
            Method method = camera.getClass().getMethod(
                    "setDisplayOrientation", new Class[]{int.class});
            if (method != null) {
                method.invoke(camera, new Object[]{value});
            }
        } catch (Exception e) {
            Toast.makeText(this, "相机转动故障，请检查后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据拍摄类型配置视图
     */
    private void configureViewsForType(String type) {
        // This runs in initParams before the surface callback is added, so surfaceCreated sees the
        // final holdingPerson. J1201 shows the cameraRight overlay, J1202 the cameraOpposite
        // overlay; J1205 hides all three with its own prompt, and J1210 and any other type hide
        // all three and clear the title.
        switch (type) {
            case "J1201":
                holdingPerson = false;
                cameraOpposite.setVisibility(View.GONE);
                cameraRight.setVisibility(View.VISIBLE);
                cameraPerson.setVisibility(View.GONE);
                cameraTitle.setText("请将身份证正面对齐边框处，避免晃动");
                break;
            case "J1202":
                holdingPerson = false;
                cameraOpposite.setVisibility(View.VISIBLE);
                cameraRight.setVisibility(View.GONE);
                cameraPerson.setVisibility(View.GONE);
                cameraTitle.setText("请将身份证反面对齐边框处，避免晃动");
                break;
            case "J1205":
                holdingPerson = true;
                cameraOpposite.setVisibility(View.GONE);
                cameraRight.setVisibility(View.GONE);
                cameraPerson.setVisibility(View.GONE);
                cameraTitle.setText("请本人手持身份证拍摄，保证身份证上信息清晰");
                cameraView.setBackgroundDrawable(this.getResources().getDrawable(R.color.transparent));
                break;
            case "J1210":
                holdingPerson = false;
                cameraOpposite.setVisibility(View.GONE);
                cameraRight.setVisibility(View.GONE);
                cameraPerson.setVisibility(View.GONE);
                cameraTitle.setText("");
                cameraView.setBackgroundDrawable(this.getResources().getDrawable(R.color.transparent));
                break;
            default:
                holdingPerson = false;
                cameraOpposite.setVisibility(View.GONE);
                cameraRight.setVisibility(View.GONE);
                cameraPerson.setVisibility(View.GONE);
                cameraTitle.setText("");
                cameraView.setBackgroundDrawable(this.getResources().getDrawable(R.color.transparent));
                break;
        }
    }

    /**
     * At facing 1 it reopens the first front camera and sets 0; otherwise it reopens the first
     * back camera and sets 1. With no camera of the wanted facing nothing changes. Either way
     * autoFocus runs next, so initCameraPreview applies its settings to whichever camera is held.
     */
    public void switchCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraFacing == 1) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // The held camera is stopped and released before another is opened on the same
                    // surface.
                    camera.stopPreview();
                    camera.cancelAutoFocus();
                    camera.release();
                    camera = null;
                    camera = Camera.open(i);
                    // A failure to attach the surface only shows a toast; the preview is started
                    // regardless.
                    try {
                        camera.setPreviewDisplay(surfaceHolder);
                        camera.setDisplayOrientation(getDisplayRotation(this));
                    } catch (IOException e) {
                        Toast.makeText(this, "相机打开异常，请重新尝试", Toast.LENGTH_SHORT)
                                .show();
                    }
                    camera.startPreview();
                    cameraFacing = 0;
                    break;
                }
            } else {
                if (camera != null
                        && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    camera.stopPreview();
                    camera.cancelAutoFocus();
                    camera.release();
                    camera = null;
                    camera = Camera.open(i);
                    try {
                        camera.setPreviewDisplay(surfaceHolder);
                        camera.setDisplayOrientation(getDisplayRotation(this));
                    } catch (IOException e) {
                        Toast.makeText(this, "相机打开异常，请重新尝试", Toast.LENGTH_SHORT)
                                .show();
                    }
                    camera.startPreview();
                    cameraFacing = 1;
                    break;
                }
            }
        }
        autoFocus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initParams() {
        // Views and holdingPerson are settled from the type extra before the callback is added, so
        // the first surfaceCreated opens the right camera.
        String cameraType = getIntent().getStringExtra("type");
        configureViewsForType(cameraType);
        @SuppressWarnings("deprecation")
        SurfaceHolder holder = cameraView.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setFixedSize(176, 144); // 设置预览照片的大小
        holder.setKeepScreenOn(true);// 预览不断屏
        holder.addCallback(surfaceCallback); // 为SurfaceView的句柄添加一个回调函数

        cameraChange.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                switchCamera();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the close is requested so the following onPause keeps the views visible.
        finishing = true;
    }

    @OnClick({R.id.camera_cancel, R.id.camera_submit})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_cancel:
                finishing = true;
                finish();
                break;
            case R.id.camera_submit:
                if (previewReady) {
                    // Disabled so a second tap cannot start another capture while one is pending;
                    // onPictureTaken enables it again only after a failed save.
                    cameraSubmit.setEnabled(false);
                    Camera.PictureCallback pictureCallback = new MyPictureCallback();
                    // Only the JPEG callback is passed; shutter and raw callbacks are null.
                    camera.takePicture(null, null, pictureCallback);
                } else {
                    Toast.makeText(this, "相机初始化中，请稍后", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Receives the JPEG bytes, keeps them in pictureData and writes the file; the result intent
     * carries no data, so the picture reaches the caller only through the saved file.
     */
    private final class MyPictureCallback implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                pictureData = data;
                savePicture(data);
                // The preview is stopped only after the file is written; after a save failure the
                // preview restarts and submit is enabled again for another try.
                camera.stopPreview();
                Intent resultIntent = new Intent();
                setResult(RESULT_OK, resultIntent);
                finishing = true;
                finish();
            } catch (Exception e) {
                Toast.makeText(CameraActivity.this, "照片保存失败，请重试", Toast.LENGTH_SHORT)
                        .show();
                camera.startPreview();
                cameraSubmit.setEnabled(true);
            }
        }
    }

    @Override
    protected void onPause() {
        // A pause the activity did not start itself hides the views; the held camera is released
        // in either case so onResume can reopen it through the surface callback.
        if (!finishing) {
            rootView.setVisibility(View.GONE);
            cameraView.setVisibility(View.GONE);
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        if (!finishing) {
            rootView.setVisibility(View.VISIBLE);
            cameraView.setVisibility(View.VISIBLE);
        }
        // A released camera is reopened through the surface callback; a held one just restarts
        // its preview.
        if (camera == null) {
            SurfaceHolder holder = cameraView.getHolder();
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            holder.setFixedSize(176, 144); // 设置预览照片的大小
            holder.setKeepScreenOn(true);// 预览不断屏
            holder.addCallback(surfaceCallback); // 为SurfaceView的句柄添加一个回调函数
        } else {
            camera.startPreview();
        }
    }

}
