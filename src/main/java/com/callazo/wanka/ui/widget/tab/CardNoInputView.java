/*
 * Limits input to a numeric keyboard and at most DIGITS characters. After every text change it
 * passes itself to the listener, so the caller can read the current text.
 */
package com.callazo.wanka.ui.widget.tab;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Input for the 4 hidden middle digits of a bank card number; reports every change.
 */
public class CardNoInputView extends EditText {
    public static final int DIGITS = 4;

    public interface OnChangeTextListener {
        void onChangeText(TextView view);
    }

    private OnChangeTextListener onChangeTextListener;

    /**
     * Only the XML-inflation constructor exists, so the view is created from a layout.
     */
    public CardNoInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set in XML, and the length cap also cuts pasted or
        // code-set text to 4 characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires for text set from code, not only for typing; with no listener
                // set, the change is ignored.
                if (onChangeTextListener != null) {
                    onChangeTextListener.onChangeText(CardNoInputView.this);
                }
            }
        });
    }

    public void setOnChangeTextListener(OnChangeTextListener listener) {
        this.onChangeTextListener = listener;
    }
}
