/*
 * Crop screen: shows AppState.selectedBitmap in a rectangular crop view, with a banner ad and a
 * delayed interstitial, and sizes its rows from the display's pixel size. Either button stores a
 * bitmap in AppState.croppedBitmap and opens ActivityCrazyEffect, which reads the image from that
 * shared state instead of from the intent. Crop stays on the back stack, so returning shows the
 * same image again.
 */
package com.norladex.crazysnapphotoeffect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImageView;

public class Crop extends Activity {
    AdsConfig adConfig;
    CropImageView cropImageView;
    String interstitialAdUnitId;
    int screenHeight;
    int screenWidth;
    String bannerAdUnitId;
    private AdView bannerAdView;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request must come before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);
        // Ad size and unit ID are set before loadAd, and the view is added to the layout after the
        // request starts.
        this.bannerAdView = new AdView(this);
        this.adConfig = new AdsConfig();
        this.bannerAdUnitId = this.adConfig.getBanner();
        this.interstitialAdUnitId = this.adConfig.getInterstitial();
        this.bannerAdView.setAdSize(AdSize.BANNER);
        this.bannerAdView.setAdUnitId(this.bannerAdUnitId);
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.adMobView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.bannerAdView.loadAd(adRequest);
        mainLayout.addView(this.bannerAdView);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(this.interstitialAdUnitId);
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        // Made on the UI thread, this handler runs the delayed check on that thread.
        Handler handler = new Handler();
        // The interstitial is shown after 3 seconds only if the screen is still open and
        // isLoaded() returns true by then. Otherwise it is skipped, and nothing tries again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Crop.this.isFinishing() && Crop.this.interstitialAd.isLoaded()) {
                    Crop.this.interstitialAd.show();
                }
            }
        }, 3000L);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        LinearLayout firstLayout = (LinearLayout) findViewById(R.id.first_layout);
        LinearLayout secondLayout = (LinearLayout) findViewById(R.id.second_layout);
        LinearLayout thirdLayout = (LinearLayout) findViewById(R.id.third_layout);
        LinearLayout fourthLayout = (LinearLayout) findViewById(R.id.fourth_layout);
        // Rows take 10%, 70%, 10% and 10% of the height, rounded down: at 1920 px they are 192,
        // 1344, 192 and 192.
        LinearLayout.LayoutParams firstLayerlp = new LinearLayout.LayoutParams(this.screenWidth, (this.screenHeight * 10) / 100);
        LinearLayout.LayoutParams secondLayerlp = new LinearLayout.LayoutParams(this.screenWidth, (this.screenHeight * 70) / 100);
        firstLayout.setLayoutParams(firstLayerlp);
        secondLayout.setLayoutParams(secondLayerlp);
        // One LayoutParams object is shared by three rows, so changing it would resize all of
        // them.
        thirdLayout.setLayoutParams(firstLayerlp);
        fourthLayout.setLayoutParams(firstLayerlp);
        ImageView back = (ImageView) findViewById(R.id.back);
        // Square back button 6% of the height: 1920 × 6 / 100 = 115.2, so 115 px each side.
        back.setLayoutParams(new LinearLayout.LayoutParams((this.screenHeight * 6) / 100, (this.screenHeight * 6) / 100));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Crop.this.finish();
            }
        });
        this.cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        this.cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
        // AppState.selectedBitmap must be set before this screen starts.
        this.cropImageView.setImageBitmap(AppState.selectedBitmap);
        TextView crop = (TextView) findViewById(R.id.crop);
        TextView original = (TextView) findViewById(R.id.original);
        original.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the uncropped image on: both fields then point to the same Bitmap object.
                AppState.croppedBitmap = AppState.selectedBitmap;
                Crop.this.startActivity(new Intent(Crop.this, ActivityCrazyEffect.class));
            }
        });
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the area inside the crop window at the time of the click.
                AppState.croppedBitmap = Crop.this.cropImageView.getCroppedImage();
                Crop.this.startActivity(new Intent(Crop.this, ActivityCrazyEffect.class));
            }
        });
    }
}
