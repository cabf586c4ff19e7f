/*
 * Robolectric checks of three app rules that need no stub server. The ID-number validator writes
 * the reason for each rejection into a TextView. The DialogManager queue shows one dialog at a
 * time and picks the lowest waiting key next. ActivityStack.backToMain finishes the tracked
 * screens and starts MainActivity.
 */
package com.callazo.wanka.core;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.callazo.wanka.base.ActivityStack;
import com.callazo.wanka.manager.DialogManager;
import com.callazo.wanka.ui.activity.MainActivity;
import com.callazo.wanka.utils.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void idNumberCheckWritesWhyItFails() {
        TextView error = new TextView(RuntimeEnvironment.getApplication());
        // Accepted forms: an 18-digit number, one ending in a lowercase x check character, and a
        // 15-digit number.
        assertTrue(StringUtil.checkIdCard("110105199003071239", error));
        assertTrue(StringUtil.checkIdCard("11010519491231002x", error));
        assertTrue(StringUtil.checkIdCard("110105900307123", error));

        // The same TextView is reused and each rejection overwrites its text, so every message is
        // read right after its call.
        assertFalse(StringUtil.checkIdCard("110105199003071238", error));
        assertEquals("身份证号码校验位不正确，请核对", error.getText().toString());
        // Birth date 19900230, a 30 February.
        assertFalse(StringUtil.checkIdCard("110105199002301235", error));
        assertEquals("身份证号码出生日期不正确", error.getText().toString());
        // Leading area code 99.
        assertFalse(StringUtil.checkIdCard("990105199003071236", error));
        assertEquals("身份证号码地区码不正确", error.getText().toString());
        assertFalse(StringUtil.checkIdCard("", error));
        assertEquals("请输入身份证号码", error.getText().toString());
    }

    @Test
    public void dialogManagerShowsOneDialogAtATimeLowestKeyFirst() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog first = new Dialog(host);
        Dialog late = new Dialog(host);
        Dialog urgent = new Dialog(host);
        DialogManager manager = new DialogManager();
        manager.show(first, 5);
        manager.show(late, 17);
        // Key 0 arrives while key 5 is showing, so it waits despite its lower key.
        manager.show(urgent, 0);
        assertTrue(first.isShowing());
        assertFalse(late.isShowing() || urgent.isShowing());
        // isContain reports a key that is still queued.
        assertTrue(manager.isContain(17));

        first.dismiss();
        // Dialog dismiss listeners run through the main looper, so it is idled before checking
        // which dialog came next.
        ShadowLooper.idleMainLooper();
        assertTrue(urgent.isShowing());
        assertTrue(manager.isShowing(0));
        urgent.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(late.isShowing());
        // Once shown, key 17 is no longer reported as contained.
        assertFalse(manager.isContain(17));
    }

    @Test
    public void backToMainKeepsOnlyMainActivity() {
        ActivityStack stack = ActivityStack.getInstance();
        // The stack is a process-wide singleton, so it is emptied first to drop screens left by
        // other tests.
        stack.finishAllActivities();
        Activity a = Robolectric.buildActivity(Activity.class).create().get();
        Activity b = Robolectric.buildActivity(Activity.class).create().get();
        stack.addActivity(a);
        stack.addActivity(b);
        stack.backToMain();

        assertTrue(a.isFinishing() && b.isFinishing());
        // MainActivity is started from b, the last screen added.
        assertEquals(MainActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }
}
