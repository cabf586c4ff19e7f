/*
 * Drives the account screens against the stub server. Each test builds an activity, types into its
 * fields and clicks, letting StubRule.settle run the requests and their callbacks after each
 * click. It then checks the error text, the next started intent, the stub's stored user or the
 * app's saved login. Started intents are not launched on their own, so next reads them and start
 * builds the following screen from them by hand.
 */
package com.callazo.wanka.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.callazo.wanka.R;
import com.callazo.wanka.StubRule;
import com.callazo.wanka.model.newuser.UserController;
import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.ui.activity.AuthenticationActivity;
import com.callazo.wanka.ui.activity.BindingSuccessActivity;
import com.callazo.wanka.ui.activity.ChooseBindPhoneActivity;
import com.callazo.wanka.ui.activity.FaceDetectActivity;
import com.callazo.wanka.ui.activity.LoginActivity;
import com.callazo.wanka.ui.activity.MainActivity;
import com.callazo.wanka.ui.activity.RealNameVerifyActivity;
import com.callazo.wanka.ui.activity.ResetPwdActivity;
import com.callazo.wanka.ui.activity.ResetPwdCodeActivity;
import com.callazo.wanka.ui.activity.SetPwdActivity;
import com.callazo.wanka.ui.activity.VerifyIdentificationActivity;
import com.callazo.wanka.ui.activity.VerifyPhoneActivity;
import com.callazo.wanka.utils.SPUtils;
import com.callazo.wanka.utils.StringUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    /**
     * A new stub server runs for every test, so users created in one test are gone in the next.
     */
    @Rule
    public StubRule stub = new StubRule();

    /**
     * setup takes the activity through create, start and resume. Settling then lets the requests
     * sent while opening answer before the test reads any field.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        stub.settle();
        return activity;
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the listener at once; settle then waits for the requests it sent and for
     * their callbacks.
     */
    private void click(View v) {
        v.performClick();
        stub.settle();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Each call consumes the oldest started intent not yet read, so two calls on one screen see
     * its first and second launches. It fails when the screen started nothing, or started a
     * different class.
     */
    private Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Signs the phone's user in on the stub and in the app; creates the user if needed. */
    private Store.User signIn(String phone) {
        // An existing user is reused as stored. The token from store.login goes straight into the
        // app's saved login, skipping every screen.
        Store.User u = stub.server.store.userByPhone(phone);
        if (u == null) {
            u = stub.server.store.createUser(phone);
        }
        UserOtherInfo.saveToken(stub.server.store.login(u));
        return u;
    }

    /**
     * Depth-first search for the first TextView, buttons included, whose text equals the given
     * text exactly; null when none matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newUserLogsInWithSmsCodeAndWrongCodeIsRefused() {
        String phone = "13912345678";
        LoginActivity login = stub.smsLogin(phone, false);
        String code = stub.server.store.lastSms(phone);
        // Changes only the first digit (a 1 becomes 2, anything else becomes 1), so the code is
        // wrong in exactly one place: 482913 becomes 182913.
        type(login, R.id.et_login_code, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        click(login.findViewById(R.id.btn_login));
        assertEquals("验证码错误，请重新输入", text(login, R.id.tv_error));
        assertFalse(login.isFinishing());

        type(login, R.id.et_login_code, code);
        click(login.findViewById(R.id.btn_login));
        assertTrue(login.isFinishing());
        Store.User user = stub.server.store.userByPhone(phone);
        assertNotNull(user);
        // After the correct code, the stub holds a user for the number, and the app saved that
        // user's token.
        assertEquals(user.token, UserOtherInfo.getInstance().token);
    }

    @Test
    public void passwordIsResetThroughSmsCodeThenLogsIn() {
        String phone = "13900000003";
        ResetPwdActivity reset = start(ResetPwdActivity.class, new Intent().putExtra("phoneNum", phone));
        // The confirm click has the stub send a code, which lastSms then reads for the next step.
        click(reset.findViewById(R.id.btn_confirm));
        ResetPwdCodeActivity codeStep = start(ResetPwdCodeActivity.class, next(reset, ResetPwdCodeActivity.class));
        type(codeStep, R.id.et_code, stub.server.store.lastSms(phone));
        click(codeStep.findViewById(R.id.btn_confirm));
        // The page was open for another number; reused, it takes this number and code.
        Intent toSetPwd = next(codeStep, SetPwdActivity.class);
        // setup runs with the other number and code 000000 before newIntent delivers toSetPwd, so
        // the password only lands under phone if the page uses the new intent's values.
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, new Intent(toSetPwd)
                .putExtra("userPhone", "13900000001").putExtra("verifyCode", "000000")).setup().newIntent(toSetPwd).get();
        // abcdef has letters but no digit, so it fails the 6-16 letters-and-digits rule and shows
        // pwd_info. xyz789 has both kinds in six characters, so it passes.
        type(setPwd, R.id.et_pwd, "abcdef");
        type(setPwd, R.id.et_pwd_new, "abcdef");
        click(setPwd.findViewById(R.id.btn_complete));
        assertEquals(setPwd.getString(R.string.pwd_info), text(setPwd, R.id.tv_error));
        type(setPwd, R.id.et_pwd, "xyz789");
        type(setPwd, R.id.et_pwd_new, "xyz789");
        click(setPwd.findViewById(R.id.btn_complete));
        assertTrue(setPwd.isFinishing());
        assertEquals("xyz789", stub.server.store.userByPhone(phone).password);

        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_login_phone, phone);
        click(login.findViewById(R.id.btn_login));
        // For this number, the first click shows the password field.
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_login_pwd).getVisibility());
        // abc123 meets the password rule but is not this account's password, so the server's
        // refusal is shown.
        type(login, R.id.et_login_pwd, "abc123");
        click(login.findViewById(R.id.btn_login));
        assertEquals("账号或密码错误", text(login, R.id.tv_error));
        type(login, R.id.et_login_pwd, "xyz789");
        click(login.findViewById(R.id.btn_login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void realNameFormChecksInputAndServerAnswers() {
        Store.User user = signIn("13912340001");
        AuthenticationActivity auth = start(AuthenticationActivity.class, new Intent());
        View submit = auth.findViewById(R.id.realname_auth_continue);
        // With only the ID number filled in, the name error is the one shown.
        type(auth, R.id.et_real_name_id_number, "310104199211200040");
        click(submit);
        assertEquals(auth.getString(R.string.toast_auth_name_error), text(auth, R.id.tv_error));

        type(auth, R.id.et_real_name_name, "张三");
        // Fourteen digits fit neither the 18-digit nor the 15-digit form. The expected text comes
        // from StringUtil.checkIdCard itself, so the test follows any change to that message.
        type(auth, R.id.et_real_name_id_number, "31010419921120");
        click(submit);
        TextView probe = new TextView(auth);
        StringUtil.checkIdCard("31010419921120", probe);
        assertEquals(probe.getText().toString(), text(auth, R.id.tv_error));

        type(auth, R.id.et_real_name_name, "李四");
        type(auth, R.id.et_real_name_id_number, "310104199211200040");
        // A name the stub does not match to this ID number brings back the server's mismatch
        // message.
        click(submit);
        assertEquals("姓名与身份证号不一致，请核对后重新输入", text(auth, R.id.tv_error));

        type(auth, R.id.et_real_name_name, "张三");
        click(submit);
        assertTrue(auth.isFinishing());
        assertEquals("310104199211200040", user.idNo);
    }

    @Test
    public void licenceCaseNeedsTheTickedAuthorisation() {
        Store.User user = signIn("13912340002");
        AuthenticationActivity auth = start(AuthenticationActivity.class, new Intent());
        type(auth, R.id.et_real_name_name, "赵授权");
        // With this name and ID number, submitting opens a dialog, and nothing is saved yet.
        type(auth, R.id.et_real_name_id_number, "440305198808080055");
        click(auth.findViewById(R.id.realname_auth_continue));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View agree = dialog.findViewById(R.id.ll_agree_authorize);
        assertFalse(agree.isEnabled());
        assertNull(user.idNo);

        // Ticking the check box enables the agree row; agreeing saves the name and closes the
        // form.
        click(dialog.findViewById(R.id.btn_dialog_check));
        assertTrue(agree.isEnabled());
        click(agree);
        assertTrue(auth.isFinishing());
        assertEquals("赵授权", user.name);
    }

    @Test
    public void twoPhoneUserPicksANumberAndReachesSmsOrFaceStep() {
        // This account has two phones, so the finished SMS login leads to the phone chooser.
        LoginActivity login = stub.smsLogin("13900000001", true);
        Intent choose = next(login, ChooseBindPhoneActivity.class);
        ChooseBindPhoneActivity activity = start(ChooseBindPhoneActivity.class, choose);
        RadioGroup group = activity.findViewById(R.id.rGChoosePhone);

        // Radio buttons are found by id. Id 1 picks 13900000002, which goes to the one-to-one face
        // step; id 0 picks 13900000001, which goes to the SMS step.
        click(group.findViewById(1));
        click(activity.findViewById(R.id.btConfirm));
        // The choice must be confirmed again in a dialog, whose button is found by its text.
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选好了"));
        Intent face = next(activity, FaceDetectActivity.class);
        assertEquals("13900000002", face.getStringExtra("phone"));
        assertTrue(face.getBooleanExtra("isOneToOne", false));
        FaceDetectActivity faceStep = start(FaceDetectActivity.class, face);
        assertEquals("王多号", text(faceStep, R.id.face_name));
        // The ID number is masked as formatCertId does: the first four and last four of its 18
        // characters are kept, and the ten between are starred.
        assertEquals("1101**********0011", text(faceStep, R.id.face_id_card));

        click(group.findViewById(0));
        click(activity.findViewById(R.id.btConfirm));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选好了"));
        VerifyPhoneActivity sms = start(VerifyPhoneActivity.class, next(activity, VerifyPhoneActivity.class));
        type(sms, R.id.et_code, stub.server.store.lastSms("13900000001"));
        click(sms.findViewById(R.id.btn_confirm));
        assertEquals("13900000001", next(sms, BindingSuccessActivity.class).getStringExtra("phoneNum"));
        // Binding the first number removes the stub's user for the second number.
        assertNull(stub.server.store.userByPhone("13900000002"));

        assertTrue(UserController.isLogin());
        // Backing out of the chooser returns to login, logs the app out and clears the saved
        // user_other_info preference to an empty string.
        activity.handleBackEvent();
        next(activity, LoginActivity.class);
        assertFalse(UserController.isLogin());
        assertEquals("", SPUtils.get(activity, "user_other_info", ""));
    }

    @Test
    public void newDeviceLoginPassesTheBankCardCheckWithASixteenDigitCard() {
        String phone = "13900000041";
        // With newDevice set on the stub's user, the finished SMS login leaves the app logged out
        // and opens the bank card check.
        stub.server.store.createUser(phone).extra.put("newDevice", true);
        LoginActivity login = stub.smsLogin(phone, true);
        assertFalse(UserController.isLogin());
        VerifyIdentificationActivity verify = start(VerifyIdentificationActivity.class, next(login, VerifyIdentificationActivity.class));
        type(verify, R.id.et_verifyIdentificationActivity_inputBankCardNumber, "6217000010012348");
        // The field groups the 16 digits in fours as they are typed: 6217000010012348 shows as
        // 6217 0000 1001 2348.
        assertEquals("6217 0000 1001 2348", text(verify, R.id.et_verifyIdentificationActivity_inputBankCardNumber));
        type(verify, R.id.et_verifyIdentificationActivity_inputPhoneNumber, phone);
        click(verify.findViewById(R.id.tv_verifyIdentificationActivity_getVerifyCode));
        type(verify, R.id.et_verifyIdentificationActivity_inputVerifyCode, stub.server.store.lastSms(phone));
        click(verify.findViewById(R.id.btn_verifyIdentificationActivity_next));
        // Card, phone and SMS code together complete the login and open the main screen.
        next(verify, MainActivity.class);
        assertTrue(UserController.isLogin());

        // A bound card known by its bank name alone
        stub.server.store.userByPhone(phone).extra.put("cards", List.of(Map.of("type", "0",
                "source", "893E3C86B26EB1B10A858A47DB453125", "bankName", "招商银行")));
        // Reopened with no extras after a card known only by its bank name is added. The
        // bound-card row shows, and its text starts with that name.
        verify = start(VerifyIdentificationActivity.class, new Intent());
        assertEquals(View.VISIBLE, verify.findViewById(R.id.rl_verifyIdentificationActivity_bindedBankCardNumber).getVisibility());
        assertTrue(text(verify, R.id.tv_verifyIdentificationActivity_bindedBankCardNumber).startsWith("招商银行"));
    }

    @Test
    public void idCardCheckAcceptsTheAccountsNumberOnly() {
        signIn("13900000003");
        RealNameVerifyActivity verify = start(RealNameVerifyActivity.class, new Intent());
        type(verify, R.id.et_verify_card, "310104199211200040");
        // A well-formed number that is not this account's is refused with the general message, and
        // the page stays open.
        click(verify.findViewById(R.id.bt_next_step));
        assertEquals("抱歉，您输入的信息有误，请重新输入", text(verify, R.id.tv_error));
        assertFalse(verify.isFinishing());

        type(verify, R.id.et_verify_card, "110101198505120037");
        click(verify.findViewById(R.id.bt_next_step));
        // The account's own number opens the main screen and closes the check.
        next(verify, MainActivity.class);
        assertTrue(verify.isFinishing());
    }
}
