package com.callazo.wanka.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows whether the app is in front: it counts the started activities of the process.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    private static ForegroundCallbacks instance;
    private static Application registeredWith;

    private int started;

    /** Registers the tracker with the application (once per application) and returns it. */
    public static synchronized ForegroundCallbacks init(Application application) {
        if (instance == null || registeredWith != application) {
            instance = new ForegroundCallbacks();
            registeredWith = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /** The registered tracker, or null before init. */
    public static ForegroundCallbacks get() {
        return instance;
    }

    public boolean isForeground() {
        return started > 0;
    }

    public boolean isBackground() {
        return started == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
