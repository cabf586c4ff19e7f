/*
 * Stand-in for cn.jpush.android.api.JPushInterface (JPush push SDK, not served): sends nothing; it
 * records the alias the app sets or deletes and the page it reports as resumed or paused, so the
 * state the push service would have is visible.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias;
    private static String resumedPage;

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static synchronized void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    public static synchronized void onPause(Context context) {
        if (context.getClass().getName().equals(resumedPage)) {
            resumedPage = null;
        }
    }

    /** The alias last set and not deleted since, or null. */
    public static synchronized String recordedAlias() {
        return alias;
    }

    /** Class name of the page last reported resumed and not paused since, or null. */
    public static synchronized String resumedPage() {
        return resumedPage;
    }
}
