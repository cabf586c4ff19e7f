package com.callazo.wanka.base;

import android.app.Activity;
import android.content.Intent;

import com.callazo.wanka.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the live activities, oldest first. BaseActivity adds itself in onCreate and removes
 * itself in onDestroy, so the last entry is the screen on top.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();
    private boolean appExiting;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        appExiting = false;
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The screen on top, or null when none is registered. */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized void finishCurrentActivity() {
        Activity top = currentActivity();
        if (top != null) {
            activities.remove(top);
            top.finish();
        }
    }

    /** Finishes every live activity whose class has this simple name. */
    public synchronized void finishActivity(String simpleName) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public synchronized void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Closes every screen except MainActivity. With no MainActivity alive, it starts one from the
     * top screen before closing the rest.
     */
    public synchronized void backToMain() {
        Activity main = null;
        for (Activity activity : activities) {
            if (activity instanceof MainActivity) {
                main = activity;
                break;
            }
        }
        if (main == null) {
            Activity top = currentActivity();
            if (top != null) {
                Intent intent = new Intent(top, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                top.startActivity(intent);
            }
        }
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != main) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Closes every screen. isAppExiting() stays true until a screen is opened again, so the
     * closing screens' onStop does not count as going to the background.
     */
    public synchronized void exitApp() {
        appExiting = true;
        finishAllActivities();
    }

    public synchronized boolean isAppExiting() {
        return appExiting;
    }
}
