package com.callazo.wanka.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.callazo.wanka.R;
import com.callazo.wanka.base.CustomApplication;
import com.callazo.wanka.model.newuser.UserInfo;
import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.ui.activity.AppDialogActivity;
import com.google.gson.JsonObject;

import java.util.UUID;

/** Helpers shared by the screens: reply checks, the common title bar, device and app info. */
public class CommonUtils {

    /** Status of a successful reply. */
    public static final String STATUS_SUCCESS = "1";
    /** Status of a reply to a request whose session has expired (or that needs login). */
    public static final String STATUS_SESSION_EXPIRED = "9999";

    /** The session token for which the login dialog was last opened. */
    private static String expiredToken;
    private static String fingerprint;

    /** Works out the device fingerprint once (main process, at app start). */
    public static void init() {
        Context app = CustomApplication.getInstance();
        String deviceId = (String) SPUtils.get(app, "device_id", "");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            SPUtils.put(app, "device_id", deviceId);
        }
        JsonObject fp = new JsonObject();
        fp.addProperty("deviceId", deviceId);
        fp.addProperty("brand", Build.BRAND);
        fp.addProperty("model", Build.MODEL);
        fp.addProperty("osVersion", Build.VERSION.RELEASE);
        fp.addProperty("appVersion", getVersionName());
        fingerprint = fp.toString();
    }

    /** The device fingerprint as a JSON object literal (handed to H5 pages as is). */
    public static String getFingerprint() {
        if (fingerprint == null) {
            init();
        }
        return fingerprint;
    }

    /** The url with the common parameters the H5 pages read (token, uuid, version, platform). */
    public static String appendCommonParams(Context context, String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("token", UserOtherInfo.getInstance().token);
        builder.appendQueryParameter("uuid", HeadUtil.INSTANCE.getUuid());
        builder.appendQueryParameter("version", getVersionName());
        builder.appendQueryParameter("platform", "android");
        return builder.build().toString();
    }

    /** status is "1", and when needData is set, data is not null. */
    public static boolean isSuccess(String status, boolean needData, Object data) {
        return STATUS_SUCCESS.equals(status) && (!needData || data != null);
    }

    /**
     * False when the reply says the session expired ("9999"): the login dialog
     * (AppDialogActivity, type "login") is opened once per session token. True for
     * every other status, which the caller handles.
     */
    public static boolean checkResponseStatus(String status, String message, Activity activity) {
        if (!STATUS_SESSION_EXPIRED.equals(status)) {
            return true;
        }
        String token = UserOtherInfo.getInstance().token;
        if (!token.equals(expiredToken)) {
            expiredToken = token;
            Context context = activity != null ? activity : CustomApplication.getInstance();
            Intent intent = new Intent(context, AppDialogActivity.class);
            intent.putExtra("type", "login");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return false;
    }

    /** After an expired session: the local session is wiped and the login screen opened. */
    public static void reLogin(Activity activity) {
        expiredToken = null;
        UserInfo.clear(activity);
        GestureUtils.clearGesture(activity);
        ActivityRouterUtils.toLogin(activity);
    }

    public static String getVersionName() {
        Context app = CustomApplication.getInstance();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Sets up the common title bar (layout_common_title) of the activity.
     *
     * @param showLeft       show the left (back) area
     * @param leftListener   click of the back icon; null = the default below
     * @param leftText       text beside the back icon
     * @param closeListener  click of the close button; it is shown only when this is not null
     * @param leftFinishes   with no leftListener: a tap on the back icon finishes the activity
     * @param transparent    the bar has a transparent background
     * @param showTitle      show the centre title
     * @param leftIconRes    back icon (0 keeps the layout's)
     * @param title          centre title
     * @param rightText      text of the right button ("" = none)
     * @param rightListener  click of the right button
     * @param showRightIcon  show the right icon
     * @param rightIconRes   right icon (0 keeps the layout's)
     */
    public static void initTitleBar(final Activity activity, boolean showLeft, View.OnClickListener leftListener,
                                    String leftText, View.OnClickListener closeListener, boolean leftFinishes,
                                    boolean transparent, boolean showTitle, int leftIconRes, String title,
                                    String rightText, View.OnClickListener rightListener, boolean showRightIcon,
                                    int rightIconRes) {
        View bar = activity.findViewById(R.id.al_top_title);
        if (bar != null && transparent) {
            bar.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        }
        View left = activity.findViewById(R.id.rl_top_left);
        if (left != null) {
            left.setVisibility(showLeft ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView leftIcon = activity.findViewById(R.id.iv_top_left);
        if (leftIcon != null) {
            if (leftIconRes != 0) {
                leftIcon.setImageResource(leftIconRes);
            }
            if (leftListener != null) {
                leftIcon.setOnClickListener(leftListener);
            } else if (leftFinishes) {
                leftIcon.setOnClickListener(v -> activity.finish());
            }
        }
        setText(activity.findViewById(R.id.tv_top_left), leftText);
        View close = activity.findViewById(R.id.rl_top_left_close);
        if (close != null) {
            close.setVisibility(closeListener != null ? View.VISIBLE : View.GONE);
            close.setOnClickListener(closeListener);
        }
        TextView titleView = activity.findViewById(R.id.tv_top_center);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(showTitle ? View.VISIBLE : View.INVISIBLE);
        }
        View right = activity.findViewById(R.id.rl_right_btn_layout);
        if (right != null) {
            boolean hasRight = showRightIcon || !TextUtils.isEmpty(rightText);
            right.setVisibility(hasRight ? View.VISIBLE : View.GONE);
            right.setOnClickListener(rightListener);
        }
        setText(activity.findViewById(R.id.tv_top_right), rightText);
        ImageView rightIcon = activity.findViewById(R.id.iv_top_right);
        if (rightIcon != null) {
            rightIcon.setVisibility(showRightIcon ? View.VISIBLE : View.GONE);
            if (rightIconRes != 0) {
                rightIcon.setImageResource(rightIconRes);
            }
        }
    }

    private static void setText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /** A Base64 image (optionally as a data: url) as a drawable; null when it cannot be decoded. */
    public static Drawable stringToDrawable(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        int comma = base64.indexOf(',');
        String data = base64.startsWith("data:") && comma > 0 ? base64.substring(comma + 1) : base64;
        byte[] bytes;
        try {
            bytes = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap == null ? null : new BitmapDrawable(CustomApplication.getInstance().getResources(), bitmap);
    }

    /** A phone number field: phone keyboard, 11 digits plus the 2 separating spaces at most. */
    public static void initEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
