/*
 * Image picker screen: finds image files through MediaStore, groups them by parent folder, and
 * shows the folders in a one-column list and the first folder's images in a three-column grid.
 * onCreate sets the layout managers and calls reloadFolders, which runs queryImageFiles,
 * buildFolderList and bindAdapters in that order. The folders and imagePaths lists are owned here
 * and handed to the adapters.
 */
package com.norladex.crazysnapphotoeffect;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class GalleryActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Static, so these hold the views of the most recently created instance.
     */
    public static RecyclerView folderItemList;
    public static RecyclerView folderList;
    RecyclerView.LayoutManager folderLayoutManager;
    RecyclerView.LayoutManager itemLayoutManager;
    int screenHeight;
    int screenWidth;
    ArrayList<File> folders = new ArrayList<>();
    ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * The image grid gets an adapter only when at least one folder exists; with none it stays
     * empty.
     */
    private void bindAdapters() {
        folderList.setAdapter(new GalleryAdapter(this, this.folders, this.screenWidth, this.screenHeight));
        if (this.folders.size() > 0) {
            listImagePaths(this.folders.get(0));
            // The same imagePaths list object is passed, and listImagePaths clears and refills
            // that list on every call.
            folderItemList.setAdapter(new GalleryPageAdapter(this, this, this.imagePaths, this.screenHeight, this.screenWidth));
        }
    }

    /**
     * Suffix matching is case-sensitive, so "a.JPG" is skipped. A null from listFiles, as for a
     * path that is not a directory, gives an empty list.
     */
    public ArrayList<String> listImagePaths(File f) {
        this.imagePaths.clear();
        File[] files = f.listFiles();
        if (files == null) {
            files = new File[0];
        }
        ArrayList<File> list = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith(".png") || files[i].getName().endsWith(".jpeg")) {
                list.add(files[i]);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            this.imagePaths.add(list.get(i).toString());
        }
        // Reverses the order returned by listFiles, which Java does not define, so order may vary
        // by device.
        Collections.reverse(this.imagePaths);
        return this.imagePaths;
    }

    /**
     * Clearing first is needed because buildFolderList appends to the list.
     */
    public void reloadFolders() {
        this.folders.clear();
        buildFolderList();
        bindAdapters();
    }

    /**
     * Collects each image's parent folder, then dedupes through a set: three images in one folder
     * give one entry. Sorting by name ignores case and the rest of the path.
     */
    public void buildFolderList() {
        ArrayList<File> files = queryImageFiles();
        for (int i = 0; i < files.size(); i++) {
            this.folders.add(new File(files.get(i).getParent()));
        }
        Set<File> hs = new HashSet<>();
        hs.addAll(this.folders);
        this.folders.clear();
        this.folders.addAll(hs);
        Comparator<File> comp = new Comparator<File>() {
            public int compare(File file1, File file2) {
                return file1.getName().compareToIgnoreCase(file2.getName());
            }
        };
        Collections.sort(this.folders, comp);
    }

    /**
     * Paths are deduped through a set, so the result follows the set's order, not the query's. On
     * an exception it is printed and the paths gathered so far are returned.
     */
    public ArrayList<File> queryImageFiles() {
        HashSet<String> hs = new HashSet<>();
        String absolutePathOfImage = null;
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_display_name"}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // The "_data" column holds the image's file path.
                    absolutePathOfImage = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    hs.add(absolutePathOfImage);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        ArrayList<String> listOfAllImages = new ArrayList<>(hs);
        ArrayList<File> inFiles = new ArrayList<>();
        for (int i = 0; i < listOfAllImages.size(); i++) {
            inFiles.add(new File(listOfAllImages.get(i)));
        }
        return inFiles;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        LinearLayout firstLayout = (LinearLayout) findViewById(R.id.first_layout);
        LinearLayout secondLayout = (LinearLayout) findViewById(R.id.second_layout);
        LinearLayout thirdLayout = (LinearLayout) findViewById(R.id.third_layout);
        // Top and bottom rows take 10% of the height each and the middle 80%.
        LinearLayout.LayoutParams firstLayerlp = new LinearLayout.LayoutParams(this.screenWidth, (this.screenHeight * 10) / 100);
        LinearLayout.LayoutParams secondLayerlp = new LinearLayout.LayoutParams(this.screenWidth, (this.screenHeight * 80) / 100);
        firstLayout.setLayoutParams(firstLayerlp);
        secondLayout.setLayoutParams(secondLayerlp);
        thirdLayout.setLayoutParams(firstLayerlp);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setLayoutParams(new LinearLayout.LayoutParams((this.screenHeight * 6) / 100, (this.screenHeight * 6) / 100));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryActivity.this.finish();
            }
        });
        this.folderLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        this.itemLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        folderList = (RecyclerView) findViewById(R.id.folder);
        folderItemList = (RecyclerView) findViewById(R.id.folder_items);
        folderList.setLayoutManager(this.folderLayoutManager);
        folderItemList.setLayoutManager(this.itemLayoutManager);
        // Runs after both layout managers are set, since the adapters are attached here.
        reloadFolders();
    }
}
