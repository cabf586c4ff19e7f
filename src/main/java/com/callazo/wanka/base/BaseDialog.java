package com.callazo.wanka.base;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.callazo.wanka.R;

/**
 * Dialog whose Builder shows as soon as show() is called: used for the loading dialog (style 3,
 * over dialog_loading) and for confirm dialogs over dialog_common_3, whose message can carry a
 * highlighted middle part.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private final int style;
        private View view;
        private String title;
        private CharSequence message;
        private String negativeText;
        private String positiveText;
        private View.OnClickListener negativeListener;
        private View.OnClickListener positiveListener;
        private Boolean cancelable;
        private BaseDialog dialog;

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

        /** head + highlight + tail, with highlight in the theme colour. */
        public Builder setMessage(String head, String highlight, String tail) {
            SpannableStringBuilder text = new SpannableStringBuilder(head == null ? "" : head);
            int start = text.length();
            text.append(highlight == null ? "" : highlight);
            text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.theme_color)),
                    start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(tail == null ? "" : tail);
            this.message = text;
            return this;
        }

        /** The listener runs on a tap; with none, a tap just closes the dialog. */
        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** Builds the dialog and shows it. */
        public BaseDialog show() {
            dialog = new BaseDialog(context, R.style.CommonDialogStyle);
            if (view == null) {
                view = View.inflate(context, style == CommonDialog.STYLE_LOADING
                        ? R.layout.dialog_loading : R.layout.dialog_common_3, null);
            }
            CommonDialog.setUpWindow(dialog, view, style);
            CommonDialog.fill(view, R.id.dialog_common_title, title);
            CommonDialog.fill(view, R.id.dialog_common_message, message);
            bindButton(R.id.dialog_common_negative, negativeText, negativeListener);
            bindButton(R.id.dialog_common_positive, positiveText, positiveListener);
            if (cancelable != null) {
                dialog.setCancelable(cancelable);
            }
            dialog.show();
            return dialog;
        }

        private void bindButton(int id, String text, View.OnClickListener listener) {
            TextView button = CommonDialog.fill(view, id, text);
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
}
