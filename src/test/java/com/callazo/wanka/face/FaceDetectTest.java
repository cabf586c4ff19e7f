/*
 * Robolectric tests of the face-check screens against the stub. They cover binding a second phone
 * chosen in ChooseBindPhoneActivity and ending on BindingSuccessActivity, and a failed check
 * answered with an alert. They also cover a user with no enrolled face landing on
 * VerifyFaceFailedActivity and retrying, and a denied camera permission leading to a settings
 * dialog. Tests that reach the stub log a user in and save its token before building a screen,
 * then settle after each tap on face_start before asserting.
 */
package com.callazo.wanka.face;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.callazo.wanka.R;
import com.callazo.wanka.StubRule;
import com.callazo.wanka.model.bean.Login;
import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.ui.activity.BindingSuccessActivity;
import com.callazo.wanka.ui.activity.ChooseBindPhoneActivity;
import com.callazo.wanka.ui.activity.FaceDetectActivity;
import com.callazo.wanka.ui.activity.FaceDetectNewActivity;
import com.callazo.wanka.ui.activity.VerifyFaceFailedActivity;
import com.callazo.wanka.utils.ClickUtils;
import com.callazo.wanka.utils.StringUtil;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The face check as ChooseBindPhoneActivity starts it (isOneToOne, phone), against the stub. */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectTest {

    @Rule
    public StubRule stub = new StubRule();

    /**
     * Application context used to build intents and to grant or deny permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void twoPhoneUserPicksEnrolledNumberPassesFaceCheckAndSeesBindingSuccess() {
        // Logs in the stub user already holding 13900000001.
        UserOtherInfo.saveToken(stub.server.store.login(stub.server.store.userByPhone("13900000001")));
        // The chooser's multi-account extra, parsed from JSON, names 13900000001 as the login
        // number and 13900000002 as the other one.
        Intent choose = new Intent(app, ChooseBindPhoneActivity.class).putExtra("mutilAccountBean", new Gson().fromJson(
                "{\"isMulti\":true,\"loginMobile\":\"13900000001\",\"multiMobile\":\"13900000002\"}",
                Login.DataBean.MutilAccountBean.class));
        ChooseBindPhoneActivity chooser = Robolectric.buildActivity(ChooseBindPhoneActivity.class, choose).setup().get();
        // Picks the option the chooser created with view id 1.
        chooser.findViewById(1).performClick();
        chooser.findViewById(R.id.btConfirm).performClick();
        // Confirms in the dialog that appears after btConfirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive).performClick();
        stub.settle();

        // The face screen is built from the very intent the chooser started, so it gets the
        // chooser's extras.
        Intent face = shadowOf(chooser).getNextStartedActivity();
        FaceDetectActivity activity = Robolectric.buildActivity(FaceDetectActivity.class, face).setup().get();
        activity.findViewById(R.id.face_start).performClick();
        stub.settle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindingSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The face screen finishes once it hands over to the success page.
        assertTrue(activity.isFinishing());
        BindingSuccessActivity page = Robolectric.buildActivity(BindingSuccessActivity.class, next).setup().get();
        // The prompt contains 13900000002 in StringUtil.formatMobile's form.
        assertTrue(((TextView) page.findViewById(R.id.tv_binding_success_prompt)).getText().toString()
                .contains(StringUtil.formatMobile("13900000002")));
        // After the binding, the stub no longer holds a user under 13900000001.
        assertNull(stub.server.store.userByPhone("13900000001"));
    }

    @Test
    public void failedCheckOffersIdUploadInAnAlertView() {
        // A fresh user given a name and an ID number.
        Store.User user = stub.server.store.createUser("13800000003");
        user.name = "张三";
        user.idNo = "110101199001011234";
        UserOtherInfo.saveToken(stub.server.store.login(user));
        // Camera permission is granted up front so face_start goes straight to the check.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FaceDetectActivity activity = Robolectric.buildActivity(FaceDetectActivity.class).setup().get();
        // ClickUtils is a shared singleton, so its state is reset before the first tap.
        ClickUtils.INSTANCE.reset();

        activity.findViewById(R.id.face_start).performClick();
        stub.settle();

        ArrayList<View> ok = new ArrayList<>();
        // Finds the 确定 button by its text in the latest dialog's window.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        // Tapping it sets result code 256 with ret "2" and finishes the screen.
        assertEquals(256, shadowOf(activity).getResultCode());
        assertEquals("2", shadowOf(activity).getResultIntent().getStringExtra("ret"));
        assertTrue(activity.isFinishing());

        // The same failed check, answered with no data, on the base face screen
        FaceDetectNewActivity base = Robolectric.buildActivity(FaceDetectNewActivity.class).setup().get();
        stub.settle();
        // That answer leaves the base screen open.
        assertFalse(base.isFinishing());
    }

    @Test
    public void faceNotEnrolledOpensFailedPageAndCanTryAgain() {
        // A user created with no name or ID number.
        UserOtherInfo.saveToken(stub.server.store.login(stub.server.store.createUser("13800000002")));
        // Starts the screen as the chooser does, with isOneToOne and phone.
        Intent intent = new Intent(app, FaceDetectActivity.class).putExtra("isOneToOne", true).putExtra("phone", "13800000002");
        FaceDetectActivity activity = Robolectric.buildActivity(FaceDetectActivity.class, intent).setup().get();

        activity.findViewById(R.id.face_start).performClick();
        stub.settle();

        Intent failed = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyFaceFailedActivity.class.getName(), failed.getComponent().getClassName());
        // The face screen stays open under the failed page, so the retry below can tap it again.
        assertFalse(activity.isFinishing());

        VerifyFaceFailedActivity failedPage = Robolectric.buildActivity(VerifyFaceFailedActivity.class, failed).setup().get();
        failedPage.findViewById(R.id.bt_face_try_again).performClick();
        // Try again closes only the failed page.
        assertTrue(failedPage.isFinishing());

        // Back on the face screen, a second check runs against the stub again.
        ClickUtils.INSTANCE.reset();
        activity.findViewById(R.id.face_start).performClick();
        stub.settle();
        // The second check leads to the failed page again.
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyFaceFailedActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void deniedCameraPermissionShowsPermissionDialog() {
        FaceDetectActivity activity = Robolectric.buildActivity(FaceDetectActivity.class).setup().get();
        // Denied after setup, so the tap below has to ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);

        activity.findViewById(R.id.face_start).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // Robolectric only records a permission request, so the test answers it itself with a
        // single DENIED result.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Lets the dialog posted in response show.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("人脸识别需要您的相机权限，请前往设置打开",
                ((TextView) dialog.findViewById(R.id.dialog_common_message)).getText().toString());

        // "Go to settings" opens the app's details page.
        dialog.findViewById(R.id.dialog_common_positive).performClick();
        // The settings intent's data is a package: URI whose scheme-specific part is the app's
        // package name.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getData().getSchemeSpecificPart());
    }
}
