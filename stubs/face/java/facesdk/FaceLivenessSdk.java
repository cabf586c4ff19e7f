/*
 * Stand-in for the face-recognition SDKs (liveness capture of the user's face) that WeBankUtils and
 * FacePlusPlusUtils drive. The real SDKs open their own camera screen and hand back a capture id
 * that the app's server then compares; this stand-in opens no screen: it hands back a fresh capture
 * id for the order on the main thread, so the verdict comes from the server the app asks next.
 */
package facesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class FaceLivenessSdk {

    /** Answers of one liveness run. */
    public interface LivenessCallback {
        void onCaptured(String orderNo, String livenessId);

        void onFailed(String code, String message);
    }

    private FaceLivenessSdk() {
    }

    /**
     * Runs one liveness capture for orderNo (may be null) and answers through the callback. A
     * finishing activity cancels the run.
     */
    public static void startLiveness(Activity activity, String orderNo, LivenessCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null || activity.isFinishing()) {
                callback.onFailed("41000", "用户取消");
                return;
            }
            callback.onCaptured(orderNo, UUID.randomUUID().toString().replace("-", ""));
        });
    }
}
