/*
 * Checks the message centre and a message's detail screen under Robolectric against messages the
 * stub serves, signed in as a fresh user before each test. The first test opens the centre on the
 * SYS category, opens a message from its list, and after a pause and resume checks that only that
 * tab's unread dot went away. The second stops the stub so the detail's request fails and a
 * network-error toast is shown.
 */
package com.callazo.wanka.message;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.callazo.wanka.R;
import com.callazo.wanka.StubRule;
import com.callazo.wanka.model.bean.MessageDetails;
import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.ui.activity.NoticeDetailActivity;
import com.callazo.wanka.ui.activity.NoticeMessageActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre and a message's detail against the stub's seeded messages (data/message.json). */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    /**
     * Supplies the stub server that the message requests are answered by.
     */
    @Rule
    public StubRule stub = new StubRule();

    @Before
    public void signIn() {
        UserOtherInfo.saveToken(stub.server.store.login(stub.server.store.createUser("13900000001")));
    }

    @Test
    public void opensOnCategoryListsMessagesAndClearsDotOnceRead() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeMessageActivity.class)
                .putExtra("category", "SYS");
        // The "category" extra chooses the tab the centre opens on; "SYS" is tab index 1.
        ActivityController<NoticeMessageActivity> controller = Robolectric.buildActivity(NoticeMessageActivity.class, intent).setup();
        NoticeMessageActivity centre = controller.get();
        // Runs 100 ms of main-looper time for delayed loading, then answers the requests it sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        stub.settle();

        SlidingTabLayout tabs = centre.findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getCurrentTab());
        // The unread dot on the SYS tab shows while that category still holds unread messages.
        assertEquals(View.VISIBLE, tabs.getMsgView(1).getVisibility());
        TextView title = findText(centre.findViewById(R.id.view_pager), "系统升级公告");
        assertNotNull(title);

        ((View) title.getParent().getParent()).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
        stub.settle();
        assertEquals("系统升级公告", ((TextView) detail.findViewById(R.id.tv_mes_title)).getText().toString());
        assertEquals("2024-05-06 20:00", ((TextView) detail.findViewById(R.id.tv_mes_time)).getText().toString());
        // The message body is loaded into the WebView as data, and the test reads it back from the
        // shadow.
        String page = shadowOf((WebView) detail.findViewById(R.id.tv_mes_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("系统升级"));

        // Resuming the centre reloads the counts; the read message clears the dot of tab 1, while
        // tab 0 keeps its own.
        controller.pause().resume();
        stub.settle();
        assertEquals(View.GONE, tabs.getMsgView(1).getVisibility());
        assertEquals(View.VISIBLE, tabs.getMsgView(0).getVisibility());
    }

    @Test
    public void detailToastsNetworkErrorWhenServerIsDown() {
        // With the server down, the detail request fails.
        stub.server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class)
                .putExtra("sysMessageDetail", new Gson().fromJson("{\"tableId\":\"SYS2001\"}",
                        MessageDetails.DataBean.SysDetailsBean.class));
        Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup();
        stub.settle();

        assertEquals("网络异常，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; returns null
     * when none matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
