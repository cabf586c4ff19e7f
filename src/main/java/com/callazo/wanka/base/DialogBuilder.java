package com.callazo.wanka.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callazo.wanka.R;

/**
 * What the Builders of {@link CommonDialog} and {@link BaseDialog} share: the view is filled by the ids
 * dialog_common_title, dialog_common_message, dialog_common_negative and dialog_common_positive; views
 * the layout lacks are skipped.
 */
abstract class DialogBuilder<B extends DialogBuilder<B, D>, D extends Dialog> {
    final Context context;
    final int style;
    private View view;
    private String title;
    CharSequence message;
    private String negativeText;
    private String positiveText;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
    private Boolean cancelable;
    D dialog;

    DialogBuilder(Context context, int style) {
        this.context = context;
        this.style = style;
    }

    @SuppressWarnings("unchecked")
    B self() {
        return (B) this;
    }

    public B setView(View view) {
        this.view = view;
        return self();
    }

    public B setTitle(String title) {
        this.title = title;
        return self();
    }

    public B setMessage(String message) {
        this.message = message;
        return self();
    }

    /** The listener runs on a tap; with none, a tap just closes the dialog. */
    public B setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return self();
    }

    public B setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return self();
    }

    /** Fills the view (layout inflated when none was set) into the new dialog. */
    D build(D dialog, int layout) {
        this.dialog = dialog;
        if (view == null) {
            view = View.inflate(context, layout, null);
        }
        setUpWindow();
        fill(R.id.dialog_common_title, title);
        fill(R.id.dialog_common_message, message);
        bindButton(R.id.dialog_common_negative, negativeText, negativeListener);
        bindButton(R.id.dialog_common_positive, positiveText, positiveListener);
        if (cancelable != null) {
            dialog.setCancelable(cancelable);
        }
        return dialog;
    }

    /** Puts the view in a transparent, centred window; the loading style wraps its content. */
    private void setUpWindow() {
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (style == CommonDialog.STYLE_LOADING) {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.setCanceledOnTouchOutside(false);
        } else {
            lp.width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /** Sets text on the view with this id, if the layout has it. */
    private TextView fill(int id, CharSequence text) {
        TextView textView = view.findViewById(id);
        if (textView != null && text != null) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
        return textView;
    }

    private void bindButton(int id, String text, View.OnClickListener listener) {
        TextView button = fill(id, text);
        if (button != null) {
            button.setOnClickListener(listener != null ? listener : v -> dismiss());
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
