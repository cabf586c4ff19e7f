package com.callazo.wanka.utils;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The gesture password, stored through SPUtils as a SHA-256 hash of the pattern (e.g. the touched
 * cell numbers "01258"). While one is stored, the gesture lock is on.
 */
public class GestureUtils {

    static final String KEY = "gesture_password";

    public static boolean isGestureSet(Context context) {
        return !TextUtils.isEmpty((String) SPUtils.get(context, KEY, ""));
    }

    public static void saveGesture(Context context, String pattern) {
        SPUtils.put(context, KEY, hash(pattern));
    }

    public static boolean checkGesture(Context context, String pattern) {
        return isGestureSet(context) && hash(pattern).equals(SPUtils.get(context, KEY, ""));
    }

    /** Removes the gesture password (on logout, or when the lock is switched off). */
    public static void clearGesture(Context context) {
        SPUtils.remove(context, KEY);
    }

    private static String hash(String pattern) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(pattern).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
