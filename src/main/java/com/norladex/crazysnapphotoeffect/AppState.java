/*
 * Holds app-wide static values: the folders photos go to, the bitmaps and image path handed from
 * the gallery to the crop, effect, save and share screens, and the sticker catalogue. Nothing
 * clears these fields between screens, so each holds whatever was last written, and tests reset
 * the ones they depend on.
 */
package com.norladex.crazysnapphotoeffect;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * The static state the screens share: each screen leaves its result here for the next one.
 */
public class AppState {

    public static String appName = "Collage Effects";
    public static String developerName = "Example Developer";

    /**
     * Built once when the class loads, from the external storage root; savedFolder starts as this
     * same File but can be pointed elsewhere.
     */
    public static File folder = new File(Environment.getExternalStorageDirectory(), appName);
    public static File savedFolder = folder;

    public static Bitmap selectedBitmap, croppedBitmap, drawingCache;
    public static String currentImagePath;

    /**
     * An index into ActivityCrazyEffect.shapes, which loadShape fills with one shape.
     */
    public static int selectedShapeIndex = 0;

    public static ArrayList<Integer> stickerResIds = new ArrayList<>();
    /**
     * The category arrays line up by index 0 to 4, each name with its image and its
     * categoryNStickers list.
     */
    public static String[] categoryNames = {"Circles", "Squares", "Triangles", "Diamonds", "Stars"};
    public static Integer[] categoryImages = {R.drawable.category_0, R.drawable.category_1,
            R.drawable.category_2, R.drawable.category_3, R.drawable.category_4};
    public static Integer[] category0Stickers = {R.drawable.sticker_0_0, R.drawable.sticker_0_1, R.drawable.sticker_0_2};
    public static Integer[] category1Stickers = {R.drawable.sticker_1_0, R.drawable.sticker_1_1, R.drawable.sticker_1_2};
    public static Integer[] category2Stickers = {R.drawable.sticker_2_0, R.drawable.sticker_2_1, R.drawable.sticker_2_2};
    public static Integer[] category3Stickers = {R.drawable.sticker_3_0, R.drawable.sticker_3_1, R.drawable.sticker_3_2};
    public static Integer[] category4Stickers = {R.drawable.sticker_4_0, R.drawable.sticker_4_1, R.drawable.sticker_4_2};
}
