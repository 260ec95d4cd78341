package com.gallarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * The README's start command, not part of the test run: starts the API stand-in, launches the
 * app's launcher activity and plays the phone's part, printing each screen it reaches.
 * -Demail=ADDRESS logs in; -Dtaps=ID,ID,... taps views by id name ("back" presses Back, "wait"
 * lets 10 seconds pass); the app is then started again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    // The screens opened so far; a closed one hands back to the one below it.
    private final Deque<Activity> screens = new ArrayDeque<>();

    /**
     * Port 8080 is fixed. If another server already holds it, that one is used and left running.
     * Only a server started here is stopped at the end.
     */
    @Test
    public void start() throws Exception {
        ApiServer server = null;
        try {
            server = new ApiServer(8080);
            server.start();
        } catch (BindException e) {
            System.out.println("Using the API server already on port 8080");
        }
        launch();
        String email = System.getProperty("email", "");
        if (!email.isEmpty()) {
            ((EditText) screens.peek().findViewById(R.id.edtEmail)).setText(email);
            tap("btnLogin");
        }
        // An unset property splits into one empty string, which the blank check skips.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty())
                tap(tap.trim());
        }
        System.out.println("\n== Starting the app again");
        // Starting again shows whether the login was saved.
        launch();
        if (server != null)
            server.stop();
    }

    private void launch() {
        // The splash screen only forwards, so it is not kept on the stack; only the screen it
        // starts is shown.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(shadowOf(splash).getNextStartedActivity());
    }

    private void tap(String name) throws InterruptedException {
        System.out.println("\n== Tap " + name);
        Activity current = screens.peek();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Counted before the tap, so only a toast raised by this tap is reported.
        int toasts = ShadowToast.shownToastCount();
        // Back goes to an open dialog before the screen.
        if (name.equals("back") && dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else if (name.equals("back")) {
            current.onBackPressed();
        } else if (name.equals("wait")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        } else {
            int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
            // Views in an open dialog take precedence over the screen beneath it.
            View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            view = view != null ? view : current.findViewById(id);
            // A banner's container hands the tap to the banner in it.
            if (!view.isClickable() && view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)
                view = ((ViewGroup) view).getChildAt(0);
            view.performClick();
        }
        // Waits up to 5 seconds for an answer: a new screen, a dialog or the screen closing. Each
        // posted task runs on its own, so a result is read as the screen closes.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Only idle rounds advance the clock by 10 ms and sleep, so 500 idle rounds make the 5
        // seconds. The real sleep gives background requests time to answer.
        for (int i = 0; i < 500; i++) {
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                show(next);
                return;
            }
            Dialog latest = ShadowDialog.getLatestDialog();
            // A dialog counts as an answer only if it is new, showing and not the please-wait
            // dialog.
            if (latest != null && latest != dialog && latest.isShowing() && latest.findViewById(R.id.txtPleaseWait) == null) {
                print("Dialog", latest.getWindow().getDecorView());
                return;
            }
            // Uses break, not return, so the toast, the result and the pop are reported below.
            if (current.isFinishing())
                break;
            if (looper.isIdle()) {
                looper.idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
        if (ShadowToast.shownToastCount() > toasts)
            System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
        if (current.isFinishing()) {
            System.out.println(current.getClass().getSimpleName() + " closed with result " + shadowOf(current).getResultCode());
            screens.pop();
        } else {
            print(current.getClass().getSimpleName(), current.getWindow().getDecorView());
        }
    }

    // Opens the app's own screens; prints other intents as the phone would hand them on.
    private void show(Intent intent) {
        // An intent without a component is meant for another app: a chooser prints its text, a
        // view prints its data.
        if (intent.getComponent() == null) {
            Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("Opens " + intent.getAction() + " " + (target != null ? target.getStringExtra(Intent.EXTRA_TEXT) : intent.getData()));
            return;
        }
        try {
            Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(activityClass, intent).setup().get();
            // Drops screens that closed on the way, so the stack matches what the phone would
            // show.
            screens.removeIf(Activity::isFinishing);
            screens.push(screen);
            // Gives the new screen a second for its posted work before its texts are printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            print(activityClass.getSimpleName(), screen.getWindow().getDecorView());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(String name, View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen: " + name + "\n  " + String.join("\n  ", texts));
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
