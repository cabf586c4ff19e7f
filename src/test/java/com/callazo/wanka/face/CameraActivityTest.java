/*
 * Drives the ID-photo CameraActivity on Robolectric's shadow camera. takePicture opens the screen
 * with type J1201, fakes the preview surface coming up, reports a successful autofocus and taps
 * submit. The test runs it twice. First a directory occupies the picture's path, so saving fails
 * and the screen stays open with RESULT_CANCELED. Then, with the path free, the JPEG is written,
 * RESULT_OK is set and the screen finishes.
 */
package com.callazo.wanka.face;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.callazo.wanka.R;
import com.callazo.wanka.ui.activity.CameraActivity;
import com.callazo.wanka.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ID-photo camera on Robolectric's shadow camera (legacy graphics decode any picture bytes). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CameraActivityTest {

    @Test
    public void frontOfIdCardIsTakenSavedAndReturnsOk() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera id 0 as back-facing so the screen has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        // A picture that cannot be written (a folder holds its name) returns no result.
        File picture = new File(FileUtil.getAppDirPath(RuntimeEnvironment.getApplication()), "images/authImage.jpg");
        // mkdirs creates a folder named authImage.jpg, along with images/.
        assertTrue(picture.mkdirs());
        CameraActivity failed = takePicture();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
        assertFalse(failed.isFinishing());
        // Removing the folder frees the path for the second run.
        assertTrue(picture.delete());

        CameraActivity activity = takePicture();
        assertTrue(picture.length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    private static CameraActivity takePicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("type", "J1201");
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();

        // The surface comes up: the camera opens, focuses and the preview gets ready.
        SurfaceView preview = activity.findViewById(R.id.camera_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The callbacks are copied first, as a callback may add or remove callbacks while the loop
        // runs.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            // Reports format 0 with a 176×144 surface.
            callback.surfaceChanged(holder, 0, 176, 144);
        }
        // The screen keeps its camera in a private field named camera, read here by reflection.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        shadowOf(camera).invokeAutoFocusCallback(true, camera);

        activity.findViewById(R.id.camera_submit).performClick();
        // Runs the picture callback and the save queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
