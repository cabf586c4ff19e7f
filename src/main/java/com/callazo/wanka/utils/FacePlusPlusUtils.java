/*
 * Runs a face liveness capture through FaceLivenessSdk and, once it yields a livenessId, posts
 * that id with the phone and mode to the FACE_PLUS_VERIFY endpoint. The server's verdict goes to
 * the listener. onSuccess carries the server message when CommonUtils.isSuccess accepts the
 * status. onFailure is called for a rejected status, a network error or a failed capture.
 */
package com.callazo.wanka.utils;

import android.app.Activity;

import com.callazo.wanka.model.bean.CommonBean;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;
import com.callazo.wanka.network.url.WankaApiUrls;

import java.util.HashMap;

import facesdk.FaceLivenessSdk;
import okhttp3.Call;

/**
 * The second face service: the SDK captures the face, the server compares it with the account of
 * phone and the listener hears the verdict.
 */
public class FacePlusPlusUtils {

    public interface FacePlusPlusCompletedListener {
        void onSuccess(String message);

        void onFailure();
    }

    /**
     * mode goes out as the "node" field. Nothing is sent until the SDK reports a capture.
     */
    public static void startVerify(Activity activity, String mode, String phone, FacePlusPlusCompletedListener listener) {
        FaceLivenessSdk.startLiveness(activity, null, new FaceLivenessSdk.LivenessCallback() {
            @Override
            public void onCaptured(String orderNo, String livenessId) {
                HashMap<String, String> map = new HashMap<>();
                map.put("mobile", phone);
                map.put("node", mode);
                map.put("livenessId", livenessId);
                // The request tag is the calling activity's simple class name.
                CustomOkHttpUtils.post(WankaApiUrls.FACE_PLUS_VERIFY, activity.getClass().getSimpleName()).params(map).build()
                        .execute(new GenericsCallback<CommonBean>() {
                            @Override
                            public void onResponse(CommonBean response, int id) {
                                // Only this branch passes the server message on. Every other
                                // outcome, including onError and onFailed, reaches onFailure with
                                // no details.
                                if (CommonUtils.isSuccess(response.getStatus(), false, null)) {
                                    listener.onSuccess(response.getMessage());
                                } else {
                                    listener.onFailure();
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                listener.onFailure();
                            }
                        });
            }

            @Override
            public void onFailed(String code, String message) {
                listener.onFailure();
            }
        });
    }
}
