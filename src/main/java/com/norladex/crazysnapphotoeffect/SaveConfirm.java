/*
 * Shows the edited picture from AppState.drawingCache with a sliding sticker panel, and saves what
 * the saving layout draws as a JPEG before moving on to ShareConfirm. onCreate sizes the screen's
 * four bands from the display metrics and wires the buttons. It must run before any static panel
 * method, since those methods use the static views it assigns. The sticker button toggles the
 * panel through stickerPanelState, which the back key also reads. Saving hides sticker controls,
 * snapshots the layout and writes it on a background thread to a timestamped path kept in
 * AppState.currentImagePath, then opens ShareConfirm only if that file exists.
 */
package com.norladex.crazysnapphotoeffect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norladex.crazysnapphotoeffect.sticker.StickerCategoryAdapter;
import com.norladex.crazysnapphotoeffect.sticker.StickerItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SaveConfirm extends Activity {
	/**
	 * Display size in pixels, read in onCreate and passed on to StickerCategoryAdapter, so it must
	 * be set before setupStickerCategories runs.
	 */
	int screenWidth, screenHeight;
	ImageView stickerButton;
    private AdView adView;
    private InterstitialAd interstitialAd;
    AdsConfig adConfig;
    String bannerAdUnitId;
    String interstitialAdUnitId;

	/**
	 * These views are static so the static panel methods can reach them without an instance; each
	 * holds the view from the latest onCreate and is null until then.
	 */
	public static ImageView saveButton;
	public static RecyclerView stickerItemsView;
	/**
	 * The code here only reads this list, through hideStickerItems, so whatever adds stickers must
	 * use this same static list for their controls to be hidden before a save.
	 */
	public static ArrayList<StickerItem> stickerItems = new ArrayList<>();
	public static FrameLayout editStickerLayout;
	/**
	 * 0 means the panel is hidden or hiding, 1 shown or showing; it is set when an animation
	 * starts, not when it ends, so a quick second tap reverses the slide at once.
	 */
	public static int stickerPanelState = 0;
	public static LinearLayout stickerLayout;

	/**
	 * Slides the panel up in 200 ms from one panel height below its place; for a 300 px panel
	 * translationY runs from 300 to 0. The panel and item list become visible at animation start
	 * so the slide itself is seen, and the save button is hidden while the panel is up.
	 */
	public static void showStickerPanel() {
		saveButton.setVisibility(View.GONE);
		stickerPanelState = 1;
		ObjectAnimator stickerObjectAnimator = ObjectAnimator.ofFloat(stickerLayout, "translationY", stickerLayout.getHeight(), 0);
		stickerObjectAnimator.setDuration(200);
		stickerObjectAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				stickerLayout.setVisibility(View.VISIBLE);
				stickerItemsView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		stickerObjectAnimator.start();
	}

	/**
	 * Reverse slide from 0 to the panel height, with the save button restored at once. The panel
	 * turns INVISIBLE on end or on cancel, so an interrupted slide still leaves it hidden.
	 */
	public static void hideStickerPanel() {
		stickerPanelState = 0;
		saveButton.setVisibility(View.VISIBLE);
		ObjectAnimator stickerObjectAnimator = ObjectAnimator.ofFloat(stickerLayout, "translationY", 0, stickerLayout.getHeight());
		stickerObjectAnimator.setDuration(200);
		stickerObjectAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				stickerLayout.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				stickerLayout.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		stickerObjectAnimator.start();

	}

	/**
	 * Sets every sticker's controls hidden; the save click and a tap on the image both call it,
	 * and an empty list does nothing.
	 */
	public static void hideStickerItems() {
		for (int i=0; i<stickerItems.size(); i++)
		{
			stickerItems.get(i).setControlItemsHidden(true);
		}
	}


	/**
	 * Writes a JPEG at quality 100. Errors are only printed and swallowed, and a write that fails
	 * partway deletes the file, so callers learn of success by whether the file exists afterward,
	 * as onSaveComplete does.
	 */
	public String writeBitmapToFile(Bitmap bitmap, File file) {
		// try-with-resources closes the stream on every path, including when the IOException below
		// is thrown.
		try (FileOutputStream outputStream = new FileOutputStream(file)) {
			// compress reports an encoding failure by returning false rather than throwing;
			// turning that into an IOException sends it to the branch that deletes the partial
			// file.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
				throw new IOException("JPEG not written: " + file);
			}
			outputStream.flush();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
		}
		return null;
	}

	/**
	 * Fills a five-column grid with sticker categories. It reads screenWidth and screenHeight,
	 * which is why onCreate calls it last, after the metrics are read.
	 */
	public void setupStickerCategories() {
		StickerCategoryAdapter stickerCategoryAdapter = new StickerCategoryAdapter(this, screenWidth, screenHeight);
		RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.sticker_cat);
		GridLayoutManager lLayout = new GridLayoutManager(getApplicationContext(), 5);
		mRecyclerView.setLayoutManager(lLayout);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.addItemDecoration(new SpacingDecoration(this, R.dimen.item_offset));
		mRecyclerView.setAdapter(stickerCategoryAdapter);
	}


	/**
	 * Created in onCreate; saveImageAsync shows it before the background write and dismisses it
	 * afterwards, so a save can't start before onCreate.
	 */
	ProgressDialog progressDialog;

	/**
	 * onPreExecute and onSaveComplete run on the UI thread and saveInBackground runs off it, so
	 * the bitmap must be captured before the task starts, as the save click does.
	 */
	public void saveImageAsync(final Bitmap bitmap) {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				return saveInBackground(params);
			}

			protected Void saveInBackground(Void... params) {
				// A mkdirs failure is ignored here; the exists check below decides between writing
				// and the error toast.
				if (!AppState.savedFolder.exists()) {
					try {
						AppState.savedFolder.mkdirs();
					} catch (Exception e) {

					}
				}

				// Assigned before the write because onSaveComplete and ShareConfirm both read it
				// afterwards; the name is IMG_, then buildTimestampName's result, then .jpg inside
				// savedFolder.
				AppState.currentImagePath = AppState.savedFolder + "/IMG_" + buildTimestampName() + ".jpg";

				if (AppState.savedFolder.exists()) {
					writeBitmapToFile(bitmap, new File(AppState.currentImagePath));
				} else {
					// Toasts must be shown from the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(SaveConfirm.this, "Error in saving image !", Toast.LENGTH_SHORT).show();
						}
					});
				}

				return null;
			}

			@Override
			protected void onPreExecute() {
				progressDialog.show();
			}

			@Override
			protected void onPostExecute(Void result) {
				onSaveComplete(result);

			}

			protected void onSaveComplete(Void result) {
				progressDialog.dismiss();
				// A failed write deletes the file or never creates it, so only a success opens
				// ShareConfirm; otherwise the dialog just closes, with a toast only when the
				// folder was missing.
				if (new File(AppState.currentImagePath).exists()) {
					startActivity(new Intent(SaveConfirm.this, ShareConfirm.class));
				}
			}

		}.execute();
	}

	/**
	 * Joins year, month, "_", day, hour, minute and second, each after the year as two digits, so
	 * no two seconds give the same name. Calendar.MONTH is zero-based and HOUR_OF_DAY runs 0 to 23.
	 */
	public String buildTimestampName() {
		Calendar now = Calendar.getInstance();

		// Each %02d pads to two digits, so hour 7 becomes 07; with fixed-width fields, names that
		// have the same year length sort by time.
		String timeStamp = "" + Integer.toString(now.get(Calendar.YEAR)) +
				String.format(Locale.US, "%02d", now.get(Calendar.MONTH)) +
				"_" + String.format(Locale.US, "%02d", now.get(Calendar.DAY_OF_MONTH)) +
				String.format(Locale.US, "%02d", now.get(Calendar.HOUR_OF_DAY)) +
				String.format(Locale.US, "%02d", now.get(Calendar.MINUTE)) +
				String.format(Locale.US, "%02d", now.get(Calendar.SECOND));
		return timeStamp;
	}

	@Override
	public void onBackPressed() {
		// With the panel open, back closes it and hides the item list instead of leaving the
		// screen.
		if (stickerPanelState == 1)
		{
			hideStickerPanel();
			stickerItemsView.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_save_confirm);

        // The banner is built in code with unit ids from AdsConfig and added into the adMobView
        // container from the layout.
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
        // Posted to a Handler on the main thread, this runs once, three seconds after creation,
        // and acts on the interstitial only while the screen is open and isLoaded() returns true.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!isFinishing() && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }, 3000);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Saving...");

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

		// Bands from the top are 10% of height, a square as wide as the screen, what remains, and
		// 10%. For 1080 by 1920 that gives 192, 1080, 1920 - 1080 - 384 = 456, and 192, which fill
		// exactly 1920.
		LinearLayout.LayoutParams firstParam = new LinearLayout.LayoutParams(screenWidth, 10 * screenHeight / 100);
		LinearLayout.LayoutParams secondParam = new LinearLayout.LayoutParams(screenWidth, screenWidth);
		LinearLayout.LayoutParams thirdParam = new LinearLayout.LayoutParams(screenWidth, screenHeight - screenWidth - 20 * screenHeight / 100);
		LinearLayout.LayoutParams fourthParam = new LinearLayout.LayoutParams(screenWidth, 10 * screenHeight / 100);

		firstLayer.setLayoutParams(firstParam);
		secondLayer.setLayoutParams(secondParam);
		thirdLayer.setLayoutParams(thirdParam);
		fourthLayer.setLayoutParams(fourthParam);

		ImageView backButton = (ImageView) findViewById(R.id.back);
		// Back and save are squares 6% of screen height, 115 px on a 1920 px display; the sticker
		// button below uses 7%, which is 134 px.
		backButton.setLayoutParams(new LinearLayout.LayoutParams(6 * screenHeight / 100, 6 * screenHeight / 100));

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		saveButton = (ImageView) findViewById(R.id.save);
		saveButton.setLayoutParams(new LinearLayout.LayoutParams(6 * screenHeight / 100, 6 * screenHeight / 100));

		final RelativeLayout savingLayout = (RelativeLayout) findViewById(R.id.saving_layout);
		// hideStickerItems runs first so the snapshot is taken after every sticker's controls are
		// set hidden.
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideStickerItems();
				// Rebuild the drawing cache so the current content is captured
				savingLayout.setDrawingCacheEnabled(false);
				savingLayout.setDrawingCacheEnabled(true);
				saveImageAsync(savingLayout.getDrawingCache());
			}
		});

		stickerButton = (ImageView) findViewById(R.id.sticker);
		stickerButton.setLayoutParams(new LinearLayout.LayoutParams(7 * screenHeight / 100, 7 * screenHeight / 100));

		stickerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (stickerPanelState == 0) {
					showStickerPanel();
				} else {
					hideStickerPanel();
				}
			}
		});

		ImageView imageView = (ImageView) findViewById(R.id.imageView);

		// Displays the bitmap AppState.drawingCache holds when the screen opens; a tap on it hides
		// sticker controls.
		imageView.setImageBitmap(AppState.drawingCache);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideStickerItems();
			}
		});

		stickerItemsView = (RecyclerView) findViewById(R.id.sticker_items);

		editStickerLayout = (FrameLayout) findViewById(R.id.edit_sticker_layout);

		stickerLayout = (LinearLayout) findViewById(R.id.layout_sticker);
		// The empty listener makes the panel clickable, so taps on it are consumed there instead
		// of passing to views behind it.
		stickerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		setupStickerCategories();

	}

}
