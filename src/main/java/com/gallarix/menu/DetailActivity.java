/*
 * Shows a swipeable wallpaper pager with two banner ads and asks the server which task the user
 * must finish before leaving. onCreate posts a form request to the task endpoint, and
 * parseTaskResponse reads the reply to set up the screen. An "impression" task starts a countdown,
 * "install" waits for an ad to be opened, "video" loads a rewarded video, and "complete" only
 * shows the server message. The timer and the ad listeners set the shared flags isCompleteTask,
 * isClicked and isVideoWatched. onBackPress turns the task and those flags into an OK or CANCELED
 * result with a "task" extra, then finishes; closing an ad also ends up there.
 */
package com.gallarix.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallarix.Constant;
import com.gallarix.MainActivity_Old;
import com.gallarix.R;
import com.gallarix.SplashActivity;
import com.gallarix.explosionfield.ExplosionField;
import com.gallarix.jazzy_viewpager.JazzyViewPager;
import com.gallarix.utils.TextDrawable;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The caller only receives the result code and "task" extra if it started this activity with
 * startActivityForResult.
 */
public class DetailActivity extends AppCompatActivity {

    private int menuId = 0;
    private ImageView ivWallpaper;
    private String name;
    /**
     * txtTimer shows the impression countdown as "hh : mm : ss".
     */
    private TextView txtTimer, txtFullScreen;
    private RelativeLayout relativeLayoutTimer;
    CountDownTimer countDownTimer;
    private ExplosionField mExplosionField;
    /**
     * Set true when a banner or interstitial ad opens; for the "install" task it is the only thing
     * that makes onBackPress return RESULT_OK.
     */
    private boolean isClicked = false;
    /**
     * Stays empty until a server reply with a "task" key arrives. Backing out before that hits the
     * "" case in onBackPress, which returns RESULT_OK with an empty task extra.
     */
    private String task = "";
    private TextView txtMessage;
    /**
     * isCompleteTask is set true only by the timer's onFinish and is reset to false on every tick.
     * isVideoWatched is set true only by the rewarded-video reward callback.
     */
    private boolean isCompleteTask = false, isVideoWatched = false;
    /**
     * Impression length in milliseconds, from the server's "impression_time" seconds; for example
     * "45" gives 45000.
     */
    private long totalTimeInMil = 0;
    private ImageView imageView1, imageView2;
    private String video_status = "";
    private ImageView ivTimer1, ivTimer2, ivTimer3;
    private View view;
    private int wallpaperIndex = 0;
    /**
     * Blocks repeat taps on "Watch Video" while a rewarded video is loading; it is cleared when
     * the reward arrives or the video closes.
     */
    private boolean isClickedOnVideo = false;
    /**
     * Static, so when the intent carries no extras it keeps the value from an earlier opening;
     * getTask sends it as the "name" form field.
     */
    public static String name1;
    /**
     * Kept as a field because the adapter calls setObjectForPosition on it for every page it
     * builds.
     */
    private JazzyViewPager mJazzy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The id extra defaults to 0 when absent.
            menuId = bundle.getInt("id");
            // name1 goes to the server with the task request, while name is shown as the scrolling
            // title on every pager page.
            name1 = bundle.getString("name1");
            name = bundle.getString("name");
        }

        TextView txtCopy = findViewById(R.id.btnCopy);
        txtCopy.setTypeface(Constant.font);
        // Button height is a thirteenth of the screen height, for example 1920 / 13 = 147 px with
        // integer division.
        txtCopy.getLayoutParams().height = Constant.screenH / 13;

        txtCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        txtTimer = findViewById(R.id.txtTimer);
        txtTimer.setTypeface(Constant.font);
        // setTextSize with one argument is in scaled pixels, so a 1080 px wide screen gives 1080 /
        // 13 = 83 sp.
        txtTimer.setTextSize(Constant.screenW / 13);

        TextView txtShare = findViewById(R.id.btnShare);
        txtShare.setTypeface(Constant.font);
        txtShare.getLayoutParams().height = Constant.screenH / 13;

        txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Setting the adapter here makes the pager call getCount, so the shared wallpaper list
        // must be filled before this point.
        setupJazziness(JazzyViewPager.TransitionEffect.CubeOut);

        imageView1 = findViewById(R.id.imageView1);
        // The adView1 and adView2 layout views must be LinearLayouts to match the parameter type.
        // Banner 1 uses unit id index 0 and banner 2 uses index 1.
        showBanner1(findViewById(R.id.adView1));

        imageView2 = findViewById(R.id.imageView2);
        showBanner2(findViewById(R.id.adView2));

        view = findViewById(R.id.view);

        relativeLayoutTimer = findViewById(R.id.relativeLayoutTimer);

        ivTimer1 = findViewById(R.id.ivTimer1);
        // Each timer image is a square one third of the screen width, for example 1080 / 3 = 360
        // px.
        ivTimer1.getLayoutParams().width = Constant.screenW / 3;
        ivTimer1.getLayoutParams().height = Constant.screenW / 3;

        ivTimer2 = findViewById(R.id.ivTimer2);
        ivTimer2.getLayoutParams().width = Constant.screenW / 3;
        ivTimer2.getLayoutParams().height = Constant.screenW / 3;

        ivTimer3 = findViewById(R.id.ivTimer3);
        ivTimer3.getLayoutParams().width = Constant.screenW / 3;
        ivTimer3.getLayoutParams().height = Constant.screenW / 3;


        txtMessage = findViewById(R.id.txtMessage);
        txtMessage.setTypeface(Constant.font, Typeface.BOLD);

        txtFullScreen = findViewById(R.id.txtFullScreen);
        txtFullScreen.setTypeface(Constant.font, Typeface.BOLD);

        try {
            // The endpoint is the base API address from Constant.getAPI with "task" appended. If
            // building it throws, no request is sent, task stays empty and the screen shows no
            // task.
            getTask(Constant.getAPI(SplashActivity.API_PATH, getString(R.string.key)) + "task");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // An interstitial is requested on every opening, whatever task the server later assigns.
        Constant.showInterstitialAds(DetailActivity.this);

        mExplosionField = ExplosionField.attach2Window(this);
    }

    private void setupJazziness(JazzyViewPager.TransitionEffect effect) {
        mJazzy = findViewById(R.id.viewPager);
        mJazzy.setTransitionEffect(effect);
        mJazzy.setAdapter(new PageViewAdapter());
        // Leaves a 30 px gap between neighbouring pages during the swipe transition.
        mJazzy.setPageMargin(30);

    }

    @Override
    public void onBackPressed() {
        // The ad close listeners also call this, so closing an ad runs the same result logic as
        // the Back key.
        onBackPress();
    }

    @Override
    protected void onDestroy() {
        // Stops the task timer when the screen goes by any way other than Back.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Builds a standard-size banner in code and places it in the given container. It only requests
     * an ad when the unit id is non-empty. Any exception, such as a missing id, is printed and no
     * ad is loaded.
     */
    private void showBanner1(final LinearLayout linearLayout) {
        try {
            final AdRequest adRequest = new AdRequest.Builder().build();
            AdListener adListener = new AdListener() {

                @Override
                public void onAdLoaded() {
                    // isClickedOnBanner is true after a load, an open or leaving the app, and
                    // false after a close or a failed load.
                    isClickedOnBanner = true;
                }

                @Override
                public void onAdClosed() {
                    // Closing the banner's opened ad ends the activity through the Back path, so
                    // for "install" the result is already decided by isClicked, which onAdOpened
                    // set.
                    onBackPressed();
                    isClickedOnBanner = false;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    isClickedOnBanner = false;
                }

                @Override
                public void onAdOpened() {
                    isClickedOnBanner = true;
                    // Opening the banner's ad counts as the click the "install" task needs.
                    isClicked = true;
                }

                @Override
                public void onAdLeftApplication() {
                    isClickedOnBanner = true;
                }
            };

            AdView adView = new AdView(DetailActivity.this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Constant.bannerIds.getString(0));
            linearLayout.addView(adView);

            if (!adView.getAdUnitId().equals(""))
                adView.loadAd(adRequest);
            adView.setAdListener(adListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showBanner1, except it uses banner unit id index 1 and puts the ad in the second
     * container.
     */
    private void showBanner2(final LinearLayout linearLayout) {
        try {
            final AdRequest adRequest = new AdRequest.Builder().build();
            AdListener adListener = new AdListener() {

                @Override
                public void onAdLoaded() {
                    isClickedOnBanner = true;
                }

                @Override
                public void onAdClosed() {
                    onBackPressed();
                    isClickedOnBanner = false;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    isClickedOnBanner = false;
                }

                @Override
                public void onAdOpened() {
                    isClickedOnBanner = true;
                    isClicked = true;
                }

                @Override
                public void onAdLeftApplication() {
                    isClickedOnBanner = true;
                }
            };

            AdView adView = new AdView(DetailActivity.this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Constant.bannerIds.getString(1));
            linearLayout.addView(adView);

            if (!adView.getAdUnitId().equals(""))
                adView.loadAd(adRequest);
            adView.setAdListener(adListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so these flags are shared with any class that reads DetailActivity and keep their
     * values across instances.
     */
    public static boolean isClickedOnInterstitial, isClickedOnBanner;

    // Returns the current task to the caller, marked OK only when the task was fulfilled.
    private void onBackPress() {

        // Cancelling first stops onFinish from calling setResult again after the result is decided
        // here.
        if (countDownTimer != null)
            countDownTimer.cancel();

        // A task string that matches none of these cases sets no result and does not finish, so
        // Back leaves the activity open. For example, "impression" with the timer still running
        // returns CANCELED.
        switch (task) {
            case "":
                Intent intent = new Intent();
                intent.putExtra("task", task);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case "impression":
                if (isCompleteTask) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("task", task);
                    setResult(Activity.RESULT_OK, intent1);
                    finish();
                } else {
                    Intent i = new Intent();
                    i.putExtra("task", task);
                    setResult(Activity.RESULT_CANCELED, i);
                    finish();
                }
                break;
            case "install":
                if (isClicked) {
                    Intent i = new Intent();
                    i.putExtra("task", task);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                } else {
                    Intent i = new Intent();
                    i.putExtra("task", task);
                    setResult(Activity.RESULT_CANCELED, i);
                    finish();
                }
                break;
            case "video":
                if (isVideoWatched) {
                    Intent i = new Intent();
                    i.putExtra("task", task);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                } else {
                    Intent i = new Intent();
                    i.putExtra("task", task);
                    setResult(Activity.RESULT_CANCELED, i);
                    finish();
                }
                break;
            case "complete":
                Intent i1 = new Intent();
                i1.putExtra("task", task);
                setResult(Activity.RESULT_OK, i1);
                finish();
                break;
        }
    }

    private void getTask(final String url) {

        // A translucent, title-less full-screen dialog covers the screen while the request runs,
        // and both callbacks dismiss it.
        final Dialog progressDialog = new Dialog(DetailActivity.this, android.R.style.Theme_Translucent);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        // Whether the user can dismiss the wait dialog is controlled by
        // Constant.isDialogCancelable.
        progressDialog.setCancelable(Constant.isDialogCancelable);
        if (progressDialog.getWindow() != null)
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        TextView txtPleaseWait = progressDialog.findViewById(R.id.txtPleaseWait);
        txtPleaseWait.setTypeface(Constant.font, Typeface.BOLD);

        // Volley delivers both callbacks on the main thread, so parseTaskResponse can update the
        // views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();

                parseTaskResponse(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();

                // On a network or server error the task stays empty, so Back later returns
                // RESULT_OK with an empty task.
                Constant.showDialog(DetailActivity.this, Constant.exceptionErrorTitle, Constant.exceptionErrorMessage);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", Constant.userId);
                // The "type" field is always "impression", whatever task the server eventually
                // returns.
                params.put("type", "impression");
                params.put("name", name1);

                return params;
            }

            @Override
            public String getBodyContentType() {
                // Declares the body as URL-encoded form data in UTF-8, which is how Volley encodes
                // the map from getParams.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        // Volley's default timeout, retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new RequestQueue is created on every call and stopped once its request finishes.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> finished) {
                requestQueue.stop();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * "message" is read before "task", so a reply without "message" throws before the task is
     * stored, and the error dialog appears. Any exception, including a parse failure, shows the
     * internet error dialog.
     */
    private void parseTaskResponse(String response) {

        try {

            final JSONObject jsonObject = new JSONObject(response);
            // The previous balance is kept when the reply has no "balance" key.
            Constant.balance = jsonObject.has("balance") ? jsonObject.getString("balance") : Constant.balance;

            txtMessage.setText(jsonObject.getString("message"));

            if (jsonObject.has("task")) {
                // The task is stored before the branches run, so a task value other than the four
                // handled here is still kept and reaches onBackPress.
                task = jsonObject.getString("task");

                if (jsonObject.getString("task").equals("impression")) {
                    imageView1.setVisibility(View.VISIBLE);
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    imageView2.setVisibility(View.VISIBLE);
                    imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    txtFullScreen.setVisibility(View.GONE);
                    ivTimer1.setVisibility(View.VISIBLE);
                    ivTimer2.setVisibility(View.VISIBLE);
                    ivTimer3.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    relativeLayoutTimer.setVisibility(View.VISIBLE);
                    AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shrink_to_middle);
                    // Draws the three timer images above their siblings in the same parent.
                    ivTimer1.bringToFront();
                    ivTimer2.bringToFront();
                    ivTimer3.bringToFront();
                    // A non-numeric "impression_time" throws here, after the timer views are shown
                    // and before the timer starts, so the error dialog appears and the task can
                    // never complete.
                    totalTimeInMil = Long.parseLong(jsonObject.getString("impression_time")) * 1000;
                    startTimer();
                } else if (jsonObject.getString("task").equals("install")) {
                    // "full" shows a button that loads a full-screen ad, and "banner" hides it so
                    // only the banners are left. Any other value leaves the button as it was, and
                    // a missing "clickOn" key goes to the error dialog.
                    if (jsonObject.getString("clickOn").equals("full")) {
                        txtFullScreen.setVisibility(View.VISIBLE);
                        imageView1.setVisibility(View.VISIBLE);
                        imageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        imageView2.setVisibility(View.VISIBLE);
                        imageView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        txtFullScreen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Each tap builds and loads a new interstitial, which shows itself
                                // as soon as it has loaded.
                                showInterstitial();

                            }
                        });
                    } else if (jsonObject.getString("clickOn").equals("banner")) {
                        txtFullScreen.setVisibility(View.GONE);
                    }
                    // INVISIBLE hides the timer views but keeps their layout space.
                    ivTimer1.setVisibility(View.INVISIBLE);
                    ivTimer2.setVisibility(View.INVISIBLE);
                    ivTimer3.setVisibility(View.INVISIBLE);
                    view.setVisibility(View.INVISIBLE);
                    relativeLayoutTimer.setVisibility(View.INVISIBLE);
                } else if (jsonObject.getString("task").equals("video")) {
                    txtFullScreen.setVisibility(View.VISIBLE);
                    // The full-screen button is relabelled and used as the trigger for the
                    // rewarded video.
                    txtFullScreen.setText("Watch Video");
                    txtFullScreen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // While a video is already loading, taps only show a toast, so a
                            // second load is not started.
                            if (isClickedOnVideo) {
                                Toast.makeText(DetailActivity.this, "Please wait, video will load soon", Toast.LENGTH_SHORT).show();
                            } else {
                                isClickedOnVideo = true;
                                showVideoAds();
                                Toast.makeText(DetailActivity.this, "Please wait...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    imageView1.setVisibility(View.VISIBLE);
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    imageView2.setVisibility(View.VISIBLE);
                    imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    ivTimer1.setVisibility(View.INVISIBLE);
                    ivTimer2.setVisibility(View.INVISIBLE);
                    ivTimer3.setVisibility(View.INVISIBLE);
                    view.setVisibility(View.INVISIBLE);
                    relativeLayoutTimer.setVisibility(View.INVISIBLE);
                } else if (jsonObject.getString("task").equals("complete")) {
                    imageView1.setVisibility(View.VISIBLE);
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                // jsonObject is final so these listeners can read the server
                                // message again on each tap.
                                Constant.showDialog(DetailActivity.this, "Complete", jsonObject.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    imageView2.setVisibility(View.VISIBLE);
                    imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                Constant.showDialog(DetailActivity.this, "Complete", jsonObject.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    txtFullScreen.setVisibility(View.GONE);
                    ivTimer1.setVisibility(View.INVISIBLE);
                    ivTimer2.setVisibility(View.INVISIBLE);
                    ivTimer3.setVisibility(View.INVISIBLE);
                    view.setVisibility(View.INVISIBLE);
                    relativeLayoutTimer.setVisibility(View.INVISIBLE);
                }
            }

        } catch (Exception e) {
            // Parse errors and missing keys both show the internet error message, not a
            // parse-specific one.
            e.printStackTrace();
            Constant.showDialog(DetailActivity.this, Constant.internetErrorTitle, Constant.internetErrorMessage);
        }

    }

    /**
     * A zero "impression_time" starts a CountDownTimer of 0 ms, which goes straight to onFinish
     * without ticking.
     */
    private void startTimer() {

        // Ticks once a second for totalTimeInMil. If the activity finishes before onFinish,
        // onBackPress or onDestroy cancels this timer, so no result is set after the activity is
        // gone.
        countDownTimer = new CountDownTimer(totalTimeInMil, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // For example, 3725000 ms left gives 3725 s. That is 5 seconds (3725 % 60), 2
                // minutes (62 % 60) and 1 hour, so the text reads "01 : 02 : 05". Hours wrap after
                // 24.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);

                txtTimer.setText(String.format("%02d", hours) + " : " + String.format("%02d", minutes) + " : " + String.format("%02d", seconds));
                TextDrawable.builder()
                        .buildRound(String.format("%02d", seconds), getResources().getColor(R.color.colorPrimary));

                // Each tick re-shows the timer views and keeps the task marked unfinished until
                // onFinish runs.
                isCompleteTask = false;
                relativeLayoutTimer.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);

                wallpaperIndex += 1;

                // wallpaperIndex wraps to 0 one step before the list size. If content has one item,
                // size() - 1 is 0 and wallpaperIndex never matches again after the first increment.
                // If content is empty, size() - 1 is -1 and wallpaperIndex never matches.
                if (wallpaperIndex == MainActivity_Old.wallpaperItem.content.size() - 1)
                    wallpaperIndex = 0;

            }

            @Override
            public void onFinish() {
                ivTimer1.setVisibility(View.GONE);
                ivTimer2.setVisibility(View.GONE);
                ivTimer3.setVisibility(View.GONE);
                relativeLayoutTimer.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                isCompleteTask = true;
                Toast.makeText(DetailActivity.this, "Successful", Toast.LENGTH_SHORT).show();
                Intent i = new Intent();
                i.putExtra("task", task);
                setResult(Activity.RESULT_OK, i);
            }
        }.start();
    }

    /**
     * Creates a new interstitial on each call and shows it as soon as it loads. Opening it marks
     * the "install" click, and closing it ends the activity. An empty unit id means nothing is
     * loaded and nothing happens.
     */
    private void showInterstitial() {
        try {
            final AdRequest adRequest = new AdRequest.Builder().build();
            final InterstitialAd interstitial = new InterstitialAd(DetailActivity.this);
            interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    // The extra isLoaded check guards show() in case the ad is no longer ready
                    // when the callback arrives.
                    if (interstitial.isLoaded())
                        interstitial.show();
                }

                @Override
                public void onAdOpened() {
                    isClickedOnInterstitial = true;
                    isClicked = true;
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    // The click flag was already set in onAdOpened, so an "install" task finishes
                    // with RESULT_OK here.
                    onBackPressed();
                    isClickedOnInterstitial = false;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    isClickedOnInterstitial = false;
                    super.onAdFailedToLoad(errorCode);
                }
            });
            interstitial.setAdUnitId(Constant.fullScreenIds.getString(0));

            if (!interstitial.getAdUnitId().equals(""))
                interstitial.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a rewarded video through the shared MobileAds instance and shows it as soon as it
     * loads. A missing video id throws a JSONException, which is printed; no video loads and
     * isClickedOnVideo stays true, so later taps only show the wait toast.
     */
    private void showVideoAds() {
        try {
            final RewardedVideoAd mAd = MobileAds.getRewardedVideoAdInstance(this);
            mAd.loadAd(Constant.videoIds.getString(0), new AdRequest.Builder().build());

            final RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

                @Override
                public void onRewardedVideoAdLoaded() {
                    if (mAd.isLoaded())
                        mAd.show();
                }

                @Override
                public void onRewardedVideoAdOpened() {

                }

                @Override
                public void onRewardedVideoStarted() {

                }

                @Override
                public void onRewardedVideoAdClosed() {
                    if (isVideoWatched) {
                        isVideoWatched = false;
                        video_status = "1";
                        // Every close, with or without a reward, goes through onBackPress. A close
                        // with no reward finishes with CANCELED for a "video" task.
                        onBackPress();
                    } else {
                        video_status = "0";
                        onBackPress();
                    }

                    isClickedOnVideo = false;
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {

                    // The reward marks the video as watched and finishes at once with RESULT_OK,
                    // without waiting for the user to close the video.
                    isVideoWatched = true;
                    isClickedOnVideo = false;
                    onBackPress();
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    // A failed load ends the activity, and a "video" task returns CANCELED.
                    isVideoWatched = false;
                    onBackPress();
                }

                @Override
                public void onRewardedVideoCompleted() {

                }
            };

            // The listener is attached after loadAd is called, on the same thread.
            mAd.setRewardedVideoAdListener(rewardedVideoAdListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one page per item in the shared wallpaper list, each with the image, a page counter,
     * a swipe hint and the menu name as title.
     */
    private class PageViewAdapter extends PagerAdapter {

        private LayoutInflater mLayoutInflater;

        PageViewAdapter() {
            // The inflater is taken once from the activity and reused for every page.
            mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The pager reads the shared MainActivity_Old.wallpaperItem list directly, so that list
            // must already be filled before this activity opens.
            return MainActivity_Old.wallpaperItem.content.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            TextView txt;
            // The page is inflated without attaching it, then added to the container by hand at
            // the end of this method.
            View view = mLayoutInflater.inflate(R.layout.viewpager_item, container, false);
            // Registering the page by position lets the transition effect find and animate it
            // during a swipe.
            mJazzy.setObjectForPosition(view, position);

            // The ivWallpaper field is overwritten for each page built. After neighbours are
            // preloaded, it refers to the most recently built page, which need not be the one on
            // screen.
            ivWallpaper = view.findViewById(R.id.ivWallpaper);
            ivWallpaper.bringToFront();

            try {
                // Picasso shows the loading drawable until the photo arrives and the error
                // drawable if loading fails.
                Picasso.with(DetailActivity.this).load(MainActivity_Old.wallpaperItem.content.get(position).photo).placeholder(R.drawable.img_loding).error(R.drawable.img_error).into(ivWallpaper);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Pages are counted from 1, so position 0 of 5 items reads "1 of 5".
            int page = position + 1;

            txt = view.findViewById(R.id.txtCount);
            txt.setTypeface(Constant.font, Typeface.BOLD);
            txt.setText(page + " of " + MainActivity_Old.wallpaperItem.content.size());

            txt = view.findViewById(R.id.txtNote);
            txt.setTypeface(Constant.font, Typeface.BOLD);
            txt.setText("<< Swipe for Next or Previous >>");

            txt = view.findViewById(R.id.txtMessage);
            txt.setTypeface(Constant.fontHindi, Typeface.NORMAL);

            txt = view.findViewById(R.id.txtTitle);
            txt.setTypeface(Constant.fontHindi, Typeface.BOLD);
            txt.setSingleLine(true);
            // The marquee only scrolls when the text is single-line and selected, which is why
            // both are set before the ellipsize mode.
            txt.setSelected(true);
            txt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            txt.setText(name);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }
    }
}
