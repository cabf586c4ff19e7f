/*
 * A process-wide singleton that must be attached to an activity before any other call, since every
 * method reads the activity or context set there. startSync posts to the repayment-dates endpoint.
 * On a successful response, writeEvents finds or creates the app's local calendar, clears its
 * events, and inserts a timed event with a reminder for each date. stopSync removes that
 * calendar's events when it exists. findCalendar and createCalendar both key the calendar on
 * account name and local account type, so both paths reach the same calendar.
 */
package com.callazo.wanka.controller;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.app.ActivityCompat;

import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.PermissionUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

/**
 * Writes the user's repayment dates into the device calendar (a local calendar of this app, one
 * event with a reminder per date) and removes them again when the sync is stopped.
 */
public class CalendarController {
    /** Request code of the calendar permission request; SettingActivity handles its result. */
    public static final int REQUEST_CODE = 1009;
    static final String REPAYMENT_DATES = "api/REPAYMENT_DATES";
    private static final String TAG = "CalendarController";
    private static final String ACCOUNT_NAME = "wanka";
    /**
     * Both are needed: findCalendar queries, while writeEvents inserts and deletes.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    private static CalendarController instance;
    /**
     * The activity is used only for the permission request; provider calls go through the
     * application context taken from it.
     */
    private Activity activity;
    private Context context;

    public static synchronized CalendarController getInstance() {
        if (instance == null) {
            instance = new CalendarController();
        }
        return instance;
    }

    public void attach(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    /** Asks for the calendar permissions; force asks even when they are already held. */
    public void requestPermission(boolean force) {
        // Without force, returns early only when both permissions are already granted.
        if (!force && PermissionUtil.hasPermissions(context, PERMISSIONS)) {
            return;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }

    /** data: [{date: "yyyy-MM-dd", amount}] */
    static class RepaymentDates {
        String status;
        String message;
        /**
         * Each entry is one JSON object; writeEvents reads its "date" and "amount" keys.
         */
        List<Map<String, String>> data;
    }

    public void startSync() {
        // Sent with an empty parameter map, so the request carries no form fields.
        CustomOkHttpUtils.post(REPAYMENT_DATES, TAG).params(new HashMap<>()).build()
                .execute(new GenericsCallback<RepaymentDates>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(RepaymentDates response, int id) {
                        // Only a response accepted by CommonUtils.isSuccess reaches writeEvents;
                        // any other keeps the previous events.
                        if (CommonUtils.isSuccess(response.status, true, response.data)) {
                            writeEvents(response.data);
                        }
                    }
                });
    }

    public void stopSync() {
        // Removes only the events; the calendar itself stays. With no calendar of this app found,
        // nothing happens.
        long calendarId = findCalendar(context.getContentResolver());
        if (calendarId >= 0) {
            deleteEvents(context.getContentResolver(), calendarId);
        }
    }

    private void writeEvents(List<Map<String, String>> dates) {
        ContentResolver resolver = context.getContentResolver();
        // The first successful sync creates the calendar, and later syncs reuse its id.
        long calendarId = findCalendar(resolver);
        if (calendarId < 0) {
            calendarId = createCalendar(resolver);
        }
        // A new sync replaces the dates written by the last one.
        deleteEvents(resolver, calendarId);
        // Each date gets a fixed 10:00 time, parsed in the device's default time zone, the same
        // zone recorded in EVENT_TIMEZONE below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (Map<String, String> date : dates) {
            long start;
            try {
                // A missing "date" key yields "null 10:00", which fails to parse, so that entry is
                // skipped like any malformed date.
                start = format.parse(date.get("date") + " 10:00").getTime();
            } catch (ParseException e) {
                continue;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, "还款提醒");
            event.put(CalendarContract.Events.DESCRIPTION, "本期应还" + date.get("amount") + "元，请按时还款");
            event.put(CalendarContract.Events.DTSTART, start);
            // 60 * 60 * 1000 = 3,600,000 ms, so each event runs from 10:00 to 11:00.
            event.put(CalendarContract.Events.DTEND, start + 60 * 60 * 1000);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            // When the insert returns no URI there is no event id, so the reminder is skipped too.
            if (eventUri == null) {
                continue;
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is taken from the last path segment of the returned URI, which
            // links the reminder to it.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            // 24 * 60 = 1440 minutes, so the alert fires at 10:00 on the day before the due date.
            reminder.put(CalendarContract.Reminders.MINUTES, 24 * 60);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        }
    }

    private void deleteEvents(ContentResolver resolver, long calendarId) {
        // Deletes every event of this calendar, not only those from the last sync; the id is bound
        // as a selection argument.
        resolver.delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.CALENDAR_ID + "=?",
                new String[]{String.valueOf(calendarId)});
    }

    private long findCalendar(ContentResolver resolver) {
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL}, null);
        // A null cursor counts as no calendar, so writeEvents goes on to create one.
        if (cursor == null) {
            return -1;
        }
        try {
            // Takes the first match if several calendars fit, and -1 when none does. The finally
            // block closes the cursor on both paths.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    private long createCalendar(ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "还款日历");
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.RED);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The calendar provider accepts a new calendar only from a sync adapter, so the URI
        // carries CALLER_IS_SYNCADAPTER along with the same account name and type as the values.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        // The id parsed from the returned URI becomes the CALENDAR_ID of every event written in
        // this sync.
        return ContentUris.parseId(resolver.insert(uri, values));
    }
}
