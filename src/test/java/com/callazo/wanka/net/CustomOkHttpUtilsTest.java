/*
 * Checks CustomOkHttpUtils against the stub server: a POST gets its JSON answer parsed into a
 * generic bean and delivered on the main thread, and cancelling by tag suppresses callbacks. The
 * second argument of `post` is the tag that `cancelTag` acts on.
 */
package com.callazo.wanka.net;

import android.os.Looper;

import com.callazo.wanka.StubRule;
import com.callazo.wanka.network.net.CustomOkHttpUtils;
import com.callazo.wanka.network.net.GenericsCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomOkHttpUtilsTest {

    @Rule
    public StubRule stub = new StubRule();

    /**
     * Mirrors the response envelope the assertions expect: status plus a data object holding the
     * echoed name.
     */
    static class EchoBean {
        String status;
        Data data;

        static class Data {
            String name;
        }
    }

    @Test
    public void postReachesStubAndParsedBeanComesBackOnMainThread() {
        // The stub handler returns only the data part; the assertions expect the stub to add
        // status "1" around it.
        stub.server.api("ECHO", req -> Collections.singletonMap("name", req.param("name")));
        List<String> events = new ArrayList<>();
        EchoBean[] got = new EchoBean[1];
        CustomOkHttpUtils.post("api/ECHO", "T").addParams("name", "阿明").build()
                .execute(new GenericsCallback<EchoBean>() {
                    @Override
                    public void onResponse(EchoBean response, int id) {
                        assertTrue(Looper.getMainLooper().isCurrentThread());
                        got[0] = response;
                        events.add("response");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        events.add("error " + e);
                    }

                    @Override
                    public void onAfter(int id) {
                        events.add("after");
                    }
                });
        // Settling answers the request and runs the posted callbacks, so only onResponse followed
        // by onAfter may occur, with no error.
        stub.settle();

        assertEquals(List.of("response", "after"), events);
        assertEquals("1", got[0].status);
        assertEquals("阿明", got[0].data.name);
    }

    @Test
    public void cancelTagStopsTheCallbacks() throws InterruptedException {
        stub.server.api("SLOW", req -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignored) {
            }
            return "late";
        });
        List<String> events = new ArrayList<>();
        GenericsCallback<EchoBean> callback = new GenericsCallback<EchoBean>() {
            @Override
            public void onResponse(EchoBean response, int id) {
                events.add("response");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                events.add("error");
            }
        };
        // The first call is cancelled at once, before any answer arrives.
        CustomOkHttpUtils.post("api/SLOW", "Screen").build().execute(callback);
        CustomOkHttpUtils.cancelTag("Screen");
        stub.settle();
        // An answer already waiting on the main thread when the screen goes is dropped too.
        CustomOkHttpUtils.post("api/SLOW", "Screen").build().execute(callback);
        // Waits until the second call has its answer and the dispatcher has no running calls,
        // while the main looper is not yet run.
        while (CustomOkHttpUtils.getClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(5);
        }
        // Cancelling now must also drop the delivery already queued on the main thread; settle
        // then runs that queue.
        CustomOkHttpUtils.cancelTag("Screen");
        stub.settle();

        assertTrue(events.isEmpty());
    }
}
