package com.gallarix.help;

import android.support.v7.app.AppCompatActivity;

/**
 * Opened from its row on the main screen.
 */
public class HelpActivity extends AppCompatActivity {
}
