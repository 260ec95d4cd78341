package com.gallarix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.gallarix.login.LoginActivity;

/**
 * Reads the screen size and the settings, then opens the main screen for a saved login or the
 * login screen otherwise.
 */
public class SplashActivity extends AppCompatActivity {

    // Base address of the app's API; points at this machine.
    public static String API_PATH = "http://localhost:8080/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Constant.screenW = displayMetrics.widthPixels;
        Constant.screenH = displayMetrics.heightPixels;

        // A settings error is only printed. The app goes on with the fields at their defaults, or
        // only partly set.
        try {
            Constant.loadSettings(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent;
        // Constant.userId starts empty on each process start, so a saved login reads the user back
        // before the main screen opens.
        if (Constant.isLogin(this)) {
            Constant.getUserDetail(this);
            intent = new Intent(SplashActivity.this, MainActivity_Old.class);
        } else {
            intent = new Intent(SplashActivity.this, LoginActivity.class);
        }
        startActivity(intent);
        // Finished, so Back from the next screen does not return here.
        finish();
    }
}
