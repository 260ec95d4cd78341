/*
 * Builds a home screen of tiles that open other screens, post a check-in or share request, open
 * the store page, or log the user out, and it hosts two banner ads. Icon sizes, fonts, the user
 * id, the balance, the ad flags and the error texts all come from static fields on Constant, so
 * those fields must be filled before this screen starts. onCreate inflates the layout first, then
 * wires every view, then adds the banners. The two network actions each show a translucent
 * progress dialog, send a form-encoded POST through a queue made for that one call, and report the
 * outcome in a dialog.
 */
package com.gallarix;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallarix.gift_card.GiftCardActivity;
import com.gallarix.gift_card.GiftCardHistoryActivity;
import com.gallarix.help.HelpActivity;
import com.gallarix.iOSDialog.iOSDialog;
import com.gallarix.iOSDialog.iOSDialogBuilder;
import com.gallarix.iOSDialog.iOSDialogClickListener;
import com.gallarix.login.LoginActivity;
import com.gallarix.menu.MenuActivity;
import com.gallarix.model.WallpaperItem;
import com.gallarix.notification.NotificationFragment;
import com.gallarix.utils.TextDrawable;
import com.gallarix.verify.VerifyActivity;
import com.gallarix.wallet.WalletActivity;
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

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Home screen activity; all of its state lives in Constant or in the views, except for the static
 * wallpaperItem.
 */
public class MainActivity_Old extends AppCompatActivity {

    // The wallpapers that DetailActivity pages through; filled from the settings at start.
    public static WallpaperItem wallpaperItem = new WallpaperItem();

