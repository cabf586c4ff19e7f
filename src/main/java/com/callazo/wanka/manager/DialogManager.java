package com.callazo.wanka.manager;

import android.app.Dialog;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shows one dialog at a time. A dialog handed to show() while another is on screen waits in a
 * queue under its key; each time the shown dialog is dismissed, the waiting dialog with the lowest
 * key (first come first within a key) is shown.
 */
public class DialogManager {

    private final TreeMap<Integer, ArrayDeque<Dialog>> waiting = new TreeMap<>();
    private Dialog current;
    private int currentKey;

    public void show(Dialog dialog, int key) {
        if (current != null && current.isShowing()) {
            ArrayDeque<Dialog> queue = waiting.get(key);
            if (queue == null) {
                queue = new ArrayDeque<>();
                waiting.put(key, queue);
            }
            queue.add(dialog);
            return;
        }
        display(dialog, key);
    }

    private void display(Dialog dialog, int key) {
        current = dialog;
        currentKey = key;
        dialog.setOnDismissListener(d -> {
            if (current == d) {
                current = null;
                showNext();
            }
        });
        dialog.show();
    }

    private void showNext() {
        Map.Entry<Integer, ArrayDeque<Dialog>> entry = waiting.firstEntry();
        if (entry == null) {
            return;
        }
        Dialog next = entry.getValue().poll();
        if (entry.getValue().isEmpty()) {
            waiting.remove(entry.getKey());
        }
        display(next, entry.getKey());
    }

    /** True while the dialog on screen was shown under this key. */
    public boolean isShowing(int key) {
        return current != null && current.isShowing() && currentKey == key;
    }

    /** True while a dialog with this key waits in the queue. */
    public boolean isContain(int key) {
        return waiting.containsKey(key);
    }
}
