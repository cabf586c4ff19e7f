package com.callazo.wanka.base;

import android.app.Dialog;
import android.content.Context;

import com.callazo.wanka.R;

/**
 * The app's standard dialog. Its Builder fills a caller-inflated view (dialog_common_btn2,
 * dialog_common_permission, dialog_common_per, dialog_loading ...); see {@link DialogBuilder}.
 * Style 3 is the loading dialog; other codes give a centred dialog.
 */
public class CommonDialog extends Dialog {

    /** Style code of the loading dialog. */
    public static final int STYLE_LOADING = 3;

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends DialogBuilder<Builder, CommonDialog> {

        public Builder(Context context, int style) {
            super(context, style);
        }

        /** Builds the dialog without showing it. */
        public CommonDialog create() {
            return build(new CommonDialog(context, R.style.CommonDialogStyle), R.layout.dialog_common_btn2);
        }

        /** Shows the dialog, building it first if create() was not called. */
        public CommonDialog show() {
            if (dialog == null) {
                create();
            }
            dialog.show();
            return dialog;
        }
    }
}
