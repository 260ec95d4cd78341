/*
 * Drives the logged-in main screen with Robolectric clicks and checks what it shows and where each
 * tap leads: icon sizes taken from the screen width, banner slots and their overlays, the daily
 * check-in reward and its errors, the share chooser, the navigation rows, logout and the exit
 * dialog. Each test logs in with its own address and then acts on the main activity that login
 * returns. Taps that wait on the API answer later, so the tests poll until a new alert or started
 * intent appears. Balance, user id and the ads flag are read and set straight on the static fields
 * of Constant.
 */
package com.gallarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallarix.gift_card.GiftCardActivity;
import com.gallarix.gift_card.GiftCardHistoryActivity;
import com.gallarix.help.HelpActivity;
import com.gallarix.login.LoginActivity;
import com.gallarix.menu.MenuActivity;
import com.gallarix.notification.NotificationFragment;
import com.gallarix.verify.VerifyActivity;
import com.gallarix.wallet.WalletActivity;
import com.google.android.gms.ads.AdView;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {

    /**
     * Records the latest alert before the click and waits for a different object, so an alert left
     * from an earlier step is never taken as the answer; the comparison is by identity, so a
     * second alert with the same text still counts.
     */
    private static AlertDialog clickAndWaitForAlert(View view) throws InterruptedException {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        view.performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void showsMessageIconsAndBannersWithOverlaysBySetting() throws Exception {
        MainActivity_Old main = logIn("main@example.com");
        assertEquals("Welcome Check in every day and finish your tasks to earn points",
                ((TextView) main.findViewById(R.id.txtMessage)).getText().toString());
        // Sizes come from integer division of the screen width: with screenW 1080, iv1 is 216 px
        // wide and ivCheckIn 154 px.
        assertEquals(Constant.screenW / 5, main.findViewById(R.id.iv1).getLayoutParams().width);
        assertEquals(Constant.screenW / 7, main.findViewById(R.id.ivCheckIn).getLayoutParams().width);
        assertTrue(((LinearLayout) main.findViewById(R.id.adView1)).getChildAt(0) instanceof AdView);
        assertTrue(((LinearLayout) main.findViewById(R.id.adView2)).getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageView1).getVisibility());

        // The flag is set before a second main screen is built, so the overlays are checked on a
        // screen set up with the flag on; the first screen shows imageView1, this one hides both
        // overlays.
        Constant.isAdsClickable = true;
        MainActivity_Old clickable = Robolectric.buildActivity(MainActivity_Old.class).setup().get();
        assertEquals(View.INVISIBLE, clickable.findViewById(R.id.imageView1).getVisibility());
        assertEquals(View.INVISIBLE, clickable.findViewById(R.id.imageView2).getVisibility());
    }

    @Test
    public void checkInRewardsOncePerDay() throws Exception {
        MainActivity_Old main = logIn("checkin@example.com");
        AlertDialog first = clickAndWaitForAlert(main.findViewById(R.id.llCheckIn));
        assertEquals("Check In", shadowOf(first).getTitle().toString());
        // The first check-in of the day adds 10 points, and the balance kept as a string goes from
        // "0"-free start to "10".
        assertEquals("You got 10 points for checking in today", shadowOf(first).getMessage().toString());
        assertEquals("10", Constant.balance);

        // Dismissing the first alert and asking again the same day gives a refusal message, and
        // the balance stays at "10", so the reward is counted once.
        first.dismiss();
        AlertDialog second = clickAndWaitForAlert(main.findViewById(R.id.llCheckIn));
        assertEquals("You have already checked in today", shadowOf(second).getMessage().toString());
        assertEquals("10", Constant.balance);
    }

    @Test
    public void checkInWithoutServerShowsError() throws Exception {
        MainActivity_Old main = logIn("offline@example.com");
        // With the server stopped the request fails, and the screen reports it with the generic
        // exception title and message from Constant.
        server.stop();
        AlertDialog error = clickAndWaitForAlert(main.findViewById(R.id.llCheckIn));
        assertEquals(Constant.exceptionErrorTitle, shadowOf(error).getTitle().toString());
        assertEquals(Constant.exceptionErrorMessage, shadowOf(error).getMessage().toString());
    }

    @Test
    public void shareOpensChooserWithServerText() throws Exception {
        MainActivity_Old main = logIn("share@example.com");
        main.findViewById(R.id.llShare).performClick();
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity, which
        // then takes it off the queue.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT; its text is the store link with the
        // user id as referrer.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Earn points with me on this app: https://play.google.com/store/apps/details?id=com.gallarix&referrer="
                + Constant.userId, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareWithStalledServerShowsError() throws Exception {
        MainActivity_Old main = logIn("stalled@example.com");
        // A socket bound to port 0 gets a free port that accepts connections but never answers, so
        // the share request can only end in the exception message; try-with-resources closes the
        // socket after the check.
        try (ServerSocket stalled = new ServerSocket(0)) {
            SplashActivity.API_PATH = "http://localhost:" + stalled.getLocalPort() + "/";
            AlertDialog error = clickAndWaitForAlert(main.findViewById(R.id.llShare));
            assertEquals(Constant.exceptionErrorMessage, shadowOf(error).getMessage().toString());
        }
    }

    @Test
    public void rowsOpenTheirScreensAndRateOpensStore() throws Exception {
        MainActivity_Old main = logIn("rows@example.com");
        // rows and screens are parallel arrays, so row i must open screens[i];
        // getNextStartedActivity takes each intent off the queue, so every pass reads the intent
        // of its own click.
        int[] rows = {R.id.llStatus, R.id.llGiftCard, R.id.llHistory, R.id.llVerify, R.id.rlWallet, R.id.llHelp, R.id.llNotification};
        Class<?>[] screens = {MenuActivity.class, GiftCardActivity.class, GiftCardHistoryActivity.class, VerifyActivity.class,
                WalletActivity.class, HelpActivity.class, NotificationFragment.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // Rate starts an ACTION_VIEW intent with the store URL as data and no component.
        main.findViewById(R.id.btnRate).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.gallarix", rate.getDataString());
    }

    @Test
    public void logOutClearsLoginAndOpensLogin() throws Exception {
        MainActivity_Old main = logIn("logout@example.com");
        // Logout starts LoginActivity, finishes the main screen and clears the saved login, so a
        // new start goes to login and the user id is empty.
        main.findViewById(R.id.llLogout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(Constant.isLogin(main));
        assertEquals(LoginActivity.class.getName(), startApp().getComponent().getClassName());
        assertEquals("", Constant.userId);
    }

    @Test
    public void backAsksBeforeExit() throws Exception {
        MainActivity_Old main = logIn("back@example.com");
        // The first Back opens the confirmation dialog; its negative button closes it and keeps
        // the screen. A second Back builds a new dialog, whose positive button finishes the
        // screen.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are You Sure To Exit?", ((TextView) dialog.findViewById(R.id.txtSubtitle)).getText().toString());
        dialog.findViewById(R.id.btnNegative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotEquals(dialog, again);
        again.findViewById(R.id.btnPositive).performClick();
        assertTrue(main.isFinishing());
    }
}
