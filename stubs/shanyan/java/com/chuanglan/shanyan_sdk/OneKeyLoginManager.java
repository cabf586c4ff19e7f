/*
 * Stand-in for com.chuanglan.shanyan_sdk.OneKeyLoginManager (one-key sign-in SDK, not served): no
 * carrier is reachable here, so getPhoneInfo answers on the main thread with a failure code, as
 * the SDK does on a device without a SIM card.
 */
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;

public class OneKeyLoginManager {

    /** The SDK's code for a successful prefetch; this stand-in never answers it. */
    public static final int CODE_SUCCESS = 1022;
    /** The failure answered: no SIM card, so no phone number can be prefetched. */
    public static final int CODE_NO_SIM = 1023;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.getPhoneInfoStatus(CODE_NO_SIM,
                "{\"innerCode\":" + CODE_NO_SIM + ",\"innerDesc\":\"no SIM card\"}"));
    }
}
