/*
 * Robolectric tests that drive the bank-card, depository-setting and repayment-calendar screens
 * against the stub server held by StubRule. Each test first logs a user into the stub store. Flags
 * such as entrust, pwdStatus or depositoryRegister go in the user's extra map to steer the stub's
 * answers, and the session token is saved for the app. The test then builds the screen, clicks
 * through dialogs, and calls stub.settle() after each step that talks to the stub, before
 * asserting. Pages handed to the web view are checked through the url extra of the next started
 * activity. The calendar test backs the system calendar with the in-memory CalendarProvider below,
 * so written events can be counted.
 */
package com.callazo.wanka.cards;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callazo.wanka.R;
import com.callazo.wanka.StubRule;
import com.callazo.wanka.model.bean.BindcardBean;
import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.ui.activity.DepositBankCardActivity;
import com.callazo.wanka.ui.activity.DepositoryAccountSettingActivity;
import com.callazo.wanka.ui.activity.RepaymentCalendarActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * Supplies the stub server and its store; every test reaches them through stub.server.
     */
    @Rule
    public StubRule stub = new StubRule();

    /**
     * Creates a fresh stub user for the phone, stores the entrust flag in its extra map, then logs
     * that user in and saves the returned token so the app's requests run as this user. The user
     * is returned so a caller can set more extras before it opens a screen.
     */
    private Store.User login(String phone, String entrust) {
        Store.User u = stub.server.store.createUser(phone);
        u.extra.put("entrust", entrust);
        UserOtherInfo.saveToken(stub.server.store.login(u));
        return u;
    }

    private DepositBankCardActivity openCards() {
        // setup() takes the activity through create, start and resume; settling afterwards lets
        // the card list load before the caller inspects it.
        DepositBankCardActivity activity = Robolectric.buildActivity(DepositBankCardActivity.class).setup().get();
        stub.settle();
        return activity;
    }

    /** Taps the P2P card's "more" and then the given entry of the dialog; returns the dialog shown next. */
    private View chooseMore(DepositBankCardActivity activity, int entry) {
        activity.findViewById(R.id.tv_p2p).performClick();
        stub.settle();
        // The "more" click must have shown a dialog, or getLatestDialog() gives null here. If the
        // chosen entry opens no new dialog, the returned view is still the "more" dialog's.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(entry).performClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void cardPageListsStubCards_entrustOffShowsAuthorisationFirst() {
        // With entrust "0", the dialog reached from the auto-repayment entry carries the
        // authorisation button author_open, tapped below.
        login("13900000011", "0");
        ActivityController<DepositBankCardActivity> controller = Robolectric.buildActivity(DepositBankCardActivity.class).setup();
        stub.settle();
        DepositBankCardActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ar_p2p).getVisibility());
        // The card number is shown masked, with only its last four digits, 7890, in clear.
        assertEquals("**** **** **** 7890", ((TextView) activity.findViewById(R.id.tv_p2p_card_no)).getText().toString());
        // The list holds exactly one card.
        assertEquals(1, list.getAdapter().getItemCount());

        chooseMore(activity, R.id.tv_dredge_auto_repayment).findViewById(R.id.author_open).performClick();
        stub.settle();
        // Tapping the authorisation button opens the entrust_open web page.
        assertTrue(nextUrl().contains("h5/entrust_open"));

        // Back on the page with no organization card left, then a card listed without a number
        JsonArray cards = stub.server.seed("setcards").getAsJsonObject("cards").getAsJsonArray("cards");
        // Drops the element at index 1 from the seeded card list and serves the rest as the
        // CARD_LIST answer; the lambda ignores the request.
        cards.remove(1);
        stub.server.api("CARD_LIST", req -> cards);
        // Pausing and resuming makes the screen fetch the list again, so the shortened answer is
        // what it shows.
        controller.pause().resume();
        stub.settle();
        // With that answer the list renders no rows.
        assertEquals(0, list.getChildCount());
        // Feeds the screen a list parsed from JSON directly, bypassing the stub: one type "2" card
        // whose cardNo is null.
        activity.onBindCardsLoaded(new Gson().fromJson("{\"data\":[{\"type\":\"2\",\"cardNo\":null}]}", BindcardBean.class).getData());
        // Runs the posted layout pass so the RecyclerView has a child to read.
        ShadowLooper.idleMainLooper();
        // The null number still yields a masked number in the row.
        assertEquals("**** **** **** 6666", ((TextView) list.getChildAt(0).findViewById(R.id.tv_card_no)).getText().toString());
    }

    private static String nextUrl() {
        // getNextStartedActivity removes the intent it returns, so each call reads the next page
        // opened. With none queued, the call fails with a NullPointerException.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void tradePasswordGateBeforeAction_thenPhoneBankAndUnbindPages() {
        // pwdStatus "0" is set before the screen opens. With it, the unbind entry shows a dialog
        // with the change-trade-password button, which opens deal_pwd_modify.
        Store.User u = login("13900000014", "1");
        u.extra.put("pwdStatus", "0");
        DepositBankCardActivity activity = openCards();
        chooseMore(activity, R.id.tv_relieve_card).findViewById(R.id.tv_change_deal_pwd).performClick();
        stub.settle();
        assertTrue(nextUrl().contains("h5/deal_pwd_modify"));

        // A second user with no pwdStatus extra, on a freshly opened screen.
        login("13900000015", "1");
        activity = openCards();
        chooseMore(activity, R.id.tv_change_phone);
        stub.settle();
        // The reserved-phone page receives the card's full, unmasked number as cardNo.
        assertTrue(nextUrl().endsWith("h5/change_reserved_phone?cardNo=6222021234567890"));
        // No settle follows this click; the URL is read straight after it.
        chooseMore(activity, R.id.tv_change_card);
        assertTrue(nextUrl().endsWith("h5/CHANGE_BANK_CARD?type=9F&rtSource=bankCard"));
        chooseMore(activity, R.id.tv_relieve_card);
        stub.settle();
        assertTrue(nextUrl().endsWith("h5/relieve_card?cardNo=6222021234567890"));
    }

    @Test
    public void depositoryStatus0ShowsOpenDialog_1OpensRegister_2ToastsInProgress() {
        String[] rets = {"0", "1", "2"};
        for (int i = 0; i < rets.length; i++) {
            // Phones run from 13900000020 to 13900000022, one fresh user per pass, each with its
            // own depositoryRegister value.
            login("1390000002" + i, "1").extra.put("depositoryRegister", rets[i]);
            // Clears recorded dialogs so getLatestDialog() below can only return one shown in this
            // pass.
            ShadowDialog.reset();
            DepositoryAccountSettingActivity activity =
                    Robolectric.buildActivity(DepositoryAccountSettingActivity.class).setup().get();
            activity.findViewById(R.id.ll_authorize_information_modify).performClick();
            stub.settle();
            // Status "0" shows a dialog first; tapping its open button must close it and lead to
            // the register page.
            if (i == 0) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                dialog.findViewById(R.id.author_open).performClick();
                assertFalse(dialog.isShowing());
            }
            // Passes 0 and 1 end on the register page; pass 2 opens no page and shows a toast
            // instead.
            if (i < 2) {
                assertTrue(nextUrl().endsWith("h5/DEPOSITORY_REGISTER_URL"));
            } else {
                assertEquals("取消处理中", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void autoRepayment_needsFourDigits_wrongCodeShowsReason_rightCodeOpens() {
        login("13900000012", "1");
        DepositBankCardActivity activity = openCards();
        // Opens the auto-repayment dialog for an entrusted user; it holds the four-digit card
        // field and the code field.
        View dialog = chooseMore(activity, R.id.tv_dredge_auto_repayment);
        // both fields filled, then 暂不开启: the reopened dialog's button sends nothing at once
        ((EditText) dialog.findViewById(R.id.cardNoInput)).setText("3456");
        ((EditText) dialog.findViewById(R.id.et_verify_code)).setText("123456");
        // The filled fields are dismissed with tv_withhold_dredge, and the next dialog is opened
        // anew.
        dialog.findViewById(R.id.tv_withhold_dredge).performClick();
        dialog = chooseMore(activity, R.id.tv_dredge_auto_repayment);
        dialog.findViewById(R.id.tv_immediately_dredge).performClick();
        stub.settle();
        assertEquals("", ((TextView) dialog.findViewById(R.id.tv_back_reason)).getText().toString());
        TextView sendCode = dialog.findViewById(R.id.tv_verify_code);
        EditText digits = dialog.findViewById(R.id.cardNoInput);
        // Lets the dialog lay out so the widths below are measured.
        ShadowLooper.idleMainLooper();
        // wide enough for the prefix, the 4-digit box, the suffix and the code field
        assertTrue(dialog.findViewById(R.id.tv_card_no_suffix).getWidth() > 0 && dialog.findViewById(R.id.et_verify_code).getWidth() > 0);

        // Three digits are refused with a toast.
        digits.setText("345");
        sendCode.performClick();
        assertEquals("请补全卡号", ShadowToast.getTextOfLatestToast());

        digits.setText("3456");
        sendCode.performClick();
        stub.settle();
        // Once a code is sent, the button no longer reads 获取验证码.
        assertNotEquals("获取验证码", sendCode.getText().toString());
        // The stub records the SMS sent to the reserved phone 13812345678, so the real code can be
        // read back.
        String code = stub.server.store.lastSms("13812345678");

        EditText codeInput = dialog.findViewById(R.id.et_verify_code);
        // Picks a code sure to differ from the real one: if the stub sent 000000 the field gets
        // 111111, otherwise 000000.
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        dialog.findViewById(R.id.tv_immediately_dredge).performClick();
        stub.settle();
        assertEquals("验证码错误，请重新输入", ((TextView) dialog.findViewById(R.id.tv_back_reason)).getText().toString());

        codeInput.setText(code);
        dialog.findViewById(R.id.tv_immediately_dredge).performClick();
        stub.settle();
        // The right code turns auto repayment on, and the card shows the 自动还款 label.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_p2p_repayment).getVisibility());
        assertEquals("自动还款", ((TextView) activity.findViewById(R.id.tv_p2p_repayment)).getText().toString());
    }

    @Test
    public void calendarGoesFromNotOpenToSynced_stoppingRemovesEntries() {
        // Registers the in-memory provider under the calendar authority before the screen starts,
        // so its content-resolver calls reach it.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        login("13900000013", "1");
        ActivityController<RepaymentCalendarActivity> controller =
                Robolectric.buildActivity(RepaymentCalendarActivity.class).setup();
        RepaymentCalendarActivity activity = controller.get();
        TextView button = activity.findViewById(R.id.tv_calendar_btn);
        assertEquals(activity.getString(R.string.calendar_to_open_it), button.getText().toString());

        button.performClick();
        // The first tap asks for both calendar permissions together.
        assertArrayEquals(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // After granting, a pause/resume cycle lets the screen re-check permissions and show the
        // sync label.
        controller.pause().resume();
        assertEquals(activity.getString(R.string.calendar_again_sync), button.getText().toString());
        // Advances the main looper clock two seconds, so work posted with delays up to that span
        // runs before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        button.performClick();
        stub.settle();
        // The sync writes three events into the provider.
        assertEquals(3, events());

        // A newly built screen now shows the opened-state text.
        RepaymentCalendarActivity opened = Robolectric.buildActivity(RepaymentCalendarActivity.class).setup().get();
        assertEquals(activity.getString(R.string.calendar_open_txt),
                ((TextView) opened.findViewById(R.id.tv_calendar_content)).getText().toString());
        opened.findViewById(R.id.tv_calendar_repayment_remind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog remind = ShadowDialog.getLatestDialog();
        // Closing from the remind dialog deletes every event, leaving the table empty.
        remind.getWindow().getDecorView().findViewById(R.id.tv_calendar_close).performClick();
        assertEquals(0, events());
    }

    private static int events() {
        // Queries the events table with no projection or filter and returns its row count;
        // try-with-resources closes the cursor.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    /** The device calendar: calendars, events and reminders tables in memory. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * One in-memory database per provider instance; its tables last as long as the provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes SQLite keep the database in memory only.
            db = SQLiteDatabase.create(null);
            // Columns carry the CalendarContract names, so the app's ContentValues keys map
            // straight onto them. Only the ids are typed, since SQLite accepts untyped columns.
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, account_name, account_type, name, calendar_displayName,"
                    + " calendar_color, calendar_access_level, ownerAccount, visible, sync_events, calendar_timezone)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title, description, dtstart, dtend,"
                    + " eventTimezone, hasAlarm)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The first path segment names the table, so .../events maps to events. Any id segment
            // after it is ignored, so rows are chosen by the selection alone.
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Strips any query part from the URI and appends the new row id, so an insert into
            // .../events?x=y that gets row 3 returns .../events/3. A failed insert returns -1,
            // which is appended as is.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(),
                    db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // As in query, only the table segment is read; which rows go depends on the selection
            // alone.
            return db.delete(uri.getPathSegments().get(0), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(uri.getPathSegments().get(0), values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any URI.
            return null;
        }
    }
}
