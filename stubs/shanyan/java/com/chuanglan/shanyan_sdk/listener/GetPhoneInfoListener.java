/*
 * Stand-in for com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener (one-key sign-in SDK, not
 * served): the answer to OneKeyLoginManager.getPhoneInfo.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
