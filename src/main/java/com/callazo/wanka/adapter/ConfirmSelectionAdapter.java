/*
 * Backs a list view of mobile numbers in which each row is one clickable TextView. getView labels
 * row 0 differently from the rest and routes every click to onChoose. onChoose either just closes
 * the host activity, or first ends the session and opens SMS login for the chosen number. The list
 * and activity are kept as the references passed in.
 */
package com.callazo.wanka.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.callazo.wanka.R;
import com.callazo.wanka.event.LoginOrLogoutEvent;
import com.callazo.wanka.utils.ActivityRouterUtils;
import com.callazo.wanka.utils.GestureUtils;
import com.callazo.wanka.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * One button per number bound to the same identity, the login number first. The login number
 * keeps the current session (the screen closes); another number logs out and opens the SMS login
 * with that number filled in.
 */
public class ConfirmSelectionAdapter extends BaseAdapter {

    private final List<String> mobiles;
    private final Activity activity;

    public ConfirmSelectionAdapter(List<String> mobiles, Activity activity) {
        this.mobiles = mobiles;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return mobiles.size();
    }

    @Override
    public String getItem(int position) {
        return mobiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list recycles a row. The inflated layout's root must itself
        // be a TextView, or this cast fails.
        TextView button = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_confirm_selection, parent, false));
        String mobile = getItem(position);
        // The label depends only on position, so the caller must put the login number at index 0.
        // Both labels pass the number through StringUtil.formatMobile.
        button.setText(position == 0 ? "继续使用" + StringUtil.formatMobile(mobile)
                : "使用" + StringUtil.formatMobile(mobile) + "登录");
        // The listener is set again on every bind, so a recycled view never keeps the previous
        // row's position and number.
        button.setOnClickListener(v -> onChoose(position, mobile));
        return button;
    }

    private void onChoose(int position, String mobile) {
        // For any other number, the logout event is posted, the push alias is deleted with
        // sequence 1, and the gesture is cleared. Only then is SMS login started, with the number
        // under "phoneNum".
        if (position != 0) {
            EventBus.getDefault().post(new LoginOrLogoutEvent("logout"));
            JPushInterface.deleteAlias(activity.getApplicationContext(), 1);
            GestureUtils.clearGesture(activity);
            Bundle bundle = new Bundle();
            bundle.putSerializable("phoneNum", mobile);
            ActivityRouterUtils.startSmsLogin(activity, bundle, true);
        }
        // Runs in both branches, so the chooser closes whether the session is kept or handed over.
        activity.finish();
    }
}
