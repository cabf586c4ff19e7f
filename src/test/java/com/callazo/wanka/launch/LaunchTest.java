/*
 * Walks the app's launch paths under Robolectric: privacy consent and the splash ad, deep links
 * and push extras handed from the splash to MainActivity, returning from the background, gesture
 * unlock, the expired-session dialog, and switching the server address. Screens are not chained
 * automatically; each test reads the intent the previous screen started with `next()` and builds
 * that activity itself. `splash()` sets the terms flag and waits out the ad request, and `draw()`
 * feeds touch strokes to the gesture lock view. `backAfter()` fakes time spent in the background
 * by writing BaseActivity's private background timestamp, then restarts MainActivity and returns
 * what it launched.
 */
package com.callazo.wanka.launch;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callazo.wanka.R;
import com.callazo.wanka.StubRule;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.model.bean.AdBean;
import com.callazo.wanka.model.newuser.UserController;
import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.network.url.WankaBaseUrls;
import com.callazo.wanka.ui.activity.AppDialogActivity;
import com.callazo.wanka.ui.activity.ChooseTestAddressActivity;
import com.callazo.wanka.ui.activity.GestureEditActivity;
import com.callazo.wanka.ui.activity.GestureVerifyActivity;
import com.callazo.wanka.ui.activity.LoginActivity;
import com.callazo.wanka.ui.activity.MainActivity;
import com.callazo.wanka.ui.activity.PrivacyAuthActivity;
import com.callazo.wanka.ui.activity.SplashActivity;
import com.callazo.wanka.ui.activity.WebViewActivity;
import com.callazo.wanka.ui.widget.GestureLockView;
import com.callazo.wanka.utils.GestureUtils;
import com.callazo.wanka.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Gives each test a fresh stub server that the app's network calls go to.
     */
    @Rule
    public StubRule stub = new StubRule();

    /**
     * Takes the next activity intent the application recorded and fails unless it exists and
     * targets the expected class. Each call consumes one intent, so calls must follow the order
     * the app started screens in.
     */
    private Intent next(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the splash with the terms accepted and lets its ad request (1 s later) come back. */
    private SplashActivity splash(Intent intent) {
        // With first_privcy set, the splash skips the consent screen and goes straight to its ad
        // flow.
        SPUtils.put(RuntimeEnvironment.getApplication(), "first_privcy", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Runs one second of main-looper time so the delayed ad request is sent, and settle
        // answers it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        stub.settle();
        return splash;
    }

    /**
     * Draws a gesture on the 3x3 lock grid. Each point is an index 0..8 read row by row: column is
     * index % 3, row is index / 3, and the touch lands in the cell's centre. For example, on a
     * 300x300 view point 5 is column 2, row 1, so x = 100 * 2.5 = 250 and y = 100 * 1.5 = 150. The
     * stroke is one DOWN, MOVEs through the rest, and UP at the last point.
     */
    private void draw(Activity activity, int... points) {
        // Lets the view be laid out first; with zero width every point would map to the origin,
        // which the assertion below rules out.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        GestureLockView view = activity.findViewById(R.id.gesture_lock_view);
        assertTrue(view.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < points.length; i++) {
            x = view.getWidth() / 3f * (points[i] % 3 + 0.5f);
            y = view.getHeight() / 3f * (points[i] / 3 + 0.5f);
            // All events share one timestamp, so the stroke needs no time to pass.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartAsksPrivacyThenSplashAdLeadsToHomeTab() {
        // The splash is opened from a link while consent is not yet given, so it first sends the
        // user to PrivacyAuthActivity.
        Uri link = Uri.parse(stub.server.baseUrl() + "h5/PRIVACY_POLICY");
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        // Gives the splash 800 ms on the main looper to start the consent screen.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        PrivacyAuthActivity privacy = Robolectric.buildActivity(PrivacyAuthActivity.class, next(PrivacyAuthActivity.class)).setup().get();
        privacy.findViewById(R.id.btn_agree).performClick();
        assertEquals(true, SPUtils.get(privacy, "first_privcy", false));
        Intent linked = next(MainActivity.class);
        // After consent, MainActivity gets distributionType 5 together with the original link as
        // its data.
        assertEquals(5, linked.getIntExtra("distributionType", -1));
        assertEquals(link, linked.getData());

        SplashActivity splash = splash(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_jump).getVisibility());
        // The skip label starts with a single-digit countdown.
        assertTrue(text(splash, R.id.splash_jump).matches("\\d S \\| 跳过"));
        splash.findViewById(R.id.splash_jump).performClick();
        Intent toMain = next(MainActivity.class);
        // Skipping the ad gives distributionType 0 and finishes the splash; MainActivity then
        // opens on tab 0.
        assertEquals(0, toMain.getIntExtra("distributionType", -1));
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertEquals(0, main.getCurrentTab());
    }

    @Test
    public void decliningPrivacyLeavesTheApp() {
        PrivacyAuthActivity privacy = Robolectric.buildActivity(PrivacyAuthActivity.class).setup().get();
        privacy.findViewById(R.id.btn_disagree).performClick();
        assertTrue(privacy.isFinishing());
        assertEquals(false, SPUtils.get(privacy, "first_privcy", false));
    }

    @Test
    public void tappingTheAdHandsItToMain() {
        SplashActivity splash = splash(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        splash.findViewById(R.id.splash_button).performClick();
        Intent toMain = next(MainActivity.class);
        // Tapping the ad gives distributionType 1 and passes the AdBean in a bundle stored under
        // the key "adBean".
        assertEquals(1, toMain.getIntExtra("distributionType", -1));
        AdBean ad = (AdBean) toMain.getBundleExtra("adBean").getSerializable("adBean");
        assertEquals(stub.server.baseUrl() + "h5/splash_ad", ad.getUrl());
        assertEquals(1001L, ad.getId());
        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // MainActivity opens the ad URL in WebViewActivity with "?nav=N" appended.
        assertEquals(ad.getUrl() + "?nav=N", next(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void pushToUserOpensMineTab() {
        List<String> batches = new ArrayList<>();
        // Records each batchNum the app reports, to check the push batch is reported exactly once.
        stub.server.api("PUSH_BATCH_NUM", req -> batches.add(req.param("batchNum")));
        // The push payload asks for the native "user" page, which maps to tab index 4.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("extras", "{\"pageType\":\"native\",\"linkUrl\":\"user\",\"batchNum\":\"B7\"}");
        SplashActivity splash = splash(intent);
        splash.findViewById(R.id.splash_jump).performClick();
        Intent toMain = next(MainActivity.class);
        assertEquals(4, toMain.getIntExtra("tabIndex", -1));
        assertEquals(0, toMain.getIntExtra("distributionType", -1));
        assertEquals(Collections.singletonList("B7"), batches);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        stub.settle();
        assertEquals(4, main.getCurrentTab());
        // As a guest, the tab at index 4 shows the login/register prompt in place of a name.
        assertEquals("登录/注册", text(main, R.id.mine_name));
    }

    /** MainActivity away in the background for ms (set by reflection: BaseActivity reads System time, which Robolectric does not move). */
    private Intent backAfter(long ms, Class<?> expected) throws Exception {
        // Starts MainActivity signed in or not, depending on the token the calling test stored
        // beforehand.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        stub.settle();
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Empties the running-process list the app would read, before the activity goes to the
        // background.
        shadowOf(am).setProcesses(Collections.emptyList());
        controller.pause().stop();
        Field away = BaseActivity.class.getDeclaredField("backgroundTime");
        away.setAccessible(true);
        // Moves the stored background time back by ms, so on return the activity sees that much
        // time away.
        away.setLong(controller.get(), System.currentTimeMillis() - ms);
        // Drains intents started before this point, so `next(expected)` below reads what the
        // return itself started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the home tab started
        }
        controller.restart().resume();
        return next(expected);
    }

    @Test
    public void loggedOutReturnAfterThirtySecondsShowsTheSplashAgain() throws Exception {
        // Logged out, 31 s away is enough for the splash to be shown again, flagged as coming from
        // the background.
        assertTrue(backAfter(31_000, SplashActivity.class).getBooleanExtra("isBackground", false));
    }

    @Test
    public void gestureAskedAfterTwoMinutesAwayWrongRefusedRightLetsIn() throws Exception {
        // Signs in a fresh stub user so that a gesture can be set and asked for.
        UserOtherInfo.saveToken(stub.server.store.login(stub.server.store.createUser("13800138000")));
        try {
            // fromType 2 opens the gesture editor in the mode the security settings use; the
            // pattern is drawn twice, to enter and then confirm it.
            GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class,
                    new Intent().putExtra("fromType", 2)).setup().get();
            draw(edit, 0, 1, 2, 5, 8);
            draw(edit, 0, 1, 2, 5, 8);
            assertTrue(edit.isFinishing());

            // Signed in with a gesture set, 121 s away sends the user to GestureVerifyActivity.
            Intent ask = backAfter(121_000, GestureVerifyActivity.class);
            assertTrue(ask.getBooleanExtra("isBackground", false));
            ActivityController<GestureVerifyActivity> lock = Robolectric.buildActivity(GestureVerifyActivity.class, ask).setup();
            GestureVerifyActivity verify = lock.get();
            assertTrue(GestureVerifyActivity.isShowing);
            // A four-point pattern that differs from the saved one shows an error hint and keeps
            // the lock open.
            draw(verify, 0, 3, 6, 7);
            assertTrue(text(verify, R.id.tv_gesture_hint).contains("错误"));
            assertFalse(verify.isFinishing());
            draw(verify, 0, 1, 2, 5, 8);
            assertTrue(verify.isFinishing());
            lock.destroy();
        } finally {
            UserOtherInfo.saveToken("");
        }
    }

    @Test
    public void coldStartOfLoggedInUserAsksGestureThenGoesOnOrForgets() {
        Context app = RuntimeEnvironment.getApplication();
        // Signs in through the SMS flow the rule provides.
        stub.smsLogin("13912340000", true);
        try {
            assertTrue(UserController.isLogin());
            // The saved string lists the point indices in order, the same pattern that `draw(…, 0,
            // 1, 2, 5, 8)` produces.
            GestureUtils.saveGesture(app, "01258");
            SplashActivity splash = splash(new Intent(app, SplashActivity.class));
            splash.findViewById(R.id.splash_jump).performClick();
            ActivityController<GestureVerifyActivity> lock = Robolectric.buildActivity(GestureVerifyActivity.class,
                    next(GestureVerifyActivity.class)).setup();
            // The splash stays open behind the lock until the gesture is verified, then finishes
            // once MainActivity is started.
            assertFalse(splash.isFinishing());
            draw(lock.get(), 0, 1, 2, 5, 8);
            assertEquals(0, next(MainActivity.class).getIntExtra("distributionType", -1));
            assertTrue(splash.isFinishing());
            lock.destroy();

            splash = splash(new Intent(app, SplashActivity.class));
            splash.findViewById(R.id.splash_jump).performClick();
            lock = Robolectric.buildActivity(GestureVerifyActivity.class, next(GestureVerifyActivity.class)).setup();
            // Tapping "forget gesture" gives MainActivity distributionType 4, which sends it to
            // login, clears the gesture and ends the session.
            lock.get().findViewById(R.id.tv_forget_gesture).performClick();
            lock.destroy();
            Intent toMain = next(MainActivity.class);
            assertEquals(4, toMain.getIntExtra("distributionType", -1));
            Robolectric.buildActivity(MainActivity.class, toMain).setup();
            next(LoginActivity.class);
            assertFalse(GestureUtils.isGestureSet(app));
            assertFalse(UserController.isLogin());
        } finally {
            UserOtherInfo.saveToken("");
        }
    }

    @Test
    public void expiredSessionDialogLogsInAgainAndBackTwiceExits() {
        UserOtherInfo.saveToken(stub.server.store.login(stub.server.store.createUser("13800138000")));
        Intent login = new Intent(RuntimeEnvironment.getApplication(), AppDialogActivity.class).putExtra("type", "login");
        AppDialogActivity dialog = Robolectric.buildActivity(AppDialogActivity.class, login).setup().get();
        // The "login" dialog type shows the expired-session message.
        assertEquals("您的账户登录失效，请重新登录", text(dialog, R.id.tv_dialog_content));
        // Its button starts LoginActivity, ends the session and closes the dialog.
        dialog.findViewById(R.id.go_resrtpwd).performClick();
        next(LoginActivity.class);
        assertFalse(UserController.isLogin());
        assertTrue(dialog.isFinishing());

        dialog = Robolectric.buildActivity(AppDialogActivity.class, login).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the confirm toast; a second one closes the dialog.
        dialog.dispatchKeyEvent(back);
        assertEquals(dialog.getString(R.string.back_confirm), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        dialog.dispatchKeyEvent(back);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void chosenServerAddressGetsTheNextRequest() {
        // Starts a second stub server, whose splash ad handler records each adType it is asked
        // for.
        StubServer other = StubServer.start(0);
        List<String> asked = new ArrayList<>();
        other.api("SPLASH_AD", req -> {
            asked.add(req.param("adType"));
            return null;
        });
        try {
            ChooseTestAddressActivity choose = Robolectric.buildActivity(ChooseTestAddressActivity.class).setup().get();
            EditText address = choose.findViewById(R.id.et_address);
            // This address is not applied: the base URL stays the rule's stub server.
            address.setText("127.0.0.1:1/");
            choose.findViewById(R.id.btn_confirm).performClick();
            assertEquals(stub.server.baseUrl(), WankaBaseUrls.getBaseUrl());

            String url = other.baseUrl();
            // The address is entered without its trailing slash; the stored base URL has it back
            // and the app restarts at the splash.
            address.setText(url.substring(0, url.length() - 1));
            choose.findViewById(R.id.btn_confirm).performClick();
            assertEquals(url, WankaBaseUrls.getBaseUrl());
            next(SplashActivity.class);

            splash(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            // The next splash sends exactly one ad request, and it goes to the new server.
            assertEquals(Collections.singletonList("flashScreen"), asked);
        } finally {
            other.stop();
        }
    }
}
