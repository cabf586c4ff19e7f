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
 * The app's standard dialog. Its Builder fills a caller-inflated view (dialog_common_btn2,
 * dialog_common_permission, dialog_common_per, dialog_loading ...) by the ids dialog_common_title,
 * dialog_common_message, dialog_common_negative and dialog_common_positive; views the layout
 * lacks are skipped. Style 3 is the loading dialog; other codes give a centred dialog.
 */
public class CommonDialog extends Dialog {

    /** Style code of the loading dialog. */
    public static final int STYLE_LOADING = 3;

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Puts the view in a transparent, centred window; the loading style wraps its content. */
    static void setUpWindow(Dialog dialog, View view, int style) {
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (style == STYLE_LOADING) {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.setCanceledOnTouchOutside(false);
        } else {
            lp.width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /** Sets text on the view with this id in root, if the layout has it. */
    static TextView fill(View root, int id, CharSequence text) {
        TextView view = root.findViewById(id);
        if (view != null && text != null) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public static class Builder {
        private final Context context;
        private final int style;
        private View view;
        private String title;
        private String message;
        private String negativeText;
        private String positiveText;
        private View.OnClickListener negativeListener;
        private View.OnClickListener positiveListener;
        private Boolean cancelable;
        private CommonDialog dialog;

        public Builder(Context context, int style) {
            this.context = context;
            this.style = style;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** The listener runs on a tap; with none, a tap just closes the dialog. */
        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /** Builds the dialog without showing it. */
        public CommonDialog create() {
            dialog = new CommonDialog(context, R.style.CommonDialogStyle);
            if (view == null) {
                view = View.inflate(context, R.layout.dialog_common_btn2, null);
            }
            setUpWindow(dialog, view, style);
            fill(view, R.id.dialog_common_title, title);
            fill(view, R.id.dialog_common_message, message);
            bindButton(R.id.dialog_common_negative, negativeText, negativeListener);
            bindButton(R.id.dialog_common_positive, positiveText, positiveListener);
            if (cancelable != null) {
                dialog.setCancelable(cancelable);
            }
            return dialog;
        }

        private void bindButton(int id, String text, View.OnClickListener listener) {
            TextView button = fill(view, id, text);
            if (button != null) {
                button.setOnClickListener(listener != null ? listener : v -> dismiss());
            }
        }

        /** Shows the dialog, building it first if create() was not called. */
        public CommonDialog show() {
            if (dialog == null) {
                create();
            }
            dialog.show();
            return dialog;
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
}
