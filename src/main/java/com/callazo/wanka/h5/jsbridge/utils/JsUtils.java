package com.callazo.wanka.h5.jsbridge.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON from the page.
 */
public final class JsUtils {
    private static final Gson GSON = new Gson();

    private JsUtils() {
    }

    /** The page's JSON as a T, or null when it is empty or not JSON of that shape. */
    public static <T> T parseJson(Class<T> cls, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
