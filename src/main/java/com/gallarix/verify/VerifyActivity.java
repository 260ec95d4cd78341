package com.gallarix.verify;

import android.support.v7.app.AppCompatActivity;

/**
 * Opened from its row on the main screen.
 */
public class VerifyActivity extends AppCompatActivity {
}
