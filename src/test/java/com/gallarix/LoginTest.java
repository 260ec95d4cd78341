/*
 * Drives the login screen against the test server. A valid email logs in and saves the user. An
 * empty field, an address the server rejects and an unreachable server each leave the user on the
 * login screen.
 */
package com.gallarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.gallarix.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Test
    public void loginSavesUserAndOpensMainScreen() throws Exception {
        MainActivity_Old main = logIn("new@example.com");
        assertTrue(Constant.isLogin(main));
        // The server answers a new user with id 1 and balance 0.
        assertEquals("1", Constant.userId);
        assertEquals("0", Constant.balance);
    }

    @Test
    public void emptyInvalidAndUnreachableLoginsAreRefused() throws Exception {
        LoginActivity login = openLogin();
        EditText edtEmail = login.findViewById(R.id.edtEmail);
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        // An empty field is refused locally, so no request or alert dialog follows.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        edtEmail.setText("not an email");
        login.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        // The refusal text comes from the message in the server's reply.
        assertEquals("Please enter a valid email", shadowOf(refused).getMessage().toString());

        // With the server stopped the request fails, so the generic error dialog appears.
        server.stop();
        edtEmail.setText("someone@example.com");
        login.findViewById(R.id.btnLogin).performClick();
        // Waits for a dialog other than the earlier refusal.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != refused);
        assertEquals(Constant.exceptionErrorTitle, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(login.isFinishing());
        assertFalse(Constant.isLogin(login));
    }
}
