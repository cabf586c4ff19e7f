/*
 * Robolectric tests of the app core against the stub server. They check what
 * CustomApplication.onCreate leaves behind, the UserInfo.updateInfo round trip and its
 * persistence, handling of an unknown session, and dropping a screen's requests when it is
 * destroyed. ProbeActivity is a minimal BaseActivity whose TAG tags the requests. signIn logs in a
 * user the stub already holds and saves its token for the app to send.
 */
package com.callazo.wanka.core;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.callazo.wanka.R;
import com.callazo.wanka.StubRule;
import com.callazo.wanka.base.ActivityStack;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.base.CustomApplication;
import com.callazo.wanka.base.ForegroundCallbacks;
import com.callazo.wanka.model.newuser.UserBaseInfo;
import com.callazo.wanka.model.newuser.UserController;
import com.callazo.wanka.model.newuser.UserInfo;
import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.network.url.WankaBaseUrls;
import com.callazo.wanka.ui.activity.AppDialogActivity;
import com.callazo.wanka.utils.HeadUtil;
import com.callazo.wanka.utils.LogUtil;
import com.callazo.wanka.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Rule
    public StubRule stub = new StubRule();

    /** The smallest BaseActivity: it only shows the loading layout. */
    public static class ProbeActivity extends BaseActivity {
        @Override
        protected int getLayoutId() {
            // Any small layout serves; the loading layout is reused.
            return R.layout.dialog_loading;
        }

        @Override
        protected void initParams() {
        }
    }

    /**
     * Looks up a user the stub already holds rather than creating one.
     */
    private String signIn(String phone) {
        Store.User user = stub.server.store.userByPhone(phone);
        String token = stub.server.store.login(user);
        UserOtherInfo.saveToken(token);
        return token;
    }

    @Test
    public void applicationOnCreateStepsTakeEffect() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CustomApplication);
        assertEquals(app, CustomApplication.getInstance());
        // The default passed is true, so reading false means start-up wrote the flag.
        assertEquals(false, SPUtils.get(app, "install_start", true));
        assertFalse(HeadUtil.INSTANCE.getUuid().isEmpty());
        assertFalse(HeadUtil.INSTANCE.getLaunchTime().isEmpty());
        assertFalse(LogUtil.isDebug);
        assertNotNull(ForegroundCallbacks.get());
        // Start-up pointed the API base URL at the stub server.
        assertEquals(stub.server.baseUrl(), WankaBaseUrls.getBaseUrl());
    }

    @Test
    public void userInfoComesBackFromTheStubOnTheMainThreadAndSurvivesARestart() {
        signIn("13800138000");
        ActivityController<ProbeActivity> screen = Robolectric.buildActivity(ProbeActivity.class).setup();
        List<Boolean> told = new ArrayList<>();
        // The callback checks that it runs on the main thread, then records the flag it receives.
        UserInfo.updateInfo(isAuthen -> {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            told.add(isAuthen);
        }, screen.get(), screen.get().TAG, false);
        stub.settle();

        // Exactly one callback arrived, carrying true.
        assertEquals(List.of(true), told);
        assertEquals("张三", UserBaseInfo.getInstance().userName);
        assertEquals("13800138000", UserBaseInfo.getInstance().loginMobile);

        // Re-running init() mimics a restart: the login and the certId must still be there.
        UserInfo.init();
        assertTrue(UserController.isLogin());
        assertEquals("110105199003071239", UserBaseInfo.getInstance().certId);

        // clear() logs out and empties the cached user info.
        UserInfo.clear(screen.get());
        assertFalse(UserController.isLogin());
        assertNull(UserBaseInfo.getInstance().userName);
    }

    @Test
    public void expiredSessionReachesCheckResponseStatusAndOpensTheLoginDialogOnce() {
        // A token the stub does not know, so requests come back as an expired session.
        UserOtherInfo.saveToken("no-such-session");
        ActivityController<ProbeActivity> screen = Robolectric.buildActivity(ProbeActivity.class).setup();
        List<Boolean> told = new ArrayList<>();
        UserInfo.updateInfo(told::add, screen.get(), screen.get().TAG, false);
        // A second request with the same token must not open a second dialog.
        UserInfo.updateInfo(told::add, screen.get(), screen.get().TAG, false);
        stub.settle();

        // Neither callback fires.
        assertTrue(told.isEmpty());
        Intent dialog = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(AppDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("login", dialog.getStringExtra("type"));
        // After the one login dialog intent, nothing else was started.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void destroyingAScreenCancelsItsRequests() {
        signIn("13800138000");
        // Answered late, so the screen is gone before the answer comes.
        stub.server.api("USER_INFO", req -> {
            try {
                // Delays the answer 300 ms so the destroy below happens first.
                Thread.sleep(300);
            } catch (InterruptedException ignored) {
            }
            return java.util.Map.of("userName", req.requireUser().name);
        });
        ActivityController<ProbeActivity> screen = Robolectric.buildActivity(ProbeActivity.class).setup();
        // Setting up a BaseActivity pushes it onto the ActivityStack.
        assertEquals(screen.get(), ActivityStack.getInstance().currentActivity());
        List<Boolean> told = new ArrayList<>();
        UserInfo.updateInfo(told::add, screen.get(), screen.get().TAG, false);
        // The screen is destroyed before the delayed answer can arrive.
        screen.pause().stop().destroy();
        stub.settle();

        // The late answer reaches no callback.
        assertTrue(told.isEmpty());
        // Destroying the screen took it off the stack.
        assertNotSame(screen.get(), ActivityStack.getInstance().currentActivity());
    }
}
