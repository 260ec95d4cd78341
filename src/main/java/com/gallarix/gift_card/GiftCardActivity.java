package com.gallarix.gift_card;

import android.support.v7.app.AppCompatActivity;

/**
 * Opened from its row on the main screen.
 */
public class GiftCardActivity extends AppCompatActivity {
}
