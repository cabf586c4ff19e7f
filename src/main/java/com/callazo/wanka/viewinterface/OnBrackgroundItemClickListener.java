package com.callazo.wanka.viewinterface;

/**
 * Tap on a home ad slot (float notice, shop floor item): where it leads.
 */
public interface OnBrackgroundItemClickListener {
    void onItemClick(String urlType, String jumpAddress, String judgeLogin);
}
