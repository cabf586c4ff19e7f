/*
 * Walks the app from its launcher screen, following each activity the current screen starts, for
 * up to six screens. Each screen is pumped until it finishes or its time runs out, then it is
 * drawn and the next intent is read. Only a stub started by this run is stopped at the end, even
 * when a step throws.
 */
package com.callazo.wanka;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under its host, Robolectric (run by the README's start command, not by the test suite):
 * starts the server stub on port 8099 unless one already runs there, boots CustomApplication and the
 * manifest's launcher activity with native graphics, lets each screen run its course and writes a PNG of
 * every screen reached to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = null;
        // A successful connect means something already listens on 8099, so server stays null and
        // the finally block leaves that server running.
        try (Socket ignored = new Socket("127.0.0.1", 8099)) {
            System.out.println("server stub already running on 8099");
        } catch (IOException notRunning) {
            server = StubServer.start(8099);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest has no launcher entry; then no screen is built.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            // The counter numbers the files in visiting order and caps the walk at six, which ends
            // any chain of screens that keep starting each other.
            for (int i = 1; next != null && i <= 6; i++) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                // Up to 80 rounds, each a 25 ms real sleep that gives network threads time to
                // answer plus 100 ms of looper time that runs what they posted. A screen that
                // finishes early ends the wait.
                for (int t = 0; t < 80 && !activity.isFinishing(); t++) {
                    Thread.sleep(25);
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                }
                shoot(activity, new File(dir, i + "-" + type.getSimpleName() + ".png"));
                // Takes the first intent this screen started that has not been read yet; null ends
                // the walk.
                next = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    private static void shoot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        // A root that is not yet laid out falls back to 720 x 1440 pixels, which is the config's
        // 360 x 720 dp screen at the xhdpi factor of 2.
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1440;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
