package com.callazo.wanka.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * The app's H5 web view: a bridge web view set up for the app's pages (DOM storage, pages fitted
 * to the screen width, text not scaled by the system font size).
 */
public class WankaWebView extends BridgeWebView {

    public WankaWebView(Context context) {
        super(context);
        setUp();
    }

    public WankaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    private void setUp() {
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
    }
}
