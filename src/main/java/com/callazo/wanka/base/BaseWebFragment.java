/*
 * Subclasses supply initViews, setTitle and setNavBarVisible. inflateView picks up the progress
 * bar, and initParams stores the host activity and then calls initViews. initJsBridge must run
 * before the page calls window.wanka, because every PageInterface method uses the Handler it
 * stores. That Handler is shared with onRequestPermissionsResult, so page calls and the contacts
 * permission outcome all arrive in one message queue in the order they were sent.
 */
package com.callazo.wanka.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.callazo.wanka.R;
import com.callazo.wanka.camara.WBH5FaceVerifySDK;
import com.callazo.wanka.utils.LogUtil;

/**
 * Base of the web fragments: the layout's progress bar, the web view's clients (progress, page
 * title, links kept in the app, the file chooser of H5 uploads) and the "wanka" JS interface,
 * whose calls reach the subclass's Handler as messages:
 * setTitle(title) -> 35 with "Title"; selectContact(callbackName) -> 70 with "ContactCallBack",
 * then the READ_CONTACTS request 1000 (refused -> 3, the permission dialog);
 * getFingerprints() -> 13; backToMain(tab) -> 1 for tab 1, else 2.
 */
public abstract class BaseWebFragment extends BaseFragment {

    public static final String JS_INTERFACE_NAME = "wanka";
    public static final int REQUEST_CONTACTS_PERMISSION = 1000;

    /** The page's JS function that gets a picked contact (name, number). */
    protected String contactCallback;
    protected Activity activity;
    protected BridgeWebView bridgeWebView;
    protected ProgressBar progressBar;
    /**
     * Set only by initJsBridge, and null until then.
     */
    private Handler messageHandler;

    protected abstract void initViews();

    protected abstract void setTitle(String title);

    protected abstract void setNavBarVisible(boolean visible);

    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateView(inflater, container);
        progressBar = view.findViewById(R.id.progressBar);
        return view;
    }

    @Override
    protected void initParams() {
        // The activity is captured before initViews, so subclass code run from initViews can
        // already use it.
        activity = getActivity();
        initViews();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initJsBridge(final Activity activity, BridgeWebView webView, Handler handler) {
        bridgeWebView = webView;
        messageHandler = handler;
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled first; the interface is then exposed to the page as window.wanka.
        webView.addJavascriptInterface(new PageInterface(), JS_INTERFACE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                // http and https links stay in this WebView, since returning false lets it load
                // them itself.
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    return false;
                }
                // tel:, mailto: and app links go to the app that handles them
                try {
                    // Any other scheme is handed to the system. With no app to handle it, the
                    // failure is only logged, and true still stops the WebView from loading the
                    // link.
                    startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (ActivityNotFoundException e) {
                    LogUtil.d("BaseWebFragment", "no app for " + request.getUrl());
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar is hidden at 100 and never made visible again here, so later page
                    // loads in the same view show no progress.
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                WBH5FaceVerifySDK sdk = WBH5FaceVerifySDK.getInstance();
                // The face verification SDK gets the first chance at the chooser. Otherwise its
                // image chooser gets the first accepted type, or null when the page lists none.
                // The boolean tells the WebView whether the callback will be answered.
                if (sdk.handleFileChooser(view, filePathCallback, activity, params)) {
                    return true;
                }
                String[] accept = params.getAcceptTypes();
                return sdk.openImageChooser(view, filePathCallback, activity, accept.length > 0 ? accept[0] : null);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to the contacts request code. An empty grantResults, as from an interrupted
        // request, counts as refused just like a denial, and both send 3. A grant sends nothing
        // from here.
        if (requestCode == REQUEST_CONTACTS_PERMISSION && messageHandler != null
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            messageHandler.sendEmptyMessage(3);
        }
    }

    /** window.wanka in the page; called on a binder thread, so everything goes through the Handler. */
    public final class PageInterface {

        @JavascriptInterface
        public void setTitle(String title) {
            sendWithData(35, "Title", title);
        }

        @JavascriptInterface
        public void selectContact(String callbackName) {
            // The callback name is queued as message 70 before the permission request is posted to
            // the same Handler. The Handler therefore stores it before any permission result can
            // arrive.
            sendWithData(70, "ContactCallBack", callbackName);
            // The request is posted to the Handler's thread instead of running on the binder
            // thread. isAdded guards against asking from a fragment no longer attached, which
            // would throw.
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS_PERMISSION);
                    }
                }
            });
        }

        @JavascriptInterface
        public void getFingerprints() {
            messageHandler.sendEmptyMessage(13);
        }

        @JavascriptInterface
        public void backToMain(int tab) {
            // Any tab other than 1, including 0 or a negative value, maps to message 2.
            messageHandler.sendEmptyMessage(tab == 1 ? 1 : 2);
        }

        private void sendWithData(int what, String key, String value) {
            // The message comes from the Handler's pool already targeted at it; the value rides in
            // a Bundle under the given key.
            Message message = messageHandler.obtainMessage(what);
            Bundle data = new Bundle();
            data.putString(key, value);
            message.setData(data);
            message.sendToTarget();
        }
    }
}
