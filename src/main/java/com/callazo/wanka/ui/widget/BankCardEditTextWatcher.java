/*
 * After each edit, regroups the field's text into blocks of four separated by single spaces. It
 * strips every space and inserts one before every fourth character.
 */
package com.callazo.wanka.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows a bank card number in groups of four digits: 6222 0212 3456 7890. */
public class BankCardEditTextWatcher implements TextWatcher {

    /**
     * Set while the watcher rewrites the text itself, because s.replace calls afterTextChanged
     * again and would otherwise recurse.
     */
    private boolean formatting;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        // Text already in form is left alone: 62220212 becomes 6222 0212 once, and the next pass
        // finds nothing to change.
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), grouped);
            formatting = false;
        }
    }
}
