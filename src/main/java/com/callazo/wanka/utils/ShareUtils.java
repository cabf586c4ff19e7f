/*
 * Turns a tap on the bottom share dialog into a share intent started for a result, then passes
 * that result to the caller's listener. The listener waits in the static pendingListener between
 * the tap and onActivityResult, which the host activity must forward. Each listener is answered at
 * most once and then cleared. When no app can take the intent, the listener is dropped unanswered
 * and a toast names the tapped entry.
 */
package com.callazo.wanka.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.callazo.wanka.R;
import com.callazo.wanka.adapter.ShareAdapter;

/**
 * Share panel (WeChat friends, Moments, SMS) built on ShareAdapter. The share screen is started
 * for a result; BaseActivity.onActivityResult hands the result back here.
 */
public final class ShareUtils {
    public static final int REQUEST_SHARE = 3001;
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public interface OnShareResultListener {
        void onShareResult(boolean shared);
    }

    /**
     * One waiting listener for the whole process: a second tap before the first result arrives
     * replaces the first listener, which then never hears back.
     */
    private static OnShareResultListener pendingListener;

    private ShareUtils() {
    }

    /** Shows the panel; showSms adds the SMS entry. The listener hears how the share ended. */
    public static Dialog showSharePanel(final Activity activity, final String text, boolean showSms,
                                        OnShareResultListener listener) {
        final Dialog dialog = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        GridView grid = view.findViewById(R.id.gv_share);
        grid.setAdapter(new ShareAdapter(activity, showSms));
        // Dismissing first closes the panel whether or not the target app starts.
        grid.setOnItemClickListener((parent, item, position, id) -> {
            dialog.dismiss();
            pendingListener = listener;
            Intent intent;
            // Position 2 gets the SMS intent with no recipient and the text as its body. Any other
            // position sends the same plain-text intent, limited to WECHAT_PACKAGE.
            if (position == 2) {
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                intent.putExtra("sms_body", text);
            } else {
                intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(WECHAT_PACKAGE);
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
            try {
                activity.startActivityForResult(intent, REQUEST_SHARE);
            } catch (ActivityNotFoundException e) {
                // Cleared so that a later REQUEST_SHARE result is not reported to a share that
                // never opened.
                pendingListener = null;
                ToastUtils.show("未安装" + parent.getAdapter().getItem(position));
            }
        });
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A result with another request code, or one arriving with no share waiting, is ignored.
        if (requestCode != REQUEST_SHARE || pendingListener == null) {
            return;
        }
        OnShareResultListener listener = pendingListener;
        // Cleared before the call, so the listener is answered once even if it throws. RESULT_OK
        // maps to true; a cancel or any other code maps to false.
        pendingListener = null;
        listener.onShareResult(resultCode == Activity.RESULT_OK);
    }
}
