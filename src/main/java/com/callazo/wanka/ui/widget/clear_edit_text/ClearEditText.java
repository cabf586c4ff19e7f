/*
 * EditText that shows a clear icon at its right end only while it has focus, holds text and has an
 * icon set. A tap on that icon empties the field. One TextWatcher, added in the constructor,
 * regroups digits in phone mode and then refreshes the icon after every change; focus changes
 * refresh the icon too.
 */
package com.callazo.wanka.ui.widget.clear_edit_text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its end, shown while it has focus and text; a tap on the icon
 * empties it. In phone-number mode the digits are shown as 138 1234 5678.
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;
    private boolean phoneNumber;
    private boolean formatting;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // formatPhone's own replace fires this watcher again. The formatting flag stops a
                // second format on that nested call, while the icon is still refreshed.
                if (phoneNumber && !formatting) {
                    formatPhone(s);
                }
                updateClearIcon();
            }
        });
    }

    public void setmClearDrawable(Drawable drawable) {
        mClearDrawable = drawable;
        if (drawable != null) {
            // setCompoundDrawables draws a drawable only within its bounds, so they are set to its
            // natural size here. onTouchEvent also reads these bounds for the tap area.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        updateClearIcon();
    }

    public void setPhoneNumber(boolean phoneNumber) {
        this.phoneNumber = phoneNumber;
        if (phoneNumber) {
            // Existing text is grouped at once; turning the mode off leaves the spaces already in
            // the text.
            formatPhone(getText());
        }
    }

    public boolean isPhoneNumber() {
        return phoneNumber;
    }

    /** 3-4-4 groups: "13812345678" -> "138 1234 5678". */
    private void formatPhone(Editable s) {
        String digits = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Example: "1381234" becomes "138 1234". Only spaces are stripped first, so other
            // characters stay, and a twelfth digit joins the last group.
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        // Equal text is skipped, which avoids a needless rewrite and the watcher call it would
        // cause.
        if (!sb.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), sb);
            formatting = false;
        }
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawables();
        boolean show = mClearDrawable != null && hasFocus() && length() > 0;
        // The left, top and bottom slots are kept as they are; only the right slot changes.
        setCompoundDrawables(d[0], d[1], show ? mClearDrawable : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
