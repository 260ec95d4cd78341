package com.gallarix.notification;

import android.support.v7.app.AppCompatActivity;

/**
 * Opened from its row on the main screen.
 */
public class NotificationFragment extends AppCompatActivity {
}
