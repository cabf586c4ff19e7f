package com.callazo.wanka.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.callazo.wanka.base.CustomApplication;
import com.callazo.wanka.model.bean.CommonBean;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;

import okhttp3.Call;

/** App facts (channel) and the ad-click report. */
public class AppUtil {

    static final String AD_CLICK = "api/AD_CLICK";

    /** Tells the server that the ad addNum was tapped in slot ("alert", "float", ...); the reply is not used. */
    public static void recordClick(String slot, String addNum) {
        CustomOkHttpUtils.post(AD_CLICK, "AppUtil").addParams("slot", slot).addParams("addNum", addNum)
                .build().execute(new GenericsCallback<CommonBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(CommonBean response, int id) {
                    }
                });
    }

    /** The distribution channel: manifest meta-data "CHANNEL", "official" when absent. */
    public static String getChannel() {
        Context app = CustomApplication.getInstance();
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String channel = meta == null ? null : meta.getString("CHANNEL");
            return channel == null ? "official" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "official";
        }
    }
}
