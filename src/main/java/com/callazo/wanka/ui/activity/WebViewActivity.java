package com.callazo.wanka.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.camara.WBH5FaceVerifySDK;
import com.callazo.wanka.h5.jsbridge.plugin.JsBridgePlugin;
import com.callazo.wanka.h5.jsbridge.plugin.PluginConstants;
import com.callazo.wanka.ui.fragment.CommWebFragment;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's web screen: hosts CommWebFragment, whose arguments are this screen's extras
 * (see WebViewRouter). Title-bar taps go to the page when it registered for them; back goes back
 * in the page's history, then closes, unless the page blocked it (allowBack NO).
 */
public class WebViewActivity extends BaseActivity {

    private CommWebFragment webFragment;
    private boolean backBlocked;
    private final Set<String> registeredHandlers = new HashSet<>();
    private final Gson gson = new Gson();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initParams() {
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.web_fragment_container);
        if (existing instanceof CommWebFragment) {
            webFragment = (CommWebFragment) existing;
            return;
        }
        webFragment = new CommWebFragment();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            webFragment.setArguments(new Bundle(extras));
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.web_fragment_container, webFragment)
                .commitNow();
    }

    /** The hosted web fragment. */
    public CommWebFragment getWebFragment() {
        return webFragment;
    }

    /**
     * Tells the page of a title-bar tap (action, with payload as JSON) when it registered for that
     * action; false when it did not, so the caller does the default.
     */
    public boolean notifyRegisteredAction(String action, Object payload) {
        if (!registeredHandlers.contains(action) || webFragment == null) {
            return false;
        }
        JsBridgePlugin plugin = webFragment.getBridgePlugin();
        if (plugin == null) {
            return false;
        }
        plugin.callH5(action, payload == null ? "{}" : gson.toJson(payload), null);
        return true;
    }

    /** Default back: back in the page's history, else close. */
    public void goBackOrFinish() {
        BridgeWebView webView = webFragment == null ? null : webFragment.getBridgeWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /** true: the page does not allow back (allowBack NO). */
    public void setBackBlocked(boolean blockBack) {
        backBlocked = blockBack;
    }

    /** The page wants to hear of action. */
    public void addRegisteredHandler(String action) {
        registeredHandlers.add(action);
    }

    /** The page no longer wants to hear of action. */
    public void removeRegisteredHandler(String action) {
        registeredHandlers.remove(action);
    }

    @Override
    public void handleBackEvent() {
        if (backBlocked) {
            return;
        }
        if (!notifyRegisteredAction(PluginConstants.ACTION_TITLE_STYLE_SET_LEFT_NAV_BAR_ACTION, null)) {
            goBackOrFinish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WBH5FaceVerifySDK sdk = WBH5FaceVerifySDK.getInstance();
        if (!sdk.handleVideoResult(requestCode, resultCode, data)) {
            sdk.handleImageResult(requestCode, resultCode, data);
        }
    }

    /** Request 10001, the camera for a photo the page asked for, goes to the SDK as well. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WBH5FaceVerifySDK.getInstance().handlePermissionResult(this, requestCode, grantResults);
    }
}
