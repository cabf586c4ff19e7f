package com.callazo.wanka.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.callazo.wanka.h5.jsbridge.utils.WebViewRouter;
import com.callazo.wanka.model.newuser.UserController;
import com.callazo.wanka.model.newuser.UserInfo;
import com.callazo.wanka.network.url.WankaWxUrls;
import com.callazo.wanka.ui.activity.LoginActivity;

/** Where a tap leads: the login screen, H5 pages, jumps configured by the server. */
public class ActivityRouterUtils {

    /** H5 page names of the agreements (served under WankaWxUrls.H5_BASE_URL). */
    public static final String PRIVACY_POLICY = "PRIVACY_POLICY";
    public static final String REGISTRATION_AGREEMENT = "REGISTRATION_AGREEMENT";

    /** urlType of a jump: an H5 page with its title bar, or without it. */
    public static final String URL_TYPE_H5 = "1";
    public static final String URL_TYPE_H5_NO_TITLE = "2";

    public static void toLogin(Activity activity) {
        toLogin(activity, false);
    }

    /** Opens the login screen; clearTask closes every other screen (after a logout). */
    public static void toLogin(Activity activity, boolean clearTask) {
        Intent intent = new Intent(activity, LoginActivity.class);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }

    /** Registration goes through the SMS login, which signs up a new number. */
    public static void startRegisterActivity(Activity activity, boolean register) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isRegister", register);
        activity.startActivity(intent);
    }

    /** The SMS login, with extras (e.g. "phoneNum") passed on. */
    public static void startSmsLogin(Activity activity, Bundle extras, boolean smsLogin) {
        Intent intent = new Intent(activity, LoginActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("smsLogin", smsLogin);
        activity.startActivity(intent);
    }

    /** The user forgot the gesture password: session and gesture are dropped and login opens. */
    public static void handleForgetGesture(Activity activity) {
        UserInfo.clear(activity);
        GestureUtils.clearGesture(activity);
        toLogin(activity, true);
    }

    public static void startPrivacyPolicy(Activity activity) {
        openUrl(activity, WankaWxUrls.H5_BASE_URL + PRIVACY_POLICY);
    }

    public static void startRegistrationAgreement(Activity activity) {
        openUrl(activity, WankaWxUrls.H5_BASE_URL + REGISTRATION_AGREEMENT);
    }

    /** Opens url in the app's web screen; an empty url does nothing. */
    public static void openUrl(Activity activity, String url) {
        if (!TextUtils.isEmpty(url)) {
            WebViewRouter.startWebViewActivity(activity, url);
        }
    }

    /** A jump url of a card or button: opened as an H5 page. */
    public static void jump(Activity activity, String url) {
        openUrl(activity, url);
    }

    /**
     * A jump configured by the server. judgeLogin "1" sends a logged-out user to login first.
     * urlType "2" opens the page without its title bar (flag nav=N), other types with it.
     */
    public static void jump(Activity activity, String urlType, String jumpAddress, String judgeLogin) {
        if ("1".equals(judgeLogin) && !UserController.isLogin()) {
            toLogin(activity);
            return;
        }
        if (TextUtils.isEmpty(jumpAddress)) {
            return;
        }
        String url = jumpAddress;
        if (URL_TYPE_H5_NO_TITLE.equals(urlType)) {
            url = Uri.parse(jumpAddress).buildUpon().appendQueryParameter("nav", "N").build().toString();
        }
        openUrl(activity, url);
    }
}
