/*
 * Drives the photo path from the gallery to the save screen with Robolectric and native graphics,
 * so bitmaps really decode, scale and compress. A test ContentProvider answers the gallery's image
 * query with files written to a temporary folder. The tests click through the gallery, crop and
 * effect screens, following each started intent with next, and check the bitmaps each screen
 * leaves in AppState. Further tests cover files that won't decode, missing folders, the shape
 * strip, panning limits, path grouping in loadShape and scaleBitmap.
 */
package com.norladex.crazysnapphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPathTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The host's MediaStore: answers the image query with the paths a test gives it. */
    public static class Media extends ContentProvider {
        /**
         * Static, so each test sets it before creating the provider; query ignores its arguments
         * and returns every entry, duplicates included, as a row of the _data column.
         */
        static List<String> paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a solid width by height picture as JPEG at root/path, creating any missing folders;
     * the extension in path does not change the format.
     */
    static File image(File root, String path, int width, int height) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Asserts that the activity just started from the given one is of class expected, then builds
     * and resumes that screen with the same intent so its extras reach it.
     */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so posted adapter updates land, then measures and lays out the list at 1000 by
     * 1000 so holders get bound; a position that is not laid out gives null.
     */
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        idle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void galleryListsFoldersOnceByNameAndPickOpensCropThenEffect() throws Exception {
        File big = image(temp.getRoot(), "b_folder/big.jpg", 1280, 960);
        new File(temp.getRoot(), "b_folder/notes.txt").createNewFile();
        File one = image(temp.getRoot(), "A_folder/one.jpg", 40, 30);
        File two = image(temp.getRoot(), "A_folder/two.png", 40, 30);
        File upper = image(temp.getRoot(), "A_folder/three.JPG", 40, 30);
        // big is listed twice and b_folder also holds a text file, yet each folder must appear
        // once, with A_folder before b_folder.
        Media.paths = Arrays.asList(big.getPath(), one.getPath(), two.getPath(), upper.getPath(), big.getPath());
        // Registering under the media authority, which MediaStore URIs use, routes the gallery's
        // image query to Media.
        Robolectric.buildContentProvider(Media.class).create("media");

        GalleryActivity gallery = Robolectric.setupActivity(GalleryActivity.class);
        RecyclerView folders = gallery.findViewById(R.id.folder);
        RecyclerView items = gallery.findViewById(R.id.folder_items);
        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals("A_folder", ((TextView) holder(folders, 0).itemView.findViewById(R.id.name)).getText().toString());
        assertEquals("b_folder", ((TextView) holder(folders, 1).itemView.findViewById(R.id.name)).getText().toString());
        // The first folder by name is open at start; of the three pictures in A_folder, two are
        // listed.
        assertEquals(2, items.getAdapter().getItemCount());

        holder(folders, 1).itemView.performClick();
        // b_folder lists only big.jpg and leaves notes.txt out.
        assertEquals(1, items.getAdapter().getItemCount());
        holder(items, 0).itemView.findViewById(R.id.imageView).performClick();
        // 1280x960 decoded at a sample of 2 (3 rounded down), then fitted into 320 (the screen width)
        assertEquals(320, AppState.selectedBitmap.getWidth());
        assertEquals(240, AppState.selectedBitmap.getHeight());

        // Original passes the 320 by 240 bitmap on unchanged as croppedBitmap and opens the effect
        // screen, which next consumes before the crop button is tried.
        Crop crop = next(gallery, Crop.class);
        crop.findViewById(R.id.original).performClick();
        assertSame(AppState.selectedBitmap, AppState.croppedBitmap);
        next(crop, ActivityCrazyEffect.class);
        crop.findViewById(R.id.crop).performClick();
        // Cropping keeps the 4:3 shape at 0.8 of each side, so 320 by 240 becomes 256 by 192.
        assertEquals(256, AppState.croppedBitmap.getWidth());
        assertEquals(192, AppState.croppedBitmap.getHeight());
        ActivityCrazyEffect effect = next(crop, ActivityCrazyEffect.class);
        LinearLayout base = effect.findViewById(R.id.crazy_effect_base);
        assertTrue(base.getChildAt(0) instanceof CollageView);
        // The effect screen opens on the first layout, whose single Shape is cut into five pieces.
        assertEquals(5, ActivityCrazyEffect.shapes.get(0).getPieces().length);
    }

    @Test
    public void aFileThatWontDecodeToastsAndStays() throws Exception {
        // A file of plain text that no decoder accepts; tapping it must toast and start nothing.
        File broken = new File(temp.newFolder("broken"), "broken.jpg");
        Files.write(broken.toPath(), "not an image".getBytes());
        Media.paths = Arrays.asList(broken.getPath());
        Robolectric.buildContentProvider(Media.class).create("media");
        GalleryActivity gallery = Robolectric.setupActivity(GalleryActivity.class);
        holder((RecyclerView) gallery.findViewById(R.id.folder_items), 0).itemView.findViewById(R.id.imageView).performClick();
        assertEquals("Error !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void aFirstFolderThatIsGoneOpensEmpty() throws Exception {
        // The only path lies in a folder that was never created: the folder is still listed, but
        // opening it, at start or by a click, shows no items.
        Media.paths = Arrays.asList(new File(temp.getRoot(), "gone/old.jpg").getPath());
        Robolectric.buildContentProvider(Media.class).create("media");
        GalleryActivity gallery = Robolectric.setupActivity(GalleryActivity.class);
        RecyclerView items = gallery.findViewById(R.id.folder_items);
        assertEquals(0, items.getAdapter().getItemCount());
        holder((RecyclerView) gallery.findViewById(R.id.folder), 0).itemView.performClick();
        assertEquals(0, items.getAdapter().getItemCount());
    }

    @Test
    public void effectThumbnailsLoadEachLayoutDragPansAndNextOpensSave() throws Exception {
        // Set before setup so the effect screen finds a cropped photo.
        AppState.croppedBitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        ActivityCrazyEffect effect = Robolectric.setupActivity(ActivityCrazyEffect.class);
        LinearLayout base = effect.findViewById(R.id.crazy_effect_base);
        TwoWayView strip = effect.findViewById(R.id.shape_selection);
        // Each of the 15 thumbnails must load the layout its buildShape method returns, called by
        // reflection from buildShape1 to buildShape15. That means one Shape with as many pieces as
        // paths, and a new CollageView in place of the old one.
        for (int i = 0; i < 15; i++) {
            CollageView before = (CollageView) base.getChildAt(0);
            strip.performItemClick(null, i, i);
            ShapeData data = (ShapeData) ActivityCrazyEffect.class.getMethod("buildShape" + (i + 1)).invoke(effect);
            assertEquals(1, ActivityCrazyEffect.shapes.size());
            assertEquals(data.getPaths().length, ActivityCrazyEffect.shapes.get(0).getPieces().length);
            assertEquals(1, base.getChildCount());
            assertNotSame(before, base.getChildAt(0));
        }
        strip.performItemClick(null, 0, 0);
        CollageView collage = (CollageView) base.getChildAt(0);
        // Pans add up and are clamped between translateMinX and 0: a drag of -30 from the start
        // gives -30, a huge left drag stops at translateMinX, and a huge right drag stops at 0.
        assertEquals(-30, panBy(collage, -30), 0);
        assertEquals(collage.translateMinX, panBy(collage, -100000), 0);
        assertEquals(0, panBy(collage, 100000), 0);

        // A wide piece, the lower half of a 160-wide layout, is drawn twice as large on the 320 screen:
        // the photo becomes 640 x 320 at (0, 160) in the piece's image, and pans 640 - 320 sideways.
        effect.loadShape(new ShapeData(new Integer[]{0}, new double[]{160}, new double[]{160}, new double[]{0}, new double[]{80},
                new String[]{"0,80 160,80 160,160 0,160"}, new boolean[1], new Point[]{new Point(0, 0)}, new double[]{160}, new double[]{80}));
        CollageView wide = new CollageView(effect, effect);
        // The piece's image is 480 high: the 160 offset plus the photo's 320.
        assertEquals(480, CollageView.bitmaps.get(0).getHeight());
        assertEquals(-320, panBy(wide, -100000), 0);
        // ActivityCrazyEffect.shapes and CollageView.bitmaps are static, so layout 0 is loaded
        // again before the collage is saved.
        strip.performItemClick(null, 0, 0);

        effect.findViewById(R.id.next).performClick();
        SaveConfirm save = next(effect, SaveConfirm.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) save.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertSame(AppState.drawingCache, shown);
        // The collage is captured as a square as wide as the 320-wide screen, and SaveConfirm
        // shows that very bitmap.
        assertEquals(320, shown.getWidth());
        assertEquals(320, shown.getHeight());
    }

    /** Drags the photo sideways by dx, then returns where the pan ends. */
    static float panBy(CollageView view, float dx) {
        long now = SystemClock.uptimeMillis();
        // The second pass touches down again and moves by nothing, so the returned value is where
        // the pan rests after a fresh, still touch.
        for (float step : new float[]{dx, 0}) {
            view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 100, 0));
            view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500 + step, 100, 0));
        }
        return view.translateX;
    }

    @Test
    public void loadShapeGroupsThePathsEvenlyAmongTheIds() {
        double[] four = {1, 2, 3, 4};
        Point[] points = {new Point(0, 0), new Point(0, 0), new Point(0, 0), new Point(0, 0)};
        // Two ids and four paths give each id two paths, so the second Shape takes the second
        // size, 20 by 40, paths c and d, and an x of 4 from the fourth entry.
        new ActivityCrazyEffect().loadShape(new ShapeData(new Integer[]{7, 8}, new double[]{10, 20}, new double[]{30, 40},
                four, four, new String[]{"a", "b", "c", "d"}, new boolean[4], points, four, four));
        assertEquals(2, ActivityCrazyEffect.shapes.size());
        Shape second = ActivityCrazyEffect.shapes.get(1);
        assertEquals(20, second.getWidth(), 0);
        assertEquals(40, second.getHeight(), 0);
        assertEquals("c", second.getPieces()[0].getPathData());
        assertEquals("d", second.getPieces()[1].getPathData());
        assertEquals(4, second.getPieces()[1].getX(), 0);
    }

    @Test
    public void scaleBitmapFitsTheLongerSideAndKeepsTheRatio() {
        Bitmap portrait = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // For 300 by 400 with a limit of 100, the longer side 400 scales by 0.25 to 100 and the
        // width to 75.
        Bitmap scaled = GalleryPageAdapter.scaleBitmap(portrait, 100, 100);
        assertEquals(75, scaled.getWidth());
        assertEquals(100, scaled.getHeight());
        // A zero width limit returns the input bitmap itself.
        assertSame(portrait, GalleryPageAdapter.scaleBitmap(portrait, 0, 100));
    }
}
