package com.callazo.wanka.utils;

import android.app.Activity;

import com.callazo.wanka.event.FaceResultEvent;
import com.callazo.wanka.model.Interaction;
import com.callazo.wanka.model.bean.FaceOneToOneBean;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;

import java.util.HashMap;

import facesdk.FaceLivenessSdk;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs the face check: the SDK captures the face, then the server compares it and answers the
 * caller's callback (data.data "0" = the face matched).
 */
public class WeBankUtils {

    private final Activity activity;
    private final boolean isOneToOne;

    public WeBankUtils(Activity activity, boolean isOneToOne) {
        this.activity = activity;
        this.isOneToOne = isOneToOne;
    }

    /**
     * Face check of the signed-in user, started from a page interaction.
     */
    public void startVerify(GenericsCallback callback, Interaction interaction, String tag) {
        capture(callback, null, null, tag);
    }

    /**
     * Face check of the account behind mobile, under the order FACE_ONE_TO_ONE opened.
     */
    public void startOneToOneVerify(GenericsCallback callback, String mobile, FaceOneToOneBean.DataBean data, String tag) {
        capture(callback, mobile, data.getOrderNo(), tag);
    }

    private void capture(GenericsCallback callback, String mobile, String orderNo, String tag) {
        FaceLivenessSdk.startLiveness(activity, orderNo, new FaceLivenessSdk.LivenessCallback() {
            @Override
            public void onCaptured(String order, String livenessId) {
                HashMap<String, String> map = new HashMap<>();
                if (order != null) {
                    map.put("orderNo", order);
                }
                if (mobile != null) {
                    map.put("mobile", mobile);
                }
                map.put("livenessId", livenessId);
                map.put("isone", isOneToOne ? "1" : "0");
                CustomOkHttpUtils.post(WankaApiUrls.FACE_VERIFY_RESULT, tag).params(map).build().execute(callback);
            }

            @Override
            public void onFailed(String code, String message) {
                // The face screens hear the SDK's outcome as a FaceResultEvent ("41000": the user left).
                EventBus.getDefault().post(new FaceResultEvent(false, code));
                if (!"41000".equals(code)) {
                    callback.onError(null, new Exception(code + " " + message), 0);
                }
            }
        });
    }
}
