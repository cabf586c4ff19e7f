package com.callazo.wanka.camara;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.callazo.wanka.R;
import com.callazo.wanka.base.CommonDialog;
import com.callazo.wanka.manager.DialogManager;
import com.callazo.wanka.utils.FileUtil;
import com.callazo.wanka.utils.LogUtil;
import com.callazo.wanka.utils.PermissionUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class WBH5FaceVerifySDK {
    private static WBH5FaceVerifySDK instance;
    private ValueCallback<Uri> uploadMessage;
    /**
     * The pending chooser callback is shared by the video flow and the photo flow, so a new
     * request overwrites one that is still waiting.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Holds the file chosen for the latest photo capture, and handleImageResult turns it into the
     * result Uri.
     */
    private File cameraFile;

    private WBH5FaceVerifySDK() {
    }

    /**
     * Created lazily on first use, and synchronized so concurrent callers get the same instance.
     */
    public static synchronized WBH5FaceVerifySDK getInstance() {
        if (instance == null) {
            instance = new WBH5FaceVerifySDK();
        }
        return instance;
    }

    private boolean hasCameraPermission(Activity activity) {
        return PermissionUtil.hasPermissions(activity, Manifest.permission.CAMERA);
    }


    private void requestCameraPermission(Activity activity) {
        int status = PermissionUtil.getPermissionState(activity, Manifest.permission.CAMERA);
        // An always-denied state opens the dialog that leads to app settings, and any other state
        // shows the system prompt with request code 1004.
        if (status == PermissionUtil.STATE_ALWAYS_DENIED) {
            showCameraPermissionDialog(activity);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1004);
        }
    }

    private void startVideoCapture(Activity activity) {
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // A quality of 1 requests high-quality video.
            cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The extra asks the camera app to start with the front camera.
            cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
            // If starting the capture fails, the page is answered as for a cancelled capture.
            activity.startActivityForResult(cameraIntent, 17);
        } catch (Exception e) {
            e.printStackTrace();
            handleVideoResult(17, Activity.RESULT_CANCELED, null);
        }
    }

    private void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMessage) {
        this.uploadMessageAboveL = uploadMessage;
    }

    private void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    /**
     * Handles only request 10000 from openCamera and passes the Uri of cameraFile (null for a
     * cancelled capture) to the stored callback once.
     */
    public void handleImageResult(int requestCode, int result, Intent data) {
        if (requestCode == 10000) {
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(result == Activity.RESULT_OK ? new Uri[]{Uri.fromFile(cameraFile)} : null);
                // Cleared so that a later result cannot answer a chooser that is already finished.
                setUploadMessageAboveL(null);
            }
        }
    }
    public boolean handleVideoResult(int requestCode, int resultCode, Intent intent) {
        Uri[] results = null;
        // Check that the response is a good one
        if (requestCode == 17) {
            // It still reports the code as handled when no callback is waiting.
            if (null == uploadMessage && null == uploadMessageAboveL) {
                return true;
            }
            // A cancelled capture or a null intent yields null, so the page receives a null array
            // instead of an empty one.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (result != null) {
                results = new Uri[]{result};
            }
            // The array callback takes precedence. The check above ensures that uploadMessage is
            // non-null in the else branch.
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(results);
                setUploadMessageAboveL(null);
            } else {
                uploadMessage.onReceiveValue(result);
                setUploadMessage(null);
            }
            return true;
        }
        // Other request codes are left for the caller to handle.
        return false;
    }


    /**
     * open native camera
     */
    private void openCamera(Activity activity) {
        // The file name comes from the current time, in milliseconds,
        // under a temp folder whose parent directories are created if needed.
        cameraFile = new File(FileUtil.getRootDir(activity), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Creates the temp folder on first use so that the camera app can write the photo.
        if (!cameraFile.getParentFile().exists()) {
            cameraFile.getParentFile().mkdirs();
        }
        // The file is shared as a content Uri through the app's FileProvider authority, since
        // newer Android versions reject file Uris passed to other apps.
        Uri photoUri = FileProvider.getUriForFile(activity, "com.callazo.wanka.wk.fileprovider", cameraFile);
        Intent captureIntent = new Intent();
        captureIntent.addCategory(Intent.CATEGORY_DEFAULT);
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        activity.startActivityForResult(captureIntent, 10000);
    }

    /**
     * Request 10001 from openImageChooser, handed on by the activities: allowed, the camera opens
     * for the waiting chooser; refused or cancelled, the chooser is answered as for a cancelled
     * photo.
     */
    public void handlePermissionResult(Activity activity, int requestCode, int[] grantResults) {
        // An empty grantResults array, as for a cancelled permission dialog, falls into the cancel
        // branch.
        if (requestCode == 10001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera(activity);
        } else if (requestCode == 10001) {
            handleImageResult(10000, Activity.RESULT_CANCELED, null);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity, WebChromeClient.FileChooserParams fileChooserParams) {
        // Reads only the first accept type, which is also the one used for the face-check test
        // below.
        LogUtil.d("faceVerify", "accept is " + fileChooserParams.getAcceptTypes()[0] + "---url---" + webView.getUrl());
        // A request counts as a face check when either the accept type matches or the page URL has
        // the webank prefix.
        if ("video/webank".equals(fileChooserParams.getAcceptTypes()[0]) || webView.getUrl().startsWith("https://ida.webank.com/")) {
            if (!hasCameraPermission(activity)) {
                this.requestCameraPermission(activity);
                // Answered with no file, so the page's input can open again once the camera is allowed.
                filePathCallback.onReceiveValue(null);
            } else {
                // The callback is stored only when recording actually starts, and
                // handleVideoResult answers it.
                this.setUploadMessageAboveL(filePathCallback);
                this.startVideoCapture(activity);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes a photo with the camera for an "external/image/*" chooser request.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean openImageChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity, String acceptType) {
        if ("external/image/*".equals(acceptType)) {
            // Stored before the permission request so that handlePermissionResult can answer it
            // whether the camera is allowed or refused.
            this.setUploadMessageAboveL(filePathCallback);
            if (!hasCameraPermission(activity)) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 10001);
            } else {
                this.openCamera(activity);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the camera-permission dialog from the shared permission layout and camera icon. "去开启"
     * closes it and opens this app's system settings page, and "不用了" only closes it.
     */
    private void showCameraPermissionDialog(final Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_common_permission, null, false);
        ((ImageView) view.findViewById(R.id.dialog_common_icon)).setImageResource(R.drawable.camera_icon);
        final CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(activity, 16);
        CommonDialog dialog = dialogBuilder
                .setView(view)
                .setTitle("开启相机权限")
                .setMessage("发现您尚未开启相机权限，立即开启相机权限以完成认证")
                .setNegativeButton("不用了", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (null != dialogBuilder) {
                            dialogBuilder.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setPositiveButton("去开启", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (null != dialogBuilder) {
                            dialogBuilder.dismiss();
                        }
                        // Opens this app's details page in system settings, where the camera
                        // permission can be switched on.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .create();
        new DialogManager().show(dialog, 1);
    }

}
