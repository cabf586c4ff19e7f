package com.callazo.wanka.h5.jsbridge.utils;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;

/**
 * WebView helpers: the cache cleared at start-up, and rich text shown in a WebView.
 */
public final class WebUtils {

    private WebUtils() {
    }

    /** Deletes the WebView databases and cache folders of the app. */
    public static void deleteWebViewCache(Context context) {
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        deleteFiles(new File(context.getCacheDir(), "webviewCache"));
        deleteFiles(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    private static void deleteFiles(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        file.delete();
    }

    /** Shows an HTML fragment (a message body) fitted to the view's width, scripts off. */
    public static void setRichTextWebView(WebView webView, String html) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setDefaultTextEncodingName("utf-8");
        String page = "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>body{margin:0;word-wrap:break-word}img{max-width:100%;height:auto}</style>"
                + "</head><body>" + html + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
