/*
 * One Gson, created at class load, is returned to every caller.
 */
package com.callazo.wanka.utils;

import com.google.gson.Gson;

/** The app's shared Gson. */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
