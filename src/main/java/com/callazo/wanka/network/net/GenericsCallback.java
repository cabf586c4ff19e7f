package com.callazo.wanka.network.net;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Callback of a request made with {@link CustomOkHttpUtils#post}. The response body is parsed with
 * Gson into T, the type argument given where the callback is created. Every method runs on the
 * main thread: onBefore when the request is sent, then onResponse or onError, then onAfter.
 */
public abstract class GenericsCallback<T> {

    private static final Gson GSON = new Gson();

    private final Type type;

    public GenericsCallback() {
        Type superclass = getClass().getGenericSuperclass();
        // Created without a type argument (raw), the body is handed on as a String.
        type = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
    }

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    @SuppressWarnings("unchecked")
    T parseNetworkResponse(String body) {
        if (type == String.class) {
            return (T) body;
        }
        return GSON.fromJson(body, type);
    }
}
