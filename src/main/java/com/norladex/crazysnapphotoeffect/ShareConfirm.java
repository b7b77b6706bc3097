/*
 * Shows the image just saved at AppState.currentImagePath and offers share, rate, more, back and
 * home actions, along with a banner and a delayed interstitial ad. Each button calls one helper:
 * shareImage sends the file through a chooser, openAppInStore opens this app's store listing, and
 * openDeveloperPage opens the developer page after checking that some app can show it. Home starts
 * MainActivity and closes the activities below this one that share its affinity. Back only
 * finishes this screen, which returns to the screen beneath it.
 */
package com.norladex.crazysnapphotoeffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.List;

public class ShareConfirm extends Activity {
    ImageView shareButton, rateButton, moreButton;
    String bannerAdUnitId;
    /**
     * True when at least one activity resolves the intent with MATCH_DEFAULT_ONLY, the same filter
     * startActivity applies to implicit intents, so a false result means startActivity would throw
     * ActivityNotFoundException.
     */
    public boolean canHandleIntent(Intent intent) {
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return (resInfo.size() > 0);
    }
    int screenWidth, screenHeight;
    private AdView adView;
    private InterstitialAd interstitialAd;
    AdsConfig adConfig;
    String interstitialAdUnitId;

    /**
     * The check comes first, so a device with nothing able to view the page gets a toast instead
     * of an exception.
     */
    private void openDeveloperPage() {
        String uriPath = "https://play.google.com/store/apps/developer?id=Example+Developer";
        Uri uriParsed = Uri.parse(uriPath);
        Intent intent = new Intent(Intent.ACTION_VIEW, uriParsed);
        if (canHandleIntent(intent)) {
            startActivity(intent);
        } else
        {
            Toast.makeText(this, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tries the store app's market scheme first; if no activity handles it, the
     * ActivityNotFoundException switches to the web page for the same package name.
     */
    private void openAppInStore(String shortName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + shortName));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + shortName));
            startActivity(intent);
        }

    }

    /**
     * Builds a file URI from the absolute path of the saved image and attaches a caption made of
     * appName, a fixed label and developerName. createChooser makes the user pick the target app
     * each time rather than reusing a default.
     */
    private void shareImage() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        File imageFileToShare = new File(AppState.currentImagePath);
        Uri uri = Uri.parse("file://" + imageFileToShare.getAbsolutePath());
        intent.putExtra(Intent.EXTRA_TEXT, AppState.appName + " " + "Create By : " + AppState.developerName);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_confirm);

        adView = new AdView(this);
        adConfig = new AdsConfig();
        bannerAdUnitId = adConfig.getBanner();
        interstitialAdUnitId = adConfig.getInterstitial();
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerAdUnitId);

        RelativeLayout adHome = (RelativeLayout) findViewById(R.id.adMobView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adHome.addView(adView);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Same delayed interstitial as SaveConfirm: it runs once after 3 seconds and shows the ad
        // only if it has loaded and this screen isn't finishing.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!isFinishing() && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }, 3000);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        LinearLayout firstLayer = (LinearLayout) findViewById(R.id.first_layout);
        LinearLayout secondLayer = (LinearLayout) findViewById(R.id.second_layout);
        LinearLayout thirdLayer = (LinearLayout) findViewById(R.id.third_layout);
        LinearLayout fourthLayer = (LinearLayout) findViewById(R.id.fourth_layout);

        // Same band split as SaveConfirm: 10%, a screen-wide square, the rest, and 10%. On 720 by
        // 1280 that gives 128, 720, 1280 - 720 - 256 = 304, and 128.
        LinearLayout.LayoutParams firstParam = new LinearLayout.LayoutParams(screenWidth, 10 * screenHeight / 100);
        LinearLayout.LayoutParams secondParam = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        LinearLayout.LayoutParams thirdParam = new LinearLayout.LayoutParams(screenWidth, screenHeight - screenWidth - 20 * screenHeight / 100);
        LinearLayout.LayoutParams fourthParam = new LinearLayout.LayoutParams(screenWidth, 10 * screenHeight / 100);

        firstLayer.setLayoutParams(firstParam);
        secondLayer.setLayoutParams(secondParam);
        thirdLayer.setLayoutParams(thirdParam);
        fourthLayer.setLayoutParams(fourthParam);

        ImageView backButton = (ImageView) findViewById(R.id.back);
        backButton.setLayoutParams(new LinearLayout.LayoutParams(6 * screenHeight / 100, 6 * screenHeight / 100));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The view with id save acts as the home button here. finishAffinity closes this activity
        // and those below it in the task that share its affinity, so the new MainActivity is left
        // without the earlier screens behind it.
        ImageView homeButton = (ImageView) findViewById(R.id.save);
        homeButton.setLayoutParams(new LinearLayout.LayoutParams(6 * screenHeight / 100, 6 * screenHeight / 100));
        homeButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShareConfirm.this, MainActivity.class));
                finishAffinity();
            }
        });


        ImageView imageView = (ImageView) findViewById(R.id.imageView);

        // Glide loads the saved file off the UI thread and shows R.drawable.load both while
        // loading and on failure, for example when the file at that path is gone.
        Glide.with(this).load("file://" + AppState.currentImagePath).placeholder(R.drawable.load).error(R.drawable.load).into(imageView);

        moreButton = (ImageView) findViewById(R.id.more);
        rateButton = (ImageView) findViewById(R.id.rateus);
        shareButton = (ImageView) findViewById(R.id.share);

        // One square params object, 6% of screen height, is shared by all three action buttons.
        LinearLayout.LayoutParams imagePopButton = new LinearLayout.LayoutParams(6 * screenHeight / 100, 6 * screenHeight / 100);
        moreButton.setLayoutParams(imagePopButton);
        rateButton.setLayoutParams(imagePopButton);
        shareButton.setLayoutParams(imagePopButton);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDeveloperPage();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPackageName gives this app's own id, so the store opens this app's own
                // listing.
                openAppInStore(getPackageName());
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
    }
}
