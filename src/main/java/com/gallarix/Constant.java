/*
 * Holds the app's shared static state and helpers. loadSettings reads the bundled settings.json
 * into the message, ad unit arrays, flags and quotes, and refills MainActivity_Old's shared
 * wallpaper list. showInterstitialAds reads the first full-screen id from those arrays, so it has
 * nothing to load until the settings are read. The user id and balance live both in static fields
 * and in a private preferences file: setUserDetail and removeUserDetail change both, and
 * getUserDetail copies the file back into the fields. The is_login flag is kept apart, through
 * setLoginDetail and isLogin.
 */
package com.gallarix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.gallarix.menu.MenuItem;
import com.gallarix.model.WallpaperItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-wide values: screen size, the settings file, the logged-in user and the shared helpers.
 */
public class Constant {

    /**
     * Name of the private preferences file that holds the user_id, balance and is_login keys.
     */
    private static final String PREFS = "user_detail";

    public static int screenW, screenH;
    public static Typeface font = Typeface.SANS_SERIF;
    public static Typeface fontHindi = Typeface.SERIF;

    /**
     * Empty means no user is loaded; the balance is kept as the string the server returned.
     */
    public static String userId = "";
    public static String balance = "";

    // Filled from res/raw/settings.json by loadSettings.
    public static String mainMessage = "";
    /**
     * These start empty, so reads before loadSettings find zero entries; on an empty
     * fullScreenIds, getString(0) throws JSONException, which showInterstitialAds catches.
     */
    public static JSONArray bannerIds = new JSONArray();
    public static JSONArray fullScreenIds = new JSONArray();
    public static JSONArray videoIds = new JSONArray();
    /**
     * Replaced by a new list on each load, so getQuotes returns whichever list was current when it
     * was called.
     */
    private static List<MenuItem> quotes = new ArrayList<>();
    public static boolean isAdsClickable, isDialogCancelable;

    // True while an ad's full-screen content is open.
    public static boolean isClickedOnFullScreen;

    public static final String exceptionErrorTitle = "Error";
    public static final String exceptionErrorMessage = "Something went wrong. Please try again.";
    public static final String internetErrorTitle = "No Internet";
    public static final String internetErrorMessage = "Please check your internet connection and try again.";

    /**
     * Returns the API base. The path is a plain setting, so the key is not needed to read it.
     */
    public static String getAPI(String path, String key) throws GeneralSecurityException, IOException {
        // The key is ignored, so neither checked exception can come from this body, yet callers
        // must still handle both.
        return path;
    }

    /**
     * Each key is read with a get method that throws JSONException when the key is missing or of
     * the wrong type, so a failure leaves the fields before it updated and the rest unchanged.
     */
    public static void loadSettings(Context context) throws IOException, JSONException {
        InputStream in = context.getResources().openRawResource(R.raw.settings);
        JSONObject settings;
        try {
            settings = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
        mainMessage = settings.getString("message");
        bannerIds = settings.getJSONArray("bannerIds");
        fullScreenIds = settings.getJSONArray("fullScreenIds");
        videoIds = settings.getJSONArray("videoIds");
        isAdsClickable = settings.getBoolean("adsClickable");
        isDialogCancelable = settings.getBoolean("dialogCancelable");

        JSONArray quoteArray = settings.getJSONArray("quotes");
        quotes = new ArrayList<>();
        for (int i = 0; i < quoteArray.length(); i++) {
            JSONObject quote = quoteArray.getJSONObject(i);
            quotes.add(new MenuItem(quote.getInt("id"), quote.getString("title")));
        }

        JSONArray wallpapers = settings.getJSONArray("wallpapers");
        // Emptied first so that a second load replaces the wallpapers: three entries loaded twice
        // give three, not six.
        MainActivity_Old.wallpaperItem.content.clear();
        for (int i = 0; i < wallpapers.length(); i++) {
            WallpaperItem.Content content = new WallpaperItem.Content();
            content.photo = wallpapers.getJSONObject(i).getString("photo");
            MainActivity_Old.wallpaperItem.content.add(content);
        }
    }

    public static List<MenuItem> getQuotes() {
        return quotes;
    }

    public static void showDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Ok", null)
                .show();
    }

    /**
     * Loads the first full screen unit and shows it as soon as it loads.
     */
    public static void showInterstitialAds(Activity activity) {
        try {
            final InterstitialAd interstitial = new InterstitialAd(activity);
            interstitial.setAdUnitId(fullScreenIds.getString(0));
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Shows the ad as soon as loading ends; nothing is held for later.
                    if (interstitial.isLoaded())
                        interstitial.show();
                }

                @Override
                public void onAdOpened() {
                    isClickedOnFullScreen = true;
                }

                @Override
                public void onAdClosed() {
                    isClickedOnFullScreen = false;
                }
            });
            // An empty id skips the request, so no ad loads.
            if (!interstitial.getAdUnitId().equals(""))
                interstitial.loadAd(new AdRequest.Builder().build());
        } catch (JSONException e) {
            // A missing first id only prints the trace, and no ad is requested.
            e.printStackTrace();
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setUserDetail(Context context, String userId, String balance) {
        Constant.userId = userId;
        Constant.balance = balance;
        // The fields change at once, while apply writes the file in the background.
        getPreferences(context).edit().putString("user_id", userId).putString("balance", balance).apply();
    }

    public static void getUserDetail(Context context) {
        // Absent keys give empty strings, which matches the cleared state.
        userId = getPreferences(context).getString("user_id", "");
        balance = getPreferences(context).getString("balance", "");
    }

    public static void removeUserDetail(Context context) {
        userId = "";
        balance = "";
        // Only the two user keys are removed; is_login keeps its value until setLoginDetail
        // changes it.
        getPreferences(context).edit().remove("user_id").remove("balance").apply();
    }

    public static void setLoginDetail(Context context, boolean isLogin) {
        getPreferences(context).edit().putBoolean("is_login", isLogin).apply();
    }

    public static boolean isLogin(Context context) {
        // Defaults to false, so a fresh install is treated as logged out.
        return getPreferences(context).getBoolean("is_login", false);
    }
}
