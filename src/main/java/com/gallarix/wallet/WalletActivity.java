package com.gallarix.wallet;

import android.support.v7.app.AppCompatActivity;

/**
 * Opened from its row on the main screen.
 */
public class WalletActivity extends AppCompatActivity {
}
