package com.callazo.wanka.network.url;

import android.content.Context;

import com.callazo.wanka.utils.SPUtils;

/**
 * Where the app's server lives. The address is the setting "server_address" (default: the stub
 * server on this machine); init reads it and points the H5 page urls of WankaWxUrls at it.
 */
public class WankaBaseUrls {

    public static final String KEY_SERVER_ADDRESS = "server_address";
    public static final String DEFAULT_URL = "http://127.0.0.1:8099/";

    private static String baseUrl = DEFAULT_URL;

    public static void init(Context context) {
        String url = (String) SPUtils.get(context, KEY_SERVER_ADDRESS, DEFAULT_URL);
        baseUrl = url.endsWith("/") ? url : url + "/";
        WankaWxUrls.reset(baseUrl);
    }

    /** Stores a new server address and points every url at it. */
    public static void setBaseUrl(Context context, String url) {
        SPUtils.put(context, KEY_SERVER_ADDRESS, url);
        init(context);
    }

    /** The server address, ending with "/". */
    public static String getBaseUrl() {
        return baseUrl;
    }
}
