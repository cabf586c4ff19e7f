package com.callazo.wanka.base;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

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

    public static class Builder extends DialogBuilder<Builder, BaseDialog> {

        public Builder(Context context, int style) {
            super(context, style);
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

        /** Builds the dialog and shows it. */
        public BaseDialog show() {
            build(new BaseDialog(context, R.style.CommonDialogStyle), style == CommonDialog.STYLE_LOADING
                    ? R.layout.dialog_loading : R.layout.dialog_common_3).show();
            return dialog;
        }
    }
}
