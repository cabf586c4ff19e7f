/*
 * Stand-in for com.zhy.http.okhttp.callback.CustomCallback (the app's addition to the okhttputils
 * callback package, not served by any registry): the callback of CustomOkHttpUtils' actionCode
 * form, on top of OkHttp's Call and Request. Each method gets the request id and the actionCode
 * the request was made with, so one object can serve several requests; all run on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;

public interface CustomCallback {

    /** Before the request is sent. */
    void onBefore(Request request, int id, int actionCode);

    /** After onResponse or onError. */
    void onAfter(int id, int actionCode);

    /** The request failed, the server answered with an HTTP error, or the body did not parse. */
    void onError(Call call, Exception e, int id, int actionCode);

    /** The body parsed into the request's responseClass. */
    void onResponse(Object response, int id, int actionCode);
}
