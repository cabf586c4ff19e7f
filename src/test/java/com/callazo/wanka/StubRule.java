package com.callazo.wanka;

import android.os.Looper;
import android.widget.EditText;

import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.url.WankaBaseUrls;
import com.callazo.wanka.ui.activity.LoginActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.Dispatcher;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a StubServer on a free port for one test and points the app's server address at it.
 * {@code settle()} runs the main looper until no OkHttp call is left running, so the callbacks
 * of every request made so far have run; {@code smsLogin} logs in by SMS code on the login screen.
 */
public class StubRule extends ExternalResource {

    private static final long SETTLE_MILLIS = 10_000;

    public StubServer server;

    @Override
    protected void before() {
        server = StubServer.start(0);
        WankaBaseUrls.setBaseUrl(RuntimeEnvironment.getApplication(), server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Idles the main looper until OkHttp has no queued or running call (at most 10 s). */
    public void settle() {
        Dispatcher dispatcher = CustomOkHttpUtils.getClient().dispatcher();
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (dispatcher.runningCallsCount() == 0) {
                // A call finishes after its answer is posted: run that answer, which may start more.
                ShadowLooper.idleMainLooper();
                if (dispatcher.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                    return;
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("requests still running after " + SETTLE_MILLIS + " ms");
    }

    /** On the login screen: the number, 登录 (a code is sent), then with finish the code and 登录 again. */
    public LoginActivity smsLogin(String phone, boolean finish) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        login.findViewById(R.id.btn_login).performClick();
        settle();
        String code = server.store.lastSms(phone);
        assertNotNull(code);
        if (finish) {
            ((EditText) login.findViewById(R.id.et_login_code)).setText(code);
            login.findViewById(R.id.btn_login).performClick();
            settle();
        }
        return login;
    }
}
