/*
 * Builds the reminder switches from two arrays read side by side. Each switch starts from its
 * stored value, true when nothing is stored, and writes every change straight back through
 * SPUtils.
 */
package com.callazo.wanka.ui.activity;

import android.widget.CompoundButton;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.utils.CommonUtils;
import com.callazo.wanka.utils.SPUtils;

/**
 * Message reminder settings: one switch per message category, stored on the device ("remind_"
 * + category, on by default).
 */
public class RemindSettingActivity extends BaseActivity {

    /**
     * Same order as CATEGORIES: index 1 pairs sw_remind_sys with key remind_SYS.
     */
    private static final int[] SWITCH_IDS = {R.id.sw_remind_pum, R.id.sw_remind_sys, R.id.sw_remind_activity, R.id.sw_remind_bonus};
    private static final String[] CATEGORIES = {"PUM", "SYS", "ACTIVITY", "BONUS"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remind_setting;
    }

    @Override
    protected void initParams() {
        CommonUtils.initTitleBar(this, true, null, "", null, true, false, true, R.drawable.houtou_icon, "消息提醒", "", null, false, 0);
        for (int i = 0; i < SWITCH_IDS.length; i++) {
            String key = "remind_" + CATEGORIES[i];
            CompoundButton button = findViewById(SWITCH_IDS[i]);
            button.setChecked((Boolean) SPUtils.get(this, key, true));
            // The listener is attached after setChecked, so loading the stored value writes
            // nothing back.
            button.setOnCheckedChangeListener((b, checked) -> SPUtils.put(this, key, checked));
        }
    }
}