    /**
     * setContentView must run before the three init methods, because each of them uses
     * findViewById and would get null views without the layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_old);

        initViews();
        initAds1();
        initAds2();

    }


    /**
     * Each block sizes one icon as a fraction of Constant.screenW and sets the shared font on its
     * label. For a 1080 px screen, fifth-width icons are 216 px, seventh-width are 154 px (1080/7
     * truncates) and eighth-width are 135 px. This runs in onCreate, before the first layout pass,
     * so changing the existing LayoutParams in place takes effect without calling setLayoutParams.
     */
    private void initViews() {
        TextDrawable.builder().buildRound("S", ContextCompat.getColor(this, R.color.colorWhite));
        ImageView iv1=findViewById( R.id.iv1);
        // Integer division truncates, so on a 1081 px screen this gives 216, the same as on 1080.
        iv1.getLayoutParams().width=(Constant.screenW/5);
        iv1.getLayoutParams().height=(Constant.screenW/5);

        TextDrawable.builder().buildRound("C", ContextCompat.getColor(this, R.color.colorWhite));
        ImageView iv2=findViewById( R.id.iv2);
        iv2.getLayoutParams().width=(Constant.screenW/5);
        iv2.getLayoutParams().height=(Constant.screenW/5);

        TextDrawable.builder().buildRound("G", ContextCompat.getColor(this, R.color.colorWhite));
        ImageView iv3=findViewById( R.id.iv3);
        iv3.getLayoutParams().width=(Constant.screenW/5);
        iv3.getLayoutParams().height=(Constant.screenW/5);

        TextDrawable.builder().buildRound("H", ContextCompat.getColor(this, R.color.colorWhite));
        ImageView iv4=findViewById( R.id.iv4);
        iv4.getLayoutParams().width=(Constant.screenW/5);
        iv4.getLayoutParams().height=(Constant.screenW/5);

        TextDrawable.builder().buildRound("V", ContextCompat.getColor(this, R.color.colorWhite));
        ImageView iv5=findViewById( R.id.iv5);
        iv5.getLayoutParams().width=(Constant.screenW/5);
        iv5.getLayoutParams().height=(Constant.screenW/5);

        TextDrawable.builder().buildRound("W", ContextCompat.getColor(this, R.color.colorWhite));
        ImageView iv6=findViewById( R.id.iv6);
        iv6.getLayoutParams().width=(Constant.screenW/5);
        iv6.getLayoutParams().height=(Constant.screenW/5);

        TextDrawable.builder().buildRound("H", ContextCompat.getColor(this, R.color.colorWhite));
        ImageView iv7=findViewById( R.id.iv7);
        iv7.getLayoutParams().width=(Constant.screenW/5);
        iv7.getLayoutParams().height=(Constant.screenW/5);

        TextDrawable.builder().buildRound("N", ContextCompat.getColor(this, R.color.colorWhite));
        ImageView iv8=findViewById( R.id.iv8);
        iv8.getLayoutParams().width=(Constant.screenW/5);
        iv8.getLayoutParams().height=(Constant.screenW/5);


        // Scrolling banner message shown across the top of the screen.
        TextView txtMessage=findViewById(R.id.txtMessage);
        txtMessage.setTypeface(Constant.font, Typeface.BOLD);
        // replace swaps every occurrence, so each square bracket anywhere in the text is removed,
        // for example "[Hi] [there]" becomes "Hi there".
        txtMessage.setText(Constant.mainMessage.replace("[","").replace("]",""));
        // A marquee only scrolls while its view is selected or focused, so this call, together
        // with the single-line and MARQUEE settings below, is needed for the text to move.
        txtMessage.setSelected(true);
        txtMessage.setSingleLine();
        txtMessage.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        LinearLayout llStatus=findViewById(R.id.llStatus);
        // Every tile opens its screen with request code 100 and then shows an interstitial.
        // onActivityResult does nothing with that code.
        llStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity_Old.this, MenuActivity.class);
                startActivityForResult(intent, 100);
                // The interstitial is requested right after the next screen starts, so it shows on
                // top of that screen.
                Constant.showInterstitialAds(MainActivity_Old.this);
            }
        });

        ImageView ivJokes=findViewById(R.id.ivJokes);
        // Eighth-width icon, smaller than the seventh-width tile icons below.
        ivJokes.getLayoutParams().width=Constant.screenW/8;
        ivJokes.getLayoutParams().height=(Constant.screenW/8);

        TextView txtJokes=findViewById(R.id.txtJokes);
        txtJokes.setTypeface(Constant.font, Typeface.BOLD);

        LinearLayout llCheckIn=findViewById(R.id.llCheckIn);
        llCheckIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                try
                {
                    // The endpoint URL is the base from Constant.getAPI plus "checkIn". If getAPI
                    // throws, only a stack trace is printed, so the tap seems to do nothing: no
                    // request, no dialog.
                    checkIn(Constant.getAPI(SplashActivity.API_PATH, MainActivity_Old.this.getString(R.string.key))+"checkIn");
                }
                catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        ImageView ivCheckIn=findViewById(R.id.ivCheckIn);
        ivCheckIn.getLayoutParams().width=Constant.screenW/7;
        ivCheckIn.getLayoutParams().height=(Constant.screenW/7);

        TextView txtCheckIn=findViewById(R.id.txtCheckIn);
        txtCheckIn.setTypeface(Constant.font, Typeface.BOLD);

        LinearLayout llGiftCard=findViewById(R.id.llGiftCard);
        llGiftCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity_Old.this, GiftCardActivity.class);
                startActivityForResult(intent, 100);
                Constant.showInterstitialAds(MainActivity_Old.this);
            }
        });

        ImageView ivGiftCard=findViewById(R.id.ivGiftCard);
        ivGiftCard.getLayoutParams().width=Constant.screenW/7;
        ivGiftCard.getLayoutParams().height=(Constant.screenW/7);

        TextView txtGiftCard=findViewById(R.id.txtGiftCard);
        txtGiftCard.setTypeface(Constant.font, Typeface.BOLD);

        LinearLayout llHistory=findViewById(R.id.llHistory);
        llHistory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity_Old.this, GiftCardHistoryActivity.class);
                startActivityForResult(intent, 100);
                Constant.showInterstitialAds(MainActivity_Old.this);
            }
        });

        ImageView ivHistory=findViewById(R.id.ivHistory);
        ivHistory.getLayoutParams().width=Constant.screenW/7;
        ivHistory.getLayoutParams().height=(Constant.screenW/7);

        TextView txtHistory=findViewById(R.id.txtHistory);
        txtHistory.setTypeface(Constant.font, Typeface.BOLD);

        LinearLayout llVerify=findViewById(R.id.llVerify);
        llVerify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity_Old.this, VerifyActivity.class);
                startActivityForResult(intent, 100);
                Constant.showInterstitialAds(MainActivity_Old.this);
            }
        });

        ImageView ivVerify=findViewById(R.id.ivVerify);
        ivVerify.getLayoutParams().width=Constant.screenW/7;
        ivVerify.getLayoutParams().height=(Constant.screenW/7);

        TextView txtVerify=findViewById(R.id.txtVerify);
        txtVerify.setTypeface(Constant.font, Typeface.BOLD);

        LinearLayout rlWallet=findViewById(R.id.rlWallet);
        rlWallet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity_Old.this, WalletActivity.class);
                startActivityForResult(intent, 100);
                Constant.showInterstitialAds(MainActivity_Old.this);
            }
        });
        ImageView ivWallet=findViewById(R.id.ivWallet);
        ivWallet.getLayoutParams().width=Constant.screenW/7;
        ivWallet.getLayoutParams().height=(Constant.screenW/7);

        TextView txtWallet=findViewById(R.id.txtWallet);
        txtWallet.setTypeface(Constant.font, Typeface.BOLD);
        // Set in code, so this text replaces whatever label the layout gives this view.
        txtWallet.setText("Wallet");

        LinearLayout llHelp=findViewById(R.id.llHelp);
        llHelp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity_Old.this, HelpActivity.class);
                startActivityForResult(intent, 100);
                Constant.showInterstitialAds(MainActivity_Old.this);
            }
        });
        ImageView ivHelpCenter=findViewById(R.id.ivHelpCenter);
        ivHelpCenter.getLayoutParams().width=Constant.screenW/7;
        ivHelpCenter.getLayoutParams().height=(Constant.screenW/7);

        TextView txtHelpCenter=findViewById(R.id.txtHelpCenter);
        txtHelpCenter.setTypeface(Constant.font, Typeface.BOLD);

        // NotificationFragment is started with an Intent here, in the same way as the activities
        // above.
        LinearLayout llNotification=findViewById(R.id.llNotification);
        llNotification.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity_Old.this, NotificationFragment.class);
                startActivityForResult(intent, 100);
                Constant.showInterstitialAds(MainActivity_Old.this);
            }
        });
        ImageView ivNotification=findViewById(R.id.ivNotification);
        ivNotification.getLayoutParams().width=Constant.screenW/7;
        ivNotification.getLayoutParams().height=(Constant.screenW/7);

        TextView txtNotification=findViewById(R.id.txtNotification);
        txtNotification.setTypeface(Constant.font, Typeface.BOLD);

        // Share is reachable from two views, the text button and the llShare row, and both call
        // the same endpoint. A change to one handler must be copied to the other.
        TextView btnShare=findViewById(R.id.btnShare);
        btnShare.setTypeface(Constant.font, Typeface.BOLD);

        FloatingActionButton fabShare=findViewById(R.id.fabShare);
        fabShare.getLayoutParams().width=(Constant.screenW/5);
        fabShare.getLayoutParams().height=(Constant.screenW/5);

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // Same URL building as check-in but with the "shareApp" endpoint. A failure in
                    // getAPI again only prints a stack trace.
                    getShareMessage(Constant.getAPI(SplashActivity.API_PATH, MainActivity_Old.this.getString(R.string.key))+"shareApp");
                }
                catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        LinearLayout llShare=findViewById(R.id.llShare);
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    getShareMessage(Constant.getAPI(SplashActivity.API_PATH, MainActivity_Old.this.getString(R.string.key))+"shareApp");
                }
                catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        // Fifth-width icons match the floating buttons in this lower row.
        ImageView ivShare=findViewById(R.id.ivShare);
        ivShare.getLayoutParams().width=Constant.screenW/5;
        ivShare.getLayoutParams().height=(Constant.screenW/5);

        TextView btnRate=findViewById(R.id.btnRate);
        btnRate.setTypeface(Constant.font, Typeface.BOLD);

        FloatingActionButton fabRate=findViewById(R.id.fabRate);
        fabRate.getLayoutParams().width=(Constant.screenW/5);
        fabRate.getLayoutParams().height=(Constant.screenW/5);

        // Rate also has two handlers, on btnRate and llRate, and they stay identical.
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens this app's store page by its own package name. The catch keeps the app
                    // running if no installed app can handle the link.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        LinearLayout llRate=findViewById(R.id.llRate);
        llRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ImageView ivRate=findViewById(R.id.ivRate);
        ivRate.getLayoutParams().width=Constant.screenW/5;
        ivRate.getLayoutParams().height=(Constant.screenW/5);


        // Logout has two handlers too, on btnLogOut and llLogout, and both run the same four
        // steps.
        TextView btnLogOut=findViewById(R.id.btnLogOut);
        btnLogOut.setTypeface(Constant.font, Typeface.BOLD);

        FloatingActionButton fabLogOut=findViewById(R.id.fabLogOut);
        fabLogOut.getLayoutParams().width=(Constant.screenW/5);
        fabLogOut.getLayoutParams().height=(Constant.screenW/5);

        btnLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters here: user data is cleared and the login flag is set to false
                // before LoginActivity starts, and finish removes this screen so Back cannot
                // return to it.
                Constant.removeUserDetail(MainActivity_Old.this);
                Constant.setLoginDetail(MainActivity_Old.this,false);
                Intent intent = new Intent(MainActivity_Old.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        LinearLayout llLogout=findViewById(R.id.llLogout);
        llLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.removeUserDetail(MainActivity_Old.this);
                Constant.setLoginDetail(MainActivity_Old.this,false);
                Intent intent = new Intent(MainActivity_Old.this, LoginActivity.class);
                startActivity(intent);
                finish();

            }
        });

        ImageView ivLogout=findViewById(R.id.ivLogout);
        ivLogout.getLayoutParams().width=Constant.screenW/5;
        ivLogout.getLayoutParams().height=(Constant.screenW/5);
    }

    /**
     * Sets up the first banner. The overlay image is visible only when Constant.isAdsClickable is
     * false. An INVISIBLE view gets no touches, so when ads are clickable, taps pass through to
     * the banner.
     */
    private void initAds1() {
        ImageView imageView1 = findViewById(R.id.imageView1);
        if(Constant.isAdsClickable)
        {
            imageView1.setVisibility(View.INVISIBLE);
        }
        else
        {
            imageView1.setVisibility(View.VISIBLE);
        }

        imageView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swallows taps on the overlay covering the banner
            }
        });

        // Any exception while building the banner, such as a bad or empty banner id list, is only
        // logged, and adView1 stays empty.
        try
        {
            AdRequest adRequest = new AdRequest.Builder().build();

            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            // The unit id is read from index 0 of Constant.bannerIds. initAds2 reads the same
            // index, so both banners share one unit id.
            mAdView.setAdUnitId(Constant.bannerIds.getString(0));


            if (mAdView.getAdSize() != null || mAdView.getAdUnitId() != null) {
                mAdView.loadAd(adRequest);
            }
            LinearLayout linearBannerView = findViewById(R.id.adView1);
            // The banner is created in code and added to the adView1 container, not declared in
            // the layout.
            linearBannerView.addView(mAdView);

            mAdView.setAdListener(new AdListener() {

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // Constant.isClickedOnFullScreen is true while the ad's full-screen content is
                    // open and goes back to false when it closes. Other code can read this shared
                    // flag to tell that state apart.
                    Constant.isClickedOnFullScreen=true;
                }
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    Constant.isClickedOnFullScreen=false;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same setup as initAds1, using imageView2 and adView2. Its listener has no failure override.
     */
    private void initAds2() {
        ImageView imageView2 = findViewById(R.id.imageView2);
        if(Constant.isAdsClickable)
        {
            imageView2.setVisibility(View.INVISIBLE);
        }
        else
        {
            imageView2.setVisibility(View.VISIBLE);
        }

        imageView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swallows taps on the overlay covering the banner
            }
        });

        try
        {
            AdRequest adRequest = new AdRequest.Builder().build();

            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(Constant.bannerIds.getString(0));


            // Same load condition as the first banner.
            if (mAdView.getAdSize() != null || mAdView.getAdUnitId() != null) {
                mAdView.loadAd(adRequest);
            }
            LinearLayout linearBannerView = findViewById(R.id.adView2);
            linearBannerView.addView(mAdView);

            mAdView.setAdListener(new AdListener() {

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Constant.isClickedOnFullScreen=true;
                }
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    Constant.isClickedOnFullScreen=false;
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server for a share text for Constant.userId and, on success, opens the system share
     * chooser with it. Network errors and malformed replies both end in the generic error dialog
     * taken from Constant.
     */
    private void getShareMessage(String urlLink)
    {
        // Full-screen translucent dialog used as the wait indicator. Whether Back can cancel it
        // comes from Constant.isDialogCancelable.
        final Dialog pDialog = new Dialog(MainActivity_Old.this, android.R.style.Theme_Translucent);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.custom_progress_dialog);
        pDialog.setCancelable(Constant.isDialogCancelable);

        if (pDialog.getWindow() != null) {
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        pDialog.show();

        // The label is looked up after show(), inside the dialog's own content view.
        TextView txtPleaseWait=pDialog.findViewById(R.id.txtPleaseWait);
        txtPleaseWait.setTypeface(Constant.font, Typeface.BOLD);

        StringRequest request = new StringRequest(Request.Method.POST, urlLink, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed first in both the success and the error listener, so it
                // closes on every reply.
                pDialog.dismiss();
                try {
                    JSONObject responseObject = new JSONObject(response);

                    // getString throws when "status" is missing, which lands in the catch and
                    // shows the error dialog. A non-success status, or success with no "message",
                    // does nothing the user can see.
                    if(responseObject.getString("status").equals("success"))
                    {
                        if(responseObject.has("message"))
                        {
                            String messageLink=responseObject.getString("message");

                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Via");
                            // The server's "message" text becomes the shared body; the subject is
                            // a fixed label.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, messageLink);
                            sendIntent.setType("text/plain");
                            startActivity(Intent.createChooser(sendIntent, "Share via"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Constant.showDialog(MainActivity_Old.this, Constant.exceptionErrorTitle, Constant.exceptionErrorMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Constant.showDialog(MainActivity_Old.this, Constant.exceptionErrorTitle, Constant.exceptionErrorMessage);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The only form field sent. Volley encodes this map into the POST body, which
                // matches the content type declared below.
                params.put("user_id", Constant.userId);

                return params;
            }
            @Override
            public String getBodyContentType() {
                // Declares the body as URL-encoded form data in UTF-8, the format Volley uses to
                // encode getParams.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Volley's default timeout, with one retry and a backoff multiplier of 1, so the retry
        // waits twice as long. Keep this in mind before resending a POST like check-in, which
        // the server may count twice.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created on every call and stopped once its request finishes.
        final RequestQueue queue = Volley.newRequestQueue(MainActivity_Old.this);
        // The finished listener runs once the request has been delivered, whether as a response or
        // an error. It stops this queue, so the queue made for this call never handles more than
        // this one request.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> finished) {
                queue.stop();
            }
        });
        queue.add(request);
    }


    /**
     * Posts a check-in for Constant.userId, updates Constant.balance from the reply, shows the
     * server's message and then an interstitial. It shares its dialog, request and queue steps
     * with getShareMessage.
     */
    private void checkIn(String urlLink)
    {
        final Dialog pDialog = new Dialog(MainActivity_Old.this, android.R.style.Theme_Translucent);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.custom_progress_dialog);
        pDialog.setCancelable(Constant.isDialogCancelable);

        if (pDialog.getWindow() != null) {
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        pDialog.show();

        TextView txtPleaseWait=pDialog.findViewById(R.id.txtPleaseWait);
        txtPleaseWait.setTypeface(Constant.font, Typeface.BOLD);

        StringRequest request = new StringRequest(Request.Method.POST, urlLink, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject responseObject = new JSONObject(response);

                    // Balance is taken whenever the reply has it, whatever the status. For
                    // example, {"status":"fail","balance":"20"} still sets Constant.balance to
                    // "20"; without the key, the old value stays.
                    Constant.balance=(responseObject.has("balance"))?responseObject.getString("balance"):Constant.balance;

                    // Both branches show the server message under the "Check In" title, so the
                    // status only decides which branch runs. With no "message", neither branch
                    // shows anything.
                    if(responseObject.getString("status").equals("success"))
                    {
                        if(responseObject.has("message"))
                            Constant.showDialog(MainActivity_Old.this, "Check In", responseObject.getString("message"));
                    }
                    else
                    {
                        if(responseObject.has("message"))
                            Constant.showDialog(MainActivity_Old.this, "Check In", responseObject.getString("message"));

                    }

                    // Reached only when parsing succeeded; a JSON error jumps to the catch and no
                    // interstitial shows.
                    Constant.showInterstitialAds(MainActivity_Old.this);

                } catch (Exception e) {
                    e.printStackTrace();
                    Constant.showDialog(MainActivity_Old.this, Constant.exceptionErrorTitle, Constant.exceptionErrorMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Constant.showDialog(MainActivity_Old.this, Constant.exceptionErrorTitle, Constant.exceptionErrorMessage);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Constant.userId);

                return params;
            }
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Same retry policy as the share request.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // As in getShareMessage, this per-call queue stops after its single request finishes.
        final RequestQueue queue = Volley.newRequestQueue(MainActivity_Old.this);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> finished) {
                queue.stop();
            }
        });
        queue.add(request);
    }


    /**
     * Every screen opened from here uses request code 100. No result is inspected; the call only
     * reaches the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back shows a confirmation dialog instead of leaving at once. The dialog is not
        // cancelable, so the user must pick an option: Ok dismisses it and finishes this activity,
        // Cancel only dismisses it.
        new iOSDialogBuilder(this)
                .setTitle("Warning")
                .setSubtitle("Are You Sure To Exit?")
                .setBoldPositiveLabel(true)
                .setCancelable(false)
                .setPositiveListener("Ok", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeListener("Cancel", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build().show();
    }
}
