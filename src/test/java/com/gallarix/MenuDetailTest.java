/*
 * Opens the menu list from the main screen, checks its rows, and runs the detail screen through
 * the tasks the server hands out in turn: impression, install by full-screen ad, rewarded video,
 * install by banner and complete. The detail screen asks for its task when opened and shows either
 * the task's message or an alert; openDetail waits for one of the two. Each detail screen ends by
 * finishing with a result code and a "task" extra naming the task, which assertResult reads.
 * Timers and ad callbacks are posted to the main looper, so the tests advance it by idleFor or
 * runOneTask.
 */
package com.gallarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gallarix.jazzy_viewpager.JazzyViewPager;
import com.gallarix.menu.DetailActivity;
import com.gallarix.menu.MenuActivity;
import com.gallarix.utils.TextDrawable;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuDetailTest extends AppTestBase {

    /**
     * The menu is reached the way a user gets there, by tapping the status row on the main screen
     * and opening the intent it started.
     */
    private MenuActivity openMenu() throws InterruptedException {
        MainActivity_Old main = logIn("menu@example.com");
        main.findViewById(R.id.llStatus).performClick();
        return open(MenuActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * The row is built straight from the adapter with no recycled view, so it does not depend on
     * the ListView having laid out that position; a click on it runs whatever listener the adapter
     * set on the row.
     */
    private static View row(MenuActivity menu, int position) {
        ListView listView = menu.findViewById(R.id.listView);
        return listView.getAdapter().getView(position, null, listView);
    }

    // Opens the first item and waits for its task (or the error) to arrive.
    private static DetailActivity openDetail(MenuActivity menu) throws InterruptedException {
        row(menu, 0).performClick();
        DetailActivity detail = open(DetailActivity.class, shadowOf(menu).getNextStartedActivity());
        TextView txtMessage = detail.findViewById(R.id.txtMessage);
        // Returning only when the message has text or an alert exists keeps the callers' checks
        // from running before the server's answer.
        waitUntil(() -> txtMessage.length() > 0 || ShadowAlertDialog.getLatestAlertDialog() != null);
        return detail;
    }

    @Test
    public void menuListsQuotesAndOpensDetailWithItsPager() throws Exception {
        MenuActivity menu = openMenu();
        assertEquals("0", ((TextView) menu.findViewById(R.id.txtBalance)).getText().toString());
        assertEquals("Menu", ((TextView) menu.findViewById(R.id.txtName)).getText().toString());
        ListView listView = menu.findViewById(R.id.listView);
        // Three quotes are listed; the row at position 1 shows the number 2 in its TextDrawable
        // and sends id 2, so the shown number and the id are one more than the position.
        assertEquals(3, listView.getAdapter().getCount());
        View second = row(menu, 1);
        assertEquals("Every day is a second chance", ((TextView) second.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("2", ((TextDrawable) ((ImageView) second.findViewById(R.id.imageView)).getDrawable()).getText());

        second.performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("id", 0));
        assertEquals("Every day is a second chance", intent.getStringExtra("name"));
        // The title travels in both the "name" and "name1" extras.
        assertEquals("Every day is a second chance", intent.getStringExtra("name1"));

        DetailActivity detail = open(DetailActivity.class, intent);
        JazzyViewPager pager = detail.findViewById(R.id.viewPager);
        // The pager holds the same three entries, and the first page counts itself as "1 of 3".
        assertEquals(3, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        assertEquals("1 of 3", ((TextView) page.findViewById(R.id.txtCount)).getText().toString());
        assertEquals("Every day is a second chance", ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
        ImageView ivWallpaper = page.findViewById(R.id.ivWallpaper);
        // The wallpaper arrives later than the page, so the test waits until the image is a
        // decoded bitmap whose first pixel has the expected value.
        waitUntil(() -> ivWallpaper.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ivWallpaper.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF1E88E5);
        // Halfway to the next page (30 px apart), both pages are turned 45 degrees like faces of a cube.
        pager.beginFakeDrag();
        // Pages sit 30 px apart, so half of one page step is (width + 30) / 2; with a 320 px pager
        // the drag is -175 px, which turns the two pages to +45 and -45 degrees within 1 degree.
        pager.fakeDragBy(-(pager.getWidth() + 30) / 2f);
        assertEquals(45, page.getRotationY(), 1);
        assertEquals(-45, pager.getChildAt(1).getRotationY(), 1);

        // Tapping the toolbar finishes the menu.
        menu.findViewById(R.id.toolbar).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void tasksComeInTurnAndEachReturnsOkWhenDone() throws Exception {
        MenuActivity menu = openMenu();

        DetailActivity impression = openDetail(menu);
        // The impression task shows a timer; after 6 seconds of looper time a "Successful" toast
        // appears and Back returns RESULT_OK with "impression".
        assertEquals(View.VISIBLE, impression.findViewById(R.id.relativeLayoutTimer).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());
        impression.onBackPressed();
        assertResult(impression, Activity.RESULT_OK, "impression");

        DetailActivity full = openDetail(menu);
        TextView txtFullScreen = full.findViewById(R.id.txtFullScreen);
        assertEquals(View.VISIBLE, txtFullScreen.getVisibility());
        // The install task shows the full-screen button; the tap shows an ad, and the ad's close
        // finishes the screen with "install".
        txtFullScreen.performClick();
        waitUntil(full::isFinishing);
        assertResult(full, Activity.RESULT_OK, "install");

        // The result is sent when the screen finishes, right after the reward.
        DetailActivity video = openDetail(menu);
        TextView txtWatch = video.findViewById(R.id.txtFullScreen);
        assertEquals("Watch Video", txtWatch.getText().toString());
        txtWatch.performClick();
        // The loop stops at the first task after which the screen is finishing, and gives up after
        // 1000 tasks so a screen that never closes fails in assertResult.
        for (int i = 0; i < 1000 && !video.isFinishing(); i++)
            shadowOf(Looper.getMainLooper()).runOneTask();
        assertResult(video, Activity.RESULT_OK, "video");

        DetailActivity banner = openDetail(menu);
        assertEquals(View.GONE, banner.findViewById(R.id.txtFullScreen).getVisibility());
        ((LinearLayout) banner.findViewById(R.id.adView1)).getChildAt(0).performClick();
        waitUntil(banner::isFinishing);
        assertResult(banner, Activity.RESULT_OK, "install");

        DetailActivity complete = openDetail(menu);
        // Once every task is done the next request answers "complete", and the alert says so; Back
        // still returns RESULT_OK naming the task.
        complete.findViewById(R.id.imageView2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Complete", shadowOf(dialog).getTitle().toString());
        assertEquals("All of today's tasks are complete, come back tomorrow", shadowOf(dialog).getMessage().toString());
        complete.onBackPressed();
        assertResult(complete, Activity.RESULT_OK, "complete");
    }

    @Test
    public void leavingImpressionEarlyReturnsCanceled() throws Exception {
        DetailActivity impression = openDetail(openMenu());
        // Leaving after 2 of the timer's seconds returns RESULT_CANCELED, but the result still
        // names the impression task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        impression.onBackPressed();
        assertResult(impression, Activity.RESULT_CANCELED, "impression");
    }

    @Test
    public void taskAnswerWithoutMessageShowsInternetError() throws Exception {
        // A local server on a free loopback port answers /task with success and a task but no
        // message. API_PATH is switched only after the menu is open, so just the detail screen's
        // request reaches it.
        HttpServer bare = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bare.createContext("/task", exchange -> {
            byte[] body = "{\"status\":\"success\",\"task\":\"impression\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bare.start();
        MenuActivity menu = openMenu();
        SplashActivity.API_PATH = "http://localhost:" + bare.getAddress().getPort() + "/";
        DetailActivity detail = openDetail(menu);
        // An answer without a message ends in the internet error alert, and Back returns RESULT_OK
        // with an empty task.
        bare.stop(0);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Constant.internetErrorTitle, shadowOf(error).getTitle().toString());
        detail.onBackPressed();
        assertResult(detail, Activity.RESULT_OK, "");
    }

    /**
     * Reads the result intent without a null check, so a screen that finishes without setting one
     * fails here with an exception rather than an assertion.
     */
    private static void assertResult(Activity detail, int resultCode, String task) {
        assertTrue(detail.isFinishing());
        assertEquals(resultCode, shadowOf(detail).getResultCode());
        assertEquals(task, shadowOf(detail).getResultIntent().getStringExtra("task"));
    }
}
