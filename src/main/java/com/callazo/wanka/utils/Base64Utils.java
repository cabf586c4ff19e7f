package com.callazo.wanka.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 text encoding. */
public class Base64Utils {

    /** The UTF-8 bytes of text as Base64 without line breaks ("" for null). */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
