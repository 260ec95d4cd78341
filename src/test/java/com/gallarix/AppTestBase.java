package com.gallarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.gallarix.login.LoginActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import server.ApiServer;

/**
 * Starts the API stand-in on a free port for each test and runs the app against it.
 */
public abstract class AppTestBase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so tests never collide on one.
        server = new ApiServer(0);
        server.start();
        // Set before any activity is built, since LoginActivity reads it at click time. The
        // trailing "/" is needed for "login" to be appended.
        SplashActivity.API_PATH = "http://localhost:" + server.getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as Volley and the ads post their results there. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 1500 rounds of 10 ms: about 15 s of looper clock and 15 s of real time before
        // the assertion fails. The sleep gives Volley's own threads time to deliver.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Launches the app's launcher activity and returns the screen it starts. */
    protected static Intent startApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // SplashActivity finishes inside onCreate, so it is already finishing after setup.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Opens the screen that the intent starts. */
    protected static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        // Checks that the intent targets the expected screen before building it.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    protected LoginActivity openLogin() {
        return open(LoginActivity.class, startApp());
    }

    /** Starts the app as a new user, logs in with the email and returns the main screen. */
    protected MainActivity_Old logIn(String email) throws InterruptedException {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.edtEmail)).setText(email);
        login.findViewById(R.id.btnLogin).performClick();
        // LoginActivity finishes only after a "success" reply.
        waitUntil(login::isFinishing);
        return open(MainActivity_Old.class, shadowOf(login).getNextStartedActivity());
    }
}
