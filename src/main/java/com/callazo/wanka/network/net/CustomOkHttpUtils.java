/*
 * Builds OkHttp POST requests from one of two builders and delivers their answers to app
 * callbacks. Both builders gather a url, a tag, fields and a body type, and hand them to
 * buildRequest, which resolves the url, encodes the body and adds the session headers. The shared
 * client, created lazily, enqueues the call. The body is read and parsed on OkHttp's thread, then
 * onMain passes the result to the main thread. ANSWERING is the state shared by onMain and
 * cancelTag, so a call cancelled after its answer arrived is still dropped before any callback
 * runs.
 */
package com.callazo.wanka.network.net;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.callazo.wanka.model.newuser.UserOtherInfo;
import com.callazo.wanka.network.url.WankaBaseUrls;
import com.callazo.wanka.utils.HeadUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.CustomCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP helper on top of OkHttp. Every request is a POST to WankaBaseUrls.getBaseUrl() +
 * url (an absolute url is used as it is), tagged so that cancelTag(tag) stops it, with the session
 * token and the HeadUtil values as headers. Callbacks run on the main thread; a cancelled request
 * calls nothing back.
 * <p>
 * Two forms: {@code post(url, tag).params(map).contentType(5).build().execute(GenericsCallback)}
 * and {@code getInstance().tag(t).url(u).actionCode(c).requestType(5).responseClass(X.class)
 * .params(query).body(form).callback(customCallback).execute()}.
 */
public class CustomOkHttpUtils {

    /** contentType / requestType 1 sends the params as a JSON object; any other value as a form. */
    public static final int TYPE_JSON = 1;

    /**
     * JSON is the media type of TYPE_JSON bodies; GSON writes those bodies and parses the answers
     * of the actionCode form.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    /**
     * Built once and shared by every request; init and getClient both lock the class, so two
     * threads cannot build two clients.
     */
    private static OkHttpClient client;
    /** Calls whose answer waits on the main thread; cancelTag cancels them too. */
    private static final Set<Call> ANSWERING = ConcurrentHashMap.newKeySet();

