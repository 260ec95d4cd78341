/*
 * Checks that the wait dialog opened from the main screen's check-in row shows the line-spinner
 * loader. The loader draws eight lines, each as thick as a tenth of its smaller side, and their
 * alpha changes as frames pass. A listening socket that never replies keeps the request pending,
 * so the dialog stays up.
 */
package com.gallarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoaderTest extends AppTestBase {

    // Width and alpha of each line the loader draws.
    private static List<float[]> drawnLines(View loader) {
        // A Canvas subclass records each drawLine call's stroke width and alpha instead of
        // drawing.
        List<float[]> lines = new ArrayList<>();
        loader.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(new float[]{paint.getStrokeWidth(), paint.getAlpha()});
            }
        });
        return lines;
    }

    private static void runFrames(int millis) {
        // Advances the main looper in 10 ms steps, so 300 runs thirty steps.
        for (int i = 0; i < millis; i += 10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void requestDialogShowsPulsingLineSpinner() throws Exception {
        // Frames run only as the clock moves, so the animation is seen midway.
        ShadowChoreographer.setPaused(true);
        MainActivity_Old main = logIn("loader@example.com");
        // A server that never answers keeps the request, and its dialog, open.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Requests now go to the silent socket instead of the test server.
            SplashActivity.API_PATH = "http://localhost:" + silent.getLocalPort() + "/";
            main.findViewById(R.id.llCheckIn).performClick();
            runFrames(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Please wait", ((TextView) dialog.findViewById(R.id.txtPleaseWait)).getText().toString());

            View loader = dialog.findViewById(R.id.loader);
            List<float[]> before = drawnLines(loader);
            assertEquals(8, before.size());
            // The stroke width is a tenth of the smaller side: a 200 by 120 loader gives 12.
            assertEquals(Math.min(loader.getWidth(), loader.getHeight()) / 10f, before.get(0)[0], 0.01);

            // Cleared so the check below sees only invalidations from the next 300 ms.
            shadowOf(loader).clearWasInvalidated();
            runFrames(300);
            assertTrue(shadowOf(loader).wasInvalidated());
            // The alpha must move by more than 0.5 after 300 ms, which shows the pulse is running.
            assertNotEquals(before.get(0)[1], drawnLines(loader).get(0)[1], 0.5);
        }
    }
}
