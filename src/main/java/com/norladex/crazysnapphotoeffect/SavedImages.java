/*
 * Lists every .png and .jpg file found at any depth under AppState.savedFolder in a three-column
 * grid. loadSavedImages clears the lists, fills imageFiles through collectImageFiles, sorts the
 * paths in descending order, wraps each one as an unselected ImageItem in the static
 * savedImageItems, and hands that list to showSavedImages. It runs from onCreate and again from
 * every onResume, so the grid reflects files added or deleted while the screen was away.
 * Exceptions during loading are caught and dropped, which leaves whatever grid was shown before.
 */
package com.norladex.crazysnapphotoeffect;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SavedImages extends Activity {


    /**
     * Static and refilled in place on each load; it is cleared first, so it never keeps entries
     * from an earlier scan.
     */
    public static ArrayList<ImageItem> savedImageItems = new ArrayList<>();
    /**
     * Accumulator written by collectImageFiles; it must be cleared before each scan, or files
     * would be listed twice.
     */
    private ArrayList<File> imageFiles = new ArrayList<>();
    private ArrayList<String> imagePaths = new ArrayList<>();
    private File savedDir;
    private AdView adView;
    AdsConfig adConfig;
    String bannerAdUnitId;
    /**
     * Builds a new adapter on every load, replacing the one set before.
     */
    private void showSavedImages(ArrayList<ImageItem> imageItems) {

        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(this, imageItems);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager lLayout = new GridLayoutManager(getApplicationContext(),3);
        mRecyclerView.setLayoutManager(lLayout);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // This runs on every resume against the same RecyclerView; without the guard each reload
        // would add one more spacing decoration and widen the gaps.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new SpacingDecoration(this, R.dimen.item_offset));
        }

        mRecyclerView.setAdapter(imageGridAdapter);
    }

    // Recursively collects .png and .jpg files below rootDir
    public ArrayList<File> collectImageFiles(File rootDir) {
        // listFiles returns null for a path that isn't a readable directory, and that path is
        // skipped. Recursive calls add into the same imageFiles field, so their return value isn't
        // needed.
        File list[] = rootDir.listFiles();
        if (list != null){
            for( int i=0; i<list.length; i++) {
                if( list[i].isDirectory() ) {
                    collectImageFiles(list[i]);
                }
                else {
                    // The match is case-sensitive, so names ending in .JPG or .jpeg are not
                    // listed.
                    if(list[i].getName().endsWith(".png") || list[i].getName().endsWith(".jpg") ) {
                        imageFiles.add(list[i]);
                    }
                }
            }
        }
        return imageFiles;
    }

    public void loadSavedImages() {
        boolean imagesAvailable = false;
        imageFiles.clear();
        imagePaths.clear();
        savedImageItems.clear();
        savedDir = AppState.savedFolder;
        collectImageFiles(savedDir);
        // File compares by path name, so reversing gives descending order, and the IMG_ timestamp
        // names SaveConfirm writes into one folder come with the latest first.
        Collections.sort(imageFiles);
        Collections.reverse(imageFiles);

        for (int i=0; i<imageFiles.size(); i++) {
            imagePaths.add(imageFiles.get(i).toString());
        }

        if (imagePaths.size() > 0) {
            imagesAvailable = true;
        }

        // Both branches show the list; with no images the grid gets the empty list, which replaces
        // any earlier result.
        if (imagesAvailable) {
            for (int i=0; i<imagePaths.size(); i++) {
                ImageItem imageItem = new ImageItem();
                imageItem.setPath(imagePaths.get(i));
                imageItem.setSelected(false);
                savedImageItems.add(imageItem);
            }
            showSavedImages(savedImageItems);
        } else
        {
            showSavedImages(savedImageItems);
        }

    }
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Swallowing the exception keeps a failed rescan from closing the screen.
            loadSavedImages();

        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.saved_images);

        adView = new AdView(this);
        adConfig = new AdsConfig();
        bannerAdUnitId = adConfig.getBanner();
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerAdUnitId);

        RelativeLayout adHome = (RelativeLayout) findViewById(R.id.adMobView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adHome.addView(adView);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        LinearLayout firstLayer = (LinearLayout) findViewById(R.id.first_layer);
        LinearLayout lastLayer = (LinearLayout) findViewById(R.id.last_layout);

        // One params object serves the top and bottom bands, each 10% of height, with the middle
        // at 80%; on a 1920 px display that is 192, 1536 and 192.
        LinearLayout.LayoutParams firstParam = new LinearLayout.LayoutParams(screenWidth, 10 * screenHeight / 100);

        firstLayer.setLayoutParams(firstParam);
        lastLayer.setLayoutParams(firstParam);

        ImageView backButton = (ImageView) findViewById(R.id._back);
        backButton.setLayoutParams(new LinearLayout.LayoutParams(6 * screenHeight / 100, 6 * screenHeight / 100));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout middle = (LinearLayout) findViewById(R.id.middle_layout);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(screenWidth, 80 * screenHeight / 100);
        params1.setMargins(0, 0, 0, 0);
        middle.setLayoutParams(params1);

        try {
            loadSavedImages();

        } catch (Exception e) {
        }
    }
}