    /**
     * Only the first call builds the client, with a 15 s connect timeout and 20 s read and write
     * timeouts; later calls leave it as it is.
     */
    public static synchronized void init(Application application) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
    }

    public static synchronized OkHttpClient getClient() {
        // Lazy creation lets requests work even when init was never called.
        if (client == null) {
            init(null);
        }
        return client;
    }

    public static PostBuilder post(String url, String tag) {
        return new PostBuilder(url, tag);
    }

    /** A new request builder for the actionCode form. */
    public static CustomOkHttpUtils getInstance() {
        return new CustomOkHttpUtils();
    }

    /** Cancels every queued or running request made with this tag. */
    public static void cancelTag(String tag) {
        // Returning here keeps tag.equals from throwing on a null tag.
        if (tag == null) {
            return;
        }
        okhttp3.Dispatcher dispatcher = getClient().dispatcher();
        // Three groups are searched: calls still queued, calls on the network, and calls whose
        // answer is already posted to the main thread; OkHttp reports a cancelled queued or
        // running call through onFailure, and onMain then drops it because isCanceled is true.
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        // ANSWERING is a concurrent set, so this loop does not throw while network threads add or
        // remove calls.
        for (Call call : ANSWERING) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    // ---- the actionCode form ----

    private String tag;
    private String url;
    private int actionCode;
    private int requestType;
    private Class<?> responseClass;
    /**
     * Insertion order is kept, so query and form fields go out in the order they were added; a
     * repeated key keeps its last value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> body = new LinkedHashMap<>();
    private CustomCallback callback;

    public CustomOkHttpUtils tag(String tag) {
        this.tag = tag;
        return this;
    }

    public CustomOkHttpUtils url(String url) {
        this.url = url;
        return this;
    }

    /** Handed back to every CustomCallback method, so one callback can tell its requests apart. */
    public CustomOkHttpUtils actionCode(int actionCode) {
        this.actionCode = actionCode;
        return this;
    }

    public CustomOkHttpUtils requestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    /** The class the response body is parsed into and handed to onResponse. */
    public CustomOkHttpUtils responseClass(Class<?> responseClass) {
        this.responseClass = responseClass;
        return this;
    }

    /** Sent as query parameters of the url. */
    public CustomOkHttpUtils params(HashMap<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    /** Sent in the request body. */
    public CustomOkHttpUtils body(HashMap<String, String> body) {
        this.body.putAll(body);
        return this;
    }

    public CustomOkHttpUtils callback(CustomCallback callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        final CustomCallback cb = callback;
        final int code = actionCode;
        // Without a responseClass the raw body text is handed to onResponse.
        final Class<?> target = responseClass != null ? responseClass : String.class;
        // The request is built here, so the token header is the token current when execute runs.
        Request request = buildRequest(url, tag, params, body, requestType);
        // onBefore runs on the calling thread before the call is queued; the id argument is always
        // 0 and the actionCode comes third.
        cb.onBefore(request, 0, code);
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures and cancellations both arrive here; onAfter always follows
                // onError unless onMain drops the answer.
                onMain(call, () -> {
                    cb.onError(call, e, 0, code);
                    cb.onAfter(0, code);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                Exception error = null;
                try {
                    String text = readBody(response);
                    // A non-2xx status (IOException from readBody) and a Gson parse failure both
                    // end in onError instead of onResponse.
                    result = target == String.class ? text : GSON.fromJson(text, target);
                } catch (Exception e) {
                    result = null;
                    error = e;
                }
                final Object parsed = result;
                final Exception failure = error;
                onMain(call, () -> {
                    if (failure != null) {
                        cb.onError(call, failure, 0, code);
                    } else {
                        cb.onResponse(parsed, 0, code);
                    }
                    cb.onAfter(0, code);
                });
            }
        });
    }

    // ---- the post(url, tag) form ----

    public static class PostBuilder {
        private final String url;
        private final String tag;
        private final Map<String, String> params = new LinkedHashMap<>();
        /**
         * Left at 0 unless set, which sends a form body.
         */
        private int contentType;

        PostBuilder(String url, String tag) {
            this.url = url;
            this.tag = tag;
        }

        public PostBuilder params(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        public PostBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public PostBuilder contentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public RequestCall build() {
            // This form has no query map, so every param goes into the body; the request and its
            // token header are fixed when build is called.
            return new RequestCall(buildRequest(url, tag, null, params, contentType));
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Same sequence as the actionCode form: onBefore now, then on the main thread onResponse
         * or onError, then onAfter.
         */
        public <T> void execute(final GenericsCallback<T> callback) {
            callback.onBefore(request, 0);
            getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onMain(call, () -> {
                        callback.onError(call, e, 0);
                        callback.onAfter(0);
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    T result = null;
                    Exception error = null;
                    try {
                        result = callback.parseNetworkResponse(readBody(response));
                    } catch (Exception e) {
                        error = e;
                    }
                    final T parsed = result;
                    final Exception failure = error;
                    onMain(call, () -> {
                        if (failure != null) {
                            callback.onError(call, failure, 0);
                        } else {
                            callback.onResponse(parsed, 0);
                        }
                        callback.onAfter(0);
                    });
                }
            });
        }
    }

    // ---- shared ----

    /** Runs the answer on the main thread, unless its call is cancelled by then. */
    private static void onMain(Call call, Runnable runnable) {
        // The call is added before posting, so a cancelTag made while the runnable waits in the
        // queue still finds it.
        ANSWERING.add(call);
        new Handler(Looper.getMainLooper()).post(() -> {
            // Removed before the check, so the set holds only answers that have not run yet.
            ANSWERING.remove(call);
            if (!call.isCanceled()) {
                runnable.run();
            }
        });
    }

    private static String readBody(Response response) throws IOException {
        // try-with-resources closes the response on both the failing path and the successful one.
        try (Response r = response) {
            if (!r.isSuccessful()) {
                // For example, a 500 answer becomes "request failed, response's code is : 500" and
                // goes to onError.
                throw new IOException("request failed, response's code is : " + r.code());
            }
            return r.body().string();
        }
    }

    static Request buildRequest(String url, String tag, Map<String, String> query,
                                Map<String, String> fields, int type) {
        String full = url.startsWith("http://") || url.startsWith("https://")
                ? url : WankaBaseUrls.getBaseUrl() + url;
        // HttpUrl.get throws IllegalArgumentException for a malformed url, and it does so on the
        // calling thread, before any callback runs.
        HttpUrl.Builder urlBuilder = HttpUrl.get(full).newBuilder();
        if (query != null) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                // Entries with null values are left out of the query.
                if (e.getValue() != null) {
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        RequestBody requestBody;
        // The whole field map is written as one JSON object, for example {"idNo":"…","name":"…"}.
        if (type == TYPE_JSON) {
            requestBody = RequestBody.create(JSON, GSON.toJson(fields));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            requestBody = form.build();
        }
        // The tag set here is what cancelTag compares against call.request().tag().
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag).post(requestBody);
        // When logged out the token is "", so no token header is sent.
        addHeader(builder, "token", UserOtherInfo.getInstance().token);
        addHeader(builder, "uuid", HeadUtil.INSTANCE.getUuid());
        addHeader(builder, "launchTime", HeadUtil.INSTANCE.getLaunchTime());
        return builder.build();
    }

    private static void addHeader(Request.Builder builder, String name, String value) {
        // TextUtils.isEmpty is true for both null and "", so neither adds a header.
        if (!TextUtils.isEmpty(value)) {
            builder.header(name, value);
        }
    }
}
