package com.callazo.wanka.h5.jsbridge.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.callazo.wanka.h5.jsbridge.bean.jscalljava.req.PushWindowH5Req;
import com.callazo.wanka.ui.activity.WebViewActivity;

/**
 * Opens H5 pages in the app's web screen (WebViewActivity hosting CommWebFragment). The extras
 * become the fragment's arguments: "url", "isAgreement", "showNavBar", "options".
 */
public final class WebViewRouter {

    private WebViewRouter() {
    }

    /** Opens url with the title bar shown. */
    public static void startWebViewActivity(Context context, String url) {
        startWebViewActivity(context, url, false);
    }

    /** Opens url with the title bar shown; isAgreement adds the agree / disagree buttons. */
    public static void startWebViewActivity(Context context, String url, boolean isAgreement) {
        Intent intent = intentFor(context, url);
        intent.putExtra("isAgreement", isAgreement);
        intent.putExtra("showNavBar", "YES");
        context.startActivity(intent);
    }

    /** Opens url as the page asked (pushWindow), styled by options when given. */
    public static void pushWindow(Context context, String url, PushWindowH5Req.Style options) {
        Intent intent = intentFor(context, url);
        if (options != null) {
            intent.putExtra("options", options);
        }
        context.startActivity(intent);
    }

    private static Intent intentFor(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
