/*
 * Covers the last screens: SaveConfirm with its sticker panel, saving the collage to a file,
 * ShareConfirm's share, rate, more, home and back buttons, and the SavedImages studio list. The
 * static sticker state and the save folder are reset before each test, because they outlive the
 * activities. Saving finishes on later main-looper turns, so tests wait with SplashTest.idleUntil,
 * and the panel shows and hides with a delay, so idleFor advances the clock.
 */
package com.norladex.crazysnapphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.norladex.crazysnapphotoeffect.sticker.StickerItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() {
        // A fresh folder for each test, so saved files and the studio list see only what this test
        // writes.
        AppState.savedFolder = new File(temp.getRoot(), "saved");
        SaveConfirm.stickerItems.clear();
        SaveConfirm.stickerPanelState = 0;
    }

    SaveConfirm saveScreen() {
        // A blue 320 by 320 bitmap as the collage, so later pixel checks can tell the photo from a
        // sticker.
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        AppState.drawingCache = photo;
        return Robolectric.setupActivity(SaveConfirm.class);
    }

    /**
     * Sends one event through the view's own dispatch, so touch listeners on it run as they would
     * for a finger; down and move share the same time.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Advances the main looper clock by millis and runs whatever falls due, such as the panel's
     * delayed show and hide.
     */
    static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void stickerPanelCategoriesAndAStickerMovedScaledFlippedAndDeleted() {
        SaveConfirm save = saveScreen();
        View panel = save.findViewById(R.id.layout_sticker);
        // The sticker button opens the panel and hides the save button while the panel is open.
        save.findViewById(R.id.sticker).performClick();
        idleFor(300);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, save.findViewById(R.id.save).getVisibility());

        RecyclerView categories = save.findViewById(R.id.sticker_cat);
        Integer[][] stickers = {AppState.category0Stickers, AppState.category1Stickers, AppState.category2Stickers,
                AppState.category3Stickers, AppState.category4Stickers};
        // Tapping each category in turn leaves its own list in stickerResIds, so the grid ends on
        // category 4's stickers.
        for (int i = 0; i < 5; i++) {
            PhotoPathTest.holder(categories, i).itemView.findViewById(R.id.base).performClick();
            assertEquals(Arrays.asList(stickers[i]), AppState.stickerResIds);
        }
        RecyclerView grid = save.findViewById(R.id.sticker_items);
        assertEquals(AppState.category4Stickers.length, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getItemDecorationCount());
        // Picking a sticker closes the panel, sets the panel state to 0, and adds a StickerItem
        // both to stickerItems and as the first child of the edit layout.
        PhotoPathTest.holder(grid, 0).itemView.findViewById(R.id.image).performClick();
        idleFor(300);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(0, SaveConfirm.stickerPanelState);
        StickerItem sticker = SaveConfirm.stickerItems.get(0);
        assertEquals(sticker, SaveConfirm.editStickerLayout.getChildAt(0));

        float x = sticker.getX(), y = sticker.getY();
        // Moving from (50, 50) to (80, 70) shifts the sticker by exactly (30, 20).
        touch(sticker, MotionEvent.ACTION_DOWN, 50, 50);
        touch(sticker, MotionEvent.ACTION_MOVE, 80, 70);
        assertEquals(x + 30, sticker.getX(), 0.01);
        assertEquals(y + 20, sticker.getY(), 0.01);

        View scale = sticker.findViewWithTag("iv_scale");
        int width = sticker.getLayoutParams().width;
        // Dragging the scale handle outward by (40, 40) widens and rotates the sticker in place,
        // leaving x and y as they were.
        touch(scale, MotionEvent.ACTION_DOWN, 250, 250);
        touch(scale, MotionEvent.ACTION_MOVE, 290, 290);
        assertTrue(sticker.getLayoutParams().width > width);
        assertNotEquals(0, sticker.getRotation(), 0.01);
        assertEquals(x + 30, sticker.getX(), 0.01);
        assertEquals(y + 20, sticker.getY(), 0.01);

        sticker.findViewWithTag("iv_flip").performClick();
        // Flip turns the inner view to -180 degrees about Y, which mirrors it.
        assertEquals(-180, sticker.getMainView().getRotationY(), 0);

        // Tapping the photo hides the scale handle, and delete then detaches the sticker from its
        // parent.
        save.findViewById(R.id.imageView).performClick();
        assertEquals(View.INVISIBLE, scale.getVisibility());

        sticker.findViewWithTag("iv_delete").performClick();
        assertNull(sticker.getParent());
    }

    @Test
    public void backClosesAnOpenPanelBeforeLeaving() {
        SaveConfirm save = saveScreen();
        save.findViewById(R.id.sticker).performClick();
        // The first back only closes the open sticker panel; the second one finishes the screen.
        save.onBackPressed();
        assertEquals(0, SaveConfirm.stickerPanelState);
        assertFalse(save.isFinishing());
        save.onBackPressed();
        assertTrue(save.isFinishing());
    }

    @Test
    public void saveWritesThePhotoWithItsStickersThenOpensShare() throws Exception {
        SaveConfirm save = saveScreen();
        save.findViewById(R.id.sticker).performClick();
        PhotoPathTest.holder((RecyclerView) save.findViewById(R.id.sticker_cat), 0).itemView.findViewById(R.id.base).performClick();
        PhotoPathTest.holder((RecyclerView) save.findViewById(R.id.sticker_items), 0).itemView.findViewById(R.id.image).performClick();
        idleFor(300);

        // An afternoon hour on the clock (15:00 here), where a 12-hour name would repeat the morning's
        TimeZone zone = TimeZone.getDefault();
        // The offset makes local time read 15. At 09 GMT, (15 - 9 + 36) % 24 - 12 = 6 gives GMT+6;
        // at 20 GMT, (15 - 20 + 36) % 24 - 12 = -5 gives GMT-5. The +36 keeps the remainder
        // positive, and the result stays within -12 to +11.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (15 - Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12)));
        try {
            String before = name(Calendar.getInstance());
            save.findViewById(R.id.save).performClick();
            // Saving runs on past this click, so the test waits until the share screen's intent is
            // recorded.
            SplashTest.idleUntil(() -> shadowOf(save).peekNextStartedActivity() != null);
            String name = new File(AppState.currentImagePath).getName();
            // The name is taken both before and after the save, so a second ticking over during it
            // still matches.
            assertTrue(name, name.equals(before) || name.equals(name(Calendar.getInstance())));
        } finally {
            TimeZone.setDefault(zone);
        }
        // The save hides the sticker's scale handle.
        assertEquals(View.INVISIBLE, SaveConfirm.stickerItems.get(0).findViewWithTag("iv_scale").getVisibility());
        File saved = new File(AppState.currentImagePath);
        assertEquals(AppState.savedFolder, saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap image = BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // A corner pixel keeps the blue photo and the centre shows the red-dominant sticker, so
        // stickers are drawn onto the saved JPEG.
        assertTrue(Color.blue(image.getPixel(5, 5)) > 200);
        int middle = image.getPixel(160, 160);
        assertTrue(Color.red(middle) > 200 && Color.blue(middle) < 100);
        PhotoPathTest.next(save, ShareConfirm.class);
    }

    /** The saved photo's name at that time: every field after the year two digits, the hour 0 to 23. */
    static String name(Calendar time) {
        // A time of 15:04:05 on day 9 ends the name in _09150405.jpg, and HOUR_OF_DAY keeps it
        // from repeating 03.
        return String.format("IMG_%d%02d_%02d%02d%02d%02d.jpg", time.get(Calendar.YEAR), time.get(Calendar.MONTH),
                time.get(Calendar.DAY_OF_MONTH), time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND));
    }

    @Test
    public void aFolderThatCantBeMadeToastsAndStays() throws Exception {
        // savedFolder sits under a plain file, so its folder cannot be created; the save must
        // toast an error and open nothing, even 100 ms after the toast.
        AppState.savedFolder = new File(temp.newFile("plain"), "saved");
        SaveConfirm save = saveScreen();
        save.findViewById(R.id.save).performClick();
        SplashTest.idleUntil(() -> "Error in saving image !".equals(ShadowToast.getTextOfLatestToast()));
        idleFor(100);
        assertNull(shadowOf(save).getNextStartedActivity());
    }

    @Test
    public void shareRateMoreHomeAndBack() throws Exception {
        // A 64 by 48 picture serves as the saved photo, which the share screen loads from
        // currentImagePath.
        File saved = PhotoPathTest.image(temp.getRoot(), "IMG_1.jpg", 64, 48);
        AppState.currentImagePath = saved.getPath();
        ShareConfirm share = Robolectric.setupActivity(ShareConfirm.class);
        ImageView shown = share.findViewById(R.id.imageView);
        // Glide loads off the main thread and cross-fades, so the test waits for the
        // TransitionDrawable; its second layer is the photo, whose 4:3 ratio must hold within
        // 0.05.
        SplashTest.idleUntil(() -> shown.getDrawable() instanceof TransitionDrawable);
        Drawable photo = ((TransitionDrawable) shown.getDrawable()).getDrawable(1);
        assertTrue(photo instanceof GlideBitmapDrawable);
        assertEquals(64 / 48f, photo.getIntrinsicWidth() / (float) photo.getIntrinsicHeight(), 0.05);

        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps, in a chooser, an ACTION_SEND carrying the photo's file URI and a text made
        // of appName, " Create By : " and developerName.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file://" + saved.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Collage Effects Create By : Example Developer", send.getStringExtra(Intent.EXTRA_TEXT));

        share.findViewById(R.id.rateus).performClick();
        // By default Robolectric records any started intent without checking that something
        // resolves it, so the store intent is recorded even with no store app.
        assertEquals("market://details?id=com.norladex.crazysnapphotoeffect", shadowOf(share).getNextStartedActivity().getDataString());

        share.findViewById(R.id.more).performClick();
        // With nothing to handle the developer page, more only toasts; once addBrowserFor
        // registers a handler, the same click starts it.
        assertEquals("There is no app availalbe for this task", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());
        String developerPage = "https://play.google.com/store/apps/developer?id=Example+Developer";
        addBrowserFor(developerPage);
        share.findViewById(R.id.more).performClick();
        assertEquals(developerPage, shadowOf(share).getNextStartedActivity().getDataString());

        share.findViewById(R.id.save).performClick();
        // Home starts MainActivity and finishes the share screen; back on a second instance only
        // finishes it.
        assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());

        ShareConfirm other = Robolectric.setupActivity(ShareConfirm.class);
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());
    }

    /**
     * Registers a fake activity for ACTION_VIEW of exactly that url, so resolving that intent
     * finds a handler.
     */
    static void addBrowserFor(String url) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    @Test
    public void rateFallsBackToTheWebPageWhenNoStoreApp() {
        ShareConfirm share = Robolectric.setupActivity(ShareConfirm.class);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for intents
        // that nothing resolves, so the store intent fails and rate must fall back to the web page
        // registered below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String webPage = "http://play.google.com/store/apps/details?id=com.norladex.crazysnapphotoeffect";
        addBrowserFor(webPage);
        share.findViewById(R.id.rateus).performClick();
        assertEquals(webPage, shadowOf(share).getNextStartedActivity().getDataString());
    }

    @Test
    public void studioListsSavedImagesNewestPathFirstRefreshesAndOpensShare() throws Exception {
        File dir = AppState.savedFolder;
        new File(dir, "sub").mkdirs();
        for (String name : new String[]{"IMG_2.jpg", "IMG_3.png", "sub/IMG_1.jpg", "notes.txt"}) {
            new File(dir, name).createNewFile();
        }
        ActivityController<SavedImages> controller = Robolectric.buildActivity(SavedImages.class).setup();
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : SavedImages.savedImageItems) {
            paths.add(item.getPath());
        }
        // Subfolders are searched too and only image extensions count. Paths sort descending as
        // strings, so sub/ comes before the IMG_ files and IMG_3 before IMG_2.
        assertEquals(Arrays.asList(dir + "/sub/IMG_1.jpg", dir + "/IMG_3.png", dir + "/IMG_2.jpg"), paths);

        new File(dir, "IMG_4.jpg").createNewFile();
        // Pausing and resuming rebuilds the list, which picks up IMG_4.
        controller.pause().resume();
        assertEquals(4, SavedImages.savedImageItems.size());

        RecyclerView grid = controller.get().findViewById(R.id.recycler_view);
        assertEquals(1, grid.getItemDecorationCount());
        // Position 1 is IMG_4, right after sub/IMG_1; tapping it sets currentImagePath and opens
        // the share screen.
        PhotoPathTest.holder(grid, 1).itemView.findViewById(R.id.imageView).performClick();
        assertEquals(dir + "/IMG_4.jpg", AppState.currentImagePath);
        PhotoPathTest.next(controller.get(), ShareConfirm.class);
    }
}
