/*
 * Shows a numbered list of menu items beneath a toolbar and two banner ads, and opens a detail
 * screen for the item that is tapped. onCreate loads the layout, then fills the two ad slots and
 * the toolbar, then loads the items from Constant.getQuotes() and attaches the adapter. The
 * adapter reads the shared menuItems field on every call. The banner listeners set the static flag
 * Constant.isClickedOnFullScreen while an ad is open and clear it when the ad closes.
 */
package com.gallarix.menu;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gallarix.Constant;
import com.gallarix.R;
import com.gallarix.utils.TextDrawable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends AppCompatActivity {

    /**
     * Starts as an empty list so the field is never null. onCreate replaces it with the list from
     * Constant.getQuotes(), and the adapter reads whatever list this field holds at the time of
     * each call.
     */
    private List<MenuItem> menuItems = new ArrayList<>();
    private ListView listView;

    /**
     * Fills the first ad slot with a banner view built in code. Anything thrown inside the try,
     * such as a failure reading Constant.bannerIds, is printed, and the screen carries on without
     * that banner.
     */
    private void initAds1() {
        ImageView imageView1 = findViewById(R.id.imageView1);
        // The overlay image is hidden when ads are clickable and shown when they are not.
        if (Constant.isAdsClickable) {
            imageView1.setVisibility(View.INVISIBLE);
        } else {
            imageView1.setVisibility(View.VISIBLE);
        }
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        try {
            final AdRequest request = new AdRequest.Builder().build();
            final AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            // Reads the entry at index 0 of Constant.bannerIds.
            mAdView.setAdUnitId(Constant.bannerIds.getString(0));

            if (mAdView.getAdSize() != null || mAdView.getAdUnitId() != null) {
                mAdView.loadAd(request);
            }

            LinearLayout linearBannerView = findViewById(R.id.adView1);

            // The banner goes into the adView1 container from activity_jokes_menu, so that layout
            // must be set before this method runs.
            linearBannerView.addView(mAdView);

            // The shared flag reads true from the moment the ad opens until it closes.
            mAdView.setAdListener(new AdListener() {

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Constant.isClickedOnFullScreen = true;
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Constant.isClickedOnFullScreen = false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same steps as initAds1, but uses imageView2 and the adView2 container. It also
     * reads index 0 of Constant.bannerIds.
     */
    private void initAds2() {
        ImageView imageView2 = findViewById(R.id.imageView2);
        if (Constant.isAdsClickable) {
            imageView2.setVisibility(View.INVISIBLE);
        } else {
            imageView2.setVisibility(View.VISIBLE);
        }
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        try {
            final AdRequest request = new AdRequest.Builder().build();
            final AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(Constant.bannerIds.getString(0));

            if (mAdView.getAdSize() != null || mAdView.getAdUnitId() != null) {
                mAdView.loadAd(request);
            }

            LinearLayout linearBannerView = findViewById(R.id.adView2);

            linearBannerView.addView(mAdView);

            mAdView.setAdListener(new AdListener() {

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Constant.isClickedOnFullScreen = true;
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Constant.isClickedOnFullScreen = false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the balance text, the screen name and the toolbar. Unlike the ad methods, this method
     * has no try, so a missing view here throws out of onCreate.
     */
    private void initToolBar() {

        TextView txtBalance = findViewById(R.id.txtBalance);
        txtBalance.setTypeface(Constant.font, Typeface.NORMAL);
        txtBalance.setText(Constant.balance);

        TextView txtName = findViewById(R.id.txtName);
        txtName.setTypeface(Constant.font, Typeface.NORMAL);
        txtName.setText(R.string.recipe_menu);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is blanked before the toolbar becomes the action bar, so only txtName shows a
        // label.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Tapping anywhere on the toolbar closes the screen, the same as tapping the up arrow.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getSupportActionBar() can return null, so the up arrow is only enabled when it is
        // present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come first, because every init method looks up its views in this layout.
        setContentView(R.layout.activity_jokes_menu);
        initAds1();
        initAds2();
        initToolBar();
        listView = findViewById(R.id.listView);
        // The list is assigned before the adapter is attached, so the first layout pass already
        // sees the items.
        menuItems = Constant.getQuotes();
        setAdapter();
    }

    /**
     * Binds each entry of menuItems to a row that has a number badge and a marquee title.
     */
    private class MenuAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids change if the list order changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // A new row is inflated and set up only once. A recycled row gets its cached holder
            // back from the view tag.
            if (convertView == null) {

                convertView = getLayoutInflater().inflate(R.layout.list_item_recipe_menu, parent, false);

                holder = new ViewHolder();

                holder.linearLayout = convertView.findViewById(R.id.linearLayout);

                holder.imageView = convertView.findViewById(R.id.imageView);
                // The icon is a square a sixth of the screen width, for example 1080 / 6 = 180 px.
                holder.imageView.getLayoutParams().width = Constant.screenW / 6;
                holder.imageView.getLayoutParams().height = Constant.screenW / 6;

                holder.txtTitle = convertView.findViewById(R.id.txtTitle);
                holder.txtTitle.setTypeface(Constant.fontHindi, Typeface.NORMAL);
                holder.txtTitle.setSingleLine(true);
                // A marquee only scrolls on a selected single-line view, so long titles scroll
                // instead of being cut off.
                holder.txtTitle.setSelected(true);

                holder.txtTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txtTitle.setText(menuItems.get(position).getTitle());
            // The badge shows position + 1, so the first row reads "1". It has corner radius 50
            // and is rebuilt on every bind.
            TextDrawable drawable = TextDrawable.builder().buildRoundRect("" + (position + 1), ContextCompat.getColor(MenuActivity.this, R.color.colorPrimary), 50);
            holder.imageView.setImageDrawable(drawable);

            // The listener is set again on every bind, because a recycled row would otherwise keep
            // the listener, and so the position, of the row it showed before.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(MenuActivity.this, DetailActivity.class);
                    intent.putExtra("id", menuItems.get(position).getId());
                    intent.putExtra("name", menuItems.get(position).getTitle());
                    intent.putExtra("name1", menuItems.get(position).getTitle());
                    // Passes the item's id as "id" and its title as "name" and "name1", with
                    // request code 100.
                    startActivityForResult(intent, 100);
                }
            });

            return convertView;
        }


    }

    /**
     * Attaches a new adapter that reads menuItems directly.
     */
    private void setAdapter() {
        listView.setAdapter(new MenuAdapter());
    }

    /**
     * Caches a row's views in its tag so that binding a row skips repeated findViewById lookups.
     */
    private class ViewHolder {

        private LinearLayout linearLayout;

        private ImageView imageView;

        private TextView txtTitle;
    }
}
