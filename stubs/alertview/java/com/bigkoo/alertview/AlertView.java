/*
 * Stand-in for com.bigkoo.alertview.AlertView (AlertView dialog library, not served): shows the
 * title, the message and one button per label in a dialog, and reports the position of the button
 * clicked to the OnItemClickListener (destructive buttons first, then the others; cancel is
 * CANCELPOSITION and comes last).
 */
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {

    public static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet,
        Alert
    }

    private final Dialog dialog;
    private final OnItemClickListener listener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView tv = text(context, title, 18);
            root.addView(tv);
        }
        if (msg != null) {
            TextView tv = text(context, msg, 15);
            tv.setPadding(0, pad / 2, 0, pad / 2);
            root.addView(tv);
        }
        int position = 0;
        if (destructive != null) {
            for (String label : destructive) {
                root.addView(button(context, label, Color.RED, position++));
            }
        }
        if (others != null) {
            for (String label : others) {
                root.addView(button(context, label, Color.rgb(0x1E, 0x6F, 0xD9), position++));
            }
        }
        if (cancel != null) {
            root.addView(button(context, cancel, Color.DKGRAY, CANCELPOSITION));
        }
        dialog.setContentView(root);
        if (style == Style.ActionSheet && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private static TextView text(Context context, String value, int sp) {
        TextView tv = new TextView(context);
        tv.setText(value);
        tv.setTextSize(sp);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private Button button(Context context, String label, int color, int position) {
        Button button = new Button(context);
        button.setText(label);
        button.setTextColor(color);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onItemClick(this, position);
            }
        });
        return button;
    }

    /** Whether a tap outside or Back closes the dialog without a click. */
    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
