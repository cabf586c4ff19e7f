/*
 * Stand-in for com.bigkoo.alertview.OnItemClickListener (AlertView dialog library, not served):
 * told which button of an AlertView was clicked.
 */
package com.bigkoo.alertview;

public interface OnItemClickListener {

    /**
     * @param o        the AlertView
     * @param position AlertView.CANCELPOSITION for the cancel button; otherwise the index among the
     *                 destructive buttons followed by the other buttons
     */
    void onItemClick(Object o, int position);
}
