/*
 * Drives the home tab of MainActivity under Robolectric against the stub server, checking what it
 * shows for a logged-out guest, a logged-in user with both cards, and a user with only the
 * reserve-fund card. Tests shape the stub user's `extra` map before starting the activity, and the
 * home screen renders from what the stub then returns. `start()` is the shared way in: it builds
 * MainActivity and alternates stub settling with main-looper time, so delayed requests also get
 * answered. The card-switch guide flag in SPUtils is set up front to keep the guide out of the
 * way, except in the test that checks that guide.
 */
package com.callazo.wanka.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.callazo.wanka.R;
import com.callazo.wanka.StubRule;
import com.callazo.wanka.base.OrderPriceFlagDialog;
import com.callazo.wanka.base.TemplateDialog;
import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.ui.activity.LoginActivity;
import com.callazo.wanka.ui.activity.MainActivity;
import com.callazo.wanka.ui.activity.NoticeMessageActivity;
import com.callazo.wanka.ui.widget.MarqueeView;
import com.callazo.wanka.ui.widget.SquaredLayout;
import com.callazo.wanka.utils.ClickUtils;
import com.callazo.wanka.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (FirstFragment with its header) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Gives each test its own stub server; `stub.server.store` holds the users and sessions the
     * app's requests are answered from.
     */
    @Rule
    public StubRule stub = new StubRule();

    /** A signed-in, authenticated user with a wk line partly borrowed and a reserve fund. */
    private Store.User logIn() {
        Store.User u = stub.server.store.createUser("13900000001");
        u.name = "张三";
        u.idNo = "110101199001011234";
        // quota, usedAmt and byjQuota are read by the stub when it answers; tests may change
        // `extra` further before calling `start()`, as the reserve-fund test does.
        u.extra.put("quota", 50000);
        u.extra.put("usedAmt", 1200);
        u.extra.put("byjQuota", 8000);
        UserOtherInfo.saveToken(stub.server.store.login(u));
        return u;
    }

    /**
     * Builds MainActivity through `setup()` (create, start, resume), then answers its requests. It
     * advances the main looper 300 ms to run delayed work and settles again, so requests issued by
     * that work are answered too.
     */
    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        stub.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        stub.settle();
        return controller;
    }

    /**
     * Collects every view of the given type under root, root included, in depth-first pre-order.
     * Indexes into the result therefore follow layout nesting, not on-screen position.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) into.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) find(((ViewGroup) root).getChildAt(i), type, into);
        }
        return into;
    }

    @Test
    public void loggedOut_showsDefaultFace_andTapOpensLogin() {
        UserOtherInfo.saveToken("");
        MainActivity activity = start().get();

        // Without a session the default face card is shown, the grid of entries stays hidden, and
        // a TemplateDialog has already been shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.face_card_v2).getVisibility());
        assertEquals("激活额度", ((TextView) activity.findViewById(R.id.btn_fc_apply)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.squaredLayout).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TemplateDialog);

        ClickUtils.INSTANCE.reset();
        // Tapping the card background as a guest starts LoginActivity.
        activity.findViewById(R.id.iv_fc_bg).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedIn_showsCardsBillGridAndNotices() {
        logIn();
        // Marks the card-switch guide as already seen, so its animation does not cover the home
        // tab in this test.
        SPUtils.put(RuntimeEnvironment.getApplication(), "card_switch_guide", true);
        MainActivity activity = start().get();

        View banner = activity.findViewById(R.id.cardBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.face_card_v2).getVisibility());
        assertNotNull(banner.findViewById(R.id.ll_wk_card_root));
        assertNotNull(banner.findViewById(R.id.cl_byj_card_root));
        View wk = banner.findViewById(R.id.ll_wk_card_root);
        // 50000 - 1200 = 48800, shown with a thousands separator; the bill line shows the used
        // 1200 as "1,200".
        assertEquals("48,800", ((TextView) wk.findViewById(R.id.tv_quota_amt)).getText().toString());
        assertEquals(View.VISIBLE, wk.findViewById(R.id.ll_bill).getVisibility());
        assertEquals("1,200", ((TextView) wk.findViewById(R.id.tv_bill_right)).getText().toString());

        // Five entries; the deployed tab with a blank title gets the default one.
        SquaredLayout grid = activity.findViewById(R.id.squaredLayout);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(5, grid.getChildCount());
        // Index 2 is the third TextView in depth-first order under the grid, which the test
        // expects to hold the default title.
        List<TextView> titles = find(grid, TextView.class, new ArrayList<>());
        assertEquals("信用查询", titles.get(2).getText().toString());
        ClickUtils.INSTANCE.reset();
        grid.getChildAt(0).performClick();
        // The first grid entry opens a page whose "url" extra is the stub's base URL plus the
        // entry's path.
        assertEquals(stub.server.baseUrl() + "h5/raise_quota", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        View newsBar = activity.findViewById(R.id.ll_broadcas);
        assertEquals(View.VISIBLE, newsBar.getVisibility());
        MarqueeView marquee = activity.findViewById(R.id.mv_notice);
        // Each marquee item begins with its category label followed by two spaces.
        assertTrue(((TextView) marquee.getChildAt(0)).getText().toString().startsWith("系统  "));
        ClickUtils.INSTANCE.reset();
        newsBar.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeMessageActivity.class.getName(), next.getComponent().getClassName());
        // The news bar opens the message centre on the category of the notice shown, here "SYS".
        assertEquals("SYS", next.getStringExtra("category"));
    }

    @Test
    public void loggedIn_reserveFundOnly_andOverdueLineWithoutBreak() {
        Store.User u = logIn();
        // Setting wkCard to false makes the stub leave out the wk line, so only the reserve-fund
        // card is in the banner.
        u.extra.put("wkCard", false);
        SPUtils.put(RuntimeEnvironment.getApplication(), "card_switch_guide", true);
        MainActivity activity = start().get();
        View banner = activity.findViewById(R.id.cardBanner);
        assertNotNull(banner.findViewById(R.id.cl_byj_card_root));
        assertEquals(null, banner.findViewById(R.id.ll_wk_card_root));
        boolean bottomFloor = false;
        // Scans every TextView in the window, because the footer text is not reached through a
        // view id.
        for (TextView t : find(activity.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            bottomFloor |= t.getText().toString().equals("贷款额度、利率以实际审批为准\n理性借贷，按时还款");
        }
        assertTrue(bottomFloor);

        // The same user is reused with the wk card back and 3 overdue days; a fresh `start()`
        // picks up the changed stub data.
        u.extra.remove("wkCard");
        u.extra.put("overdueDays", 3);
        u.extra.put("overdueText3", "逾期将产生罚息");
        View wk = start().get().findViewById(R.id.cardBanner).findViewById(R.id.ll_wk_card_root);
        assertEquals(View.VISIBLE, wk.findViewById(R.id.ll_overdue).getVisibility());
        assertEquals("逾期将产生罚息", ((TextView) wk.findViewById(R.id.tv_overdue_text)).getText().toString());
    }

    @Test
    public void loggedIn_popupShowsOnce_thenOrderPricePopup() {
        logIn();
        SPUtils.put(RuntimeEnvironment.getApplication(), "card_switch_guide", true);
        // With the guide flag set, the two startup popups are the only dialogs expected on screen.
        ActivityController<MainActivity> controller = start();

        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // Closing the first popup lets the second be shown; idling the main looper runs the posted
        // dismiss and show.
        first.findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(first.isShowing());
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
        // The two popups may come in either order, so the test accepts both.
        assertTrue((first instanceof TemplateDialog && second instanceof OrderPriceFlagDialog)
                || (first instanceof OrderPriceFlagDialog && second instanceof TemplateDialog));
        second.findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();

        // Pausing and resuming refreshes the home tab; only one TemplateDialog may ever have been
        // shown, so the template popup is not repeated.
        controller.pause().resume();
        stub.settle();
        int templates = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof TemplateDialog) templates++;
        }
        assertEquals(1, templates);
    }

    @Test
    public void cardGuide_showsOncePerInstall() {
        // The guide flag is not set here, so the first start shows the guide and writes the flag.
        logIn();
        MainActivity activity = start().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(true, SPUtils.get(activity, "card_switch_guide", false));
        // The guide appears as exactly one LottieAnimationView in the window.
        assertEquals(1, find(activity.getWindow().getDecorView(), LottieAnimationView.class, new ArrayList<>()).size());

        // A second MainActivity in the same install finds the flag set and shows no guide
        // animation.
        MainActivity again = start().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, find(again.getWindow().getDecorView(), LottieAnimationView.class, new ArrayList<>()).size());
    }
}
