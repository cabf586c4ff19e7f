package com.callazo.wanka.utils;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/** Analytics events and user profile, handed to the Sensors SDK. */
public class SensorUtils {

    /** Tracks event with properties given as {key, value} pairs. */
    public static void track(Context context, String event, String[]... pairs) {
        JSONObject props = new JSONObject();
        try {
            for (String[] pair : pairs) {
                if (pair != null && pair.length >= 2) {
                    props.put(pair[0], pair[1]);
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        SensorsDataAPI.sharedInstance(context).track(event, props);
    }

    public static void trackEvent(Context context, String event) {
        SensorsDataAPI.sharedInstance(context).track(event);
    }

    public static void trackEvent(Context context, String event, String key, String value) {
        track(context, event, new String[]{key, value});
    }

    /** A tap on the home card face: its button text and info text. */
    public static void trackCardFaceClick(Context context, String buttonText, String infoText) {
        track(context, "Wk_Home_Homepage_CardFace_Click",
                new String[]{"button_name", buttonText}, new String[]{"info_content", infoText});
    }

    /** Sets the user's name and verification flags on the analytics profile. */
    public static void setProfileName(Context context, String name, boolean realNameVerified,
                                      boolean faceVerified) {
        JSONObject profile = new JSONObject();
        try {
            profile.put("name", name == null ? "" : name);
            profile.put("is_real_name", realNameVerified);
            profile.put("is_face_verified", faceVerified);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        SensorsDataAPI.sharedInstance(context).profileSet(profile);
    }

    /** Drops the logged-in identity from analytics. */
    public static void logout(Context context) {
        SensorsDataAPI.sharedInstance(context).logout();
    }
}
