/*
 * Checks where a start leads: with no saved login the app opens LoginActivity and records the
 * display width in Constant.screenW; after a login it opens the main screen, restores the user id
 * and loads three wallpaper entries.
 */
package com.gallarix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.gallarix.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void newUserGoesToLoginAndSavedLoginToMainScreen() throws Exception {
        Intent first = startApp();
        assertEquals(LoginActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels, Constant.screenW);

        logIn("reader@example.com");
        String userId = Constant.userId;
        // Clearing the in-memory id shows that the second start reads it back from the saved
        // login.
        Constant.userId = "";

        Intent second = startApp();
        assertEquals(MainActivity_Old.class.getName(), second.getComponent().getClassName());
        assertEquals(userId, Constant.userId);
        assertEquals(3, MainActivity_Old.wallpaperItem.content.size());
    }
}
