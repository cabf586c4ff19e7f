/*
 * Runs the settings screens under Robolectric against the stub server: logout, phone change,
 * device list, about us, the test dialogs, gesture and login-password security, and the share
 * panel. Most tests sign in a fresh stub user with a known password, drive a screen, and then
 * check both the UI and the user's record on the stub. Started activities are read from the
 * application shadow and built by hand when a flow continues onto the next screen.
 */
package com.callazo.wanka.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callazo.wanka.R;
import com.callazo.wanka.StubRule;
import com.callazo.wanka.model.newuser.UserController;
import com.callazo.wanka.model.newuser.UserInfo;
import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.ui.DialogTestActivity;
import com.callazo.wanka.ui.activity.AboutUsActivity;
import com.callazo.wanka.ui.activity.DeviceManageActivity;
import com.callazo.wanka.ui.activity.GestureEditActivity;
import com.callazo.wanka.ui.activity.GestureVerifyActivity;
import com.callazo.wanka.ui.activity.ModifyPhoneNumActivity;
import com.callazo.wanka.ui.activity.ModifyPwdActivity;
import com.callazo.wanka.ui.activity.ModifyResultActivity;
import com.callazo.wanka.ui.activity.SecuritySettingActivity;
import com.callazo.wanka.ui.activity.SettingActivity;
import com.callazo.wanka.ui.activity.VerificationCodeActivity;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.GestureUtils;
import com.callazo.wanka.utils.ShareUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public StubRule stub = new StubRule();

    /**
     * Creates the user with password "abc123", which the password test uses as the correct old
     * password.
     */
    private Store.User login(String phone) {
        Store.User u = stub.server.store.createUser(phone);
        u.password = "abc123";
        UserOtherInfo.saveToken(stub.server.store.login(u));
        return u;
    }

    /**
     * Returns null when nothing was started, which the phone-number test relies on.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the first view under root showing exactly this text. */
    static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void settingsShowRowsAndPerfectInformationTip_logoutEndsSession() {
        Store.User u = login("13900000001");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        stub.settle();
        TextView tip = activity.findViewById(R.id.tv_perfect_information_tip);
        // For a new user the tip reads as still to be completed and is drawn selected.
        assertEquals("待完善", tip.getText().toString());
        assertTrue(tip.isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mine_ll_education).getVisibility());
        assertEquals(activity.getString(R.string.calendar_to_open),
                ((TextView) activity.findViewById(R.id.tv_calendar_remind)).getText().toString());

        activity.findViewById(R.id.btn_logout).performClick();
        stub.settle();
        assertTrue(activity.isFinishing());
        assertFalse(UserController.isLogin());
        // Logout also clears the session on the stub, and reloading UserInfo does not bring the
        // login back.
        assertNull(u.token);
        UserInfo.init();
        assertFalse(UserController.isLogin());
    }

    @Test
    public void changePhone_tenDigitsRefused_elevenReachCodeStep_rightCodeEndsLoggedOut() {
        Store.User u = login("13900000002");
        ModifyPhoneNumActivity modify = Robolectric.buildActivity(ModifyPhoneNumActivity.class).setup().get();
        EditText input = modify.findViewById(R.id.et_iphone_num);
        // Ten digits are refused with a toast and no screen is started.
        input.setText("1390000000");
        modify.findViewById(R.id.btn_confirm).performClick();
        assertEquals(modify.getString(R.string.toast_register_phone_error), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        input.setText("13911112222");
        modify.findViewById(R.id.btn_confirm).performClick();
        Intent code = nextStarted();
        assertEquals(VerificationCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("13911112222", code.getStringExtra("mobile"));

        Activity verify = Robolectric.buildActivity(VerificationCodeActivity.class, code).setup().get();
        stub.settle();
        ((EditText) verify.findViewById(R.id.et_code)).setText(stub.server.store.lastSms("13911112222"));
        verify.findViewById(R.id.btn_confirm).performClick();
        stub.settle();
        Intent result = nextStarted();
        assertEquals(ModifyResultActivity.class.getName(), result.getComponent().getClassName());
        // Status 0 on the result screen goes with the phone change succeeding on the stub;
        // confirming the result ends the session.
        assertEquals(0, result.getIntExtra("status", -1));
        assertEquals("13911112222", u.phone);

        Activity done = Robolectric.buildActivity(ModifyResultActivity.class, result).setup().get();
        done.findViewById(R.id.bt_confirm).performClick();
        assertFalse(UserController.isLogin());
    }

    @Test
    public void deviceList_firstNotDeletable_otherDeletedOnStubToo() {
        login("13900000003");
        DeviceManageActivity activity = Robolectric.buildActivity(DeviceManageActivity.class).setup().get();
        stub.settle();
        RecyclerView list = activity.findViewById(R.id.rv_dm);
        // Measuring and laying out the list makes it create its view holders; without that,
        // `findViewHolderForAdapterPosition` finds none.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals(3, list.getAdapter().getItemCount());

        // The first device accepts no delete: a long press on it opens no dialog.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertNull(ShadowDialog.getLatestDialog());

        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(clickText(dialog.getWindow().getDecorView(), "确定"));
        stub.settle();
        assertEquals(2, list.getAdapter().getItemCount());

        // A fresh screen loads the list from the stub again, proving the delete reached the
        // server.
        DeviceManageActivity again = Robolectric.buildActivity(DeviceManageActivity.class).setup().get();
        stub.settle();
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rv_dm)).getAdapter().getItemCount());
    }

    @Test
    public void aboutUsShowsVersionAndOpensLicencePages() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.about_us_version)).getText().toString()
                .contains(CommonUtils.getVersionName()));
        activity.findViewById(R.id.rl_business_license_layout).performClick();
        // Compares with the intent's whole URI string, so the page key may appear anywhere in it.
        assertTrue(nextStarted().toUri(0).contains("BUSINESS_LICENSE"));
        // Logged out: the other licences page sends the guest to login instead.
        activity.findViewById(R.id.rl_business_other_license_layout).performClick();
        assertFalse(nextStarted().toUri(0).contains("BUSINESS_OTHER_LICENSE"));
    }

    @Test
    public void eachTestDialogOpensAndCloses() {
        DialogTestActivity activity = Robolectric.buildActivity(DialogTestActivity.class).setup().get();
        int[] buttons = {R.id.btn_dialog1, R.id.btn_dialog2, R.id.btn_dialog3, R.id.btn_dialog4};
        // Close label per dialog, in button order; null means that dialog is closed with back.
        String[] close = {"暂不", "不用了", null, "取消"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            assertTrue("dialog " + (i + 1), dialog.isShowing());
            if (close[i] == null) {
                dialog.onBackPressed();
            } else {
                assertTrue(clickText(dialog.getWindow().getDecorView(), close[i]));
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse("dialog " + (i + 1), dialog.isShowing());
            // Clears the recorded dialogs, so the next round's `getLatestDialog` does not return
            // this one.
            ShadowDialog.reset();
        }
    }

    @Test
    public void securityGestureSwitchOffOpensEdit_onOpensCloseAndReset_passwordRowOpensModify() {
        login("13900000004");
        ActivityController<SecuritySettingActivity> controller = Robolectric.buildActivity(SecuritySettingActivity.class).setup();
        SecuritySettingActivity activity = controller.get();
        stub.settle();
        // With no gesture saved, the row for changing it is hidden, and the switch opens the
        // editor with fromType 2.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_mdf_gesture_password).getVisibility());
        activity.findViewById(R.id.ll_mdf_gesture_password_switch).performClick();
        Intent edit = nextStarted();
        assertEquals(GestureEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("fromType", 0));

        // Saving a gesture and resuming turns the switch on; tapping it now asks for verification
        // before closing.
        GestureUtils.saveGesture(activity, "01258");
        controller.pause().resume();
        stub.settle();
        assertTrue(activity.findViewById(R.id.iv_mdf_gesture_password_status).isSelected());
        activity.findViewById(R.id.ll_mdf_gesture_password_switch).performClick();
        Intent close = nextStarted();
        assertEquals(GestureVerifyActivity.class.getName(), close.getComponent().getClassName());
        assertTrue(close.getBooleanExtra("isCloseGester", false));
        activity.findViewById(R.id.ll_gestures_pwd_modify).performClick();
        assertTrue(nextStarted().getBooleanExtra("isResetGester", false));
        activity.findViewById(R.id.ll_login_pwd_modify).performClick();
        assertEquals(ModifyPwdActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void modifyPwd_ruleAndWrongOldRefused_rightOldChangesItOnStub() {
        Store.User u = login("13900000005");
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        EditText old = activity.findViewById(R.id.et_old_pwd);
        EditText fresh = activity.findViewById(R.id.et_new_pwd);
        TextView error = activity.findViewById(R.id.tv_error);
        old.setText("wrong1");
        fresh.setText("123456");
        activity.findViewById(R.id.btn_confirm).performClick();
        // "123456" breaks the password rule, so the message shows before any request is sent.
        assertEquals(activity.getString(R.string.pwd_info), error.getText().toString());

        fresh.setText("new123");
        activity.findViewById(R.id.btn_confirm).performClick();
        stub.settle();
        // The error text here comes from the stub after it checked the old password.
        assertEquals("原密码错误", error.getText().toString());
        old.setText("abc123");
        activity.findViewById(R.id.btn_confirm).performClick();
        stub.settle();
        assertTrue(activity.isFinishing());
        assertEquals("new123", u.password);
    }

    @Test
    public void sharePanelItemStartsShare_baseActivityHandsResultBack() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        boolean[] shared = {false};
        // The callback receives whether the share succeeded.
        Dialog panel = ShareUtils.showSharePanel(activity, "hi", false, ok -> shared[0] = ok);
        GridView grid = panel.findViewById(R.id.gv_share);
        assertEquals(2, grid.getAdapter().getCount());
        // Choosing the first of the two targets closes the panel and starts the share for a result
        // with the text.
        grid.performItemClick(null, 0, 0);
        assertFalse(panel.isShowing());
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("hi", share.getStringExtra(Intent.EXTRA_TEXT));
        // Handing back RESULT_OK through the activity reaches the panel's callback as true.
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
        assertTrue(shared[0]);
    }
}
