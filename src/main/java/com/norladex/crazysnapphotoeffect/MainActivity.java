/*
 * Home screen: asks for storage permissions, shows a banner, preloads an interstitial and stores
 * the screen size in static fields. Each of its two buttons makes sure AppState.folder exists,
 * then opens GalleryActivity or SavedImages, showing the interstitial if it is ready.
 */
package com.norladex.crazysnapphotoeffect;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends android.support.v7.app.AppCompatActivity {
    AdsConfig adConfig;
    String bannerAdUnitId;
    String interstitialAdUnitId;
    private AdView bannerAdView;
    private InterstitialAd interstitialAd;
    String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Stay 0 until onCreate runs, then hold the display's pixel size.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    int permissionRequestCode = 303;

    /**
     * Below API 23 permissions are granted at install, so this returns true. A null context or
     * array also returns true. Any result other than granted fails the check.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null || permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Creates the folder and any missing parents. An exception is logged under "Creating folder"
     * instead of thrown, so the caller still goes on to open the next screen.
     */
    public static void ensureFolderExists() {
        try {
            if (!AppState.folder.exists()) {
                AppState.folder.mkdirs();
            }
        } catch (Exception e) {
            Log.e("Creating folder", "" + e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // The request runs asynchronously and onCreate goes on without waiting for the user's
        // answer.
        if (!hasPermissions(this, this.permissions)) {
            ActivityCompat.requestPermissions(this, this.permissions, this.permissionRequestCode);
        }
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
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        ImageView crazyEffect = (ImageView) findViewById(R.id.crazy_effect);
        ImageView myStudio = (ImageView) findViewById(R.id.my_studio);
        // Both buttons share one square LayoutParams, 14% of the height: 1920 × 14 / 100 = 268.8,
        // so 268 px.
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams((screenHeight * 14) / 100, (screenHeight * 14) / 100);
        crazyEffect.setLayoutParams(buttonLp);
        myStudio.setLayoutParams(buttonLp);
        crazyEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.ensureFolderExists();
                MainActivity.this.startActivity(new Intent(MainActivity.this, GalleryActivity.class));
                // The next screen is started first. The interstitial then shows over it only if
                // isLoaded() returns true.
                if (MainActivity.this.interstitialAd.isLoaded()) {
                    MainActivity.this.interstitialAd.show();
                }
            }
        });
        myStudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.ensureFolderExists();
                MainActivity.this.startActivity(new Intent(MainActivity.this, SavedImages.class));
                // As with the other button, the interstitial shows over the screen just started,
                // and only when isLoaded() returns true.
                if (MainActivity.this.interstitialAd.isLoaded()) {
                    MainActivity.this.interstitialAd.show();
                }
            }
        });
    }
}
