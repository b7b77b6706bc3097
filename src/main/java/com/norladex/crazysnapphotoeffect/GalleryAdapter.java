/*
 * Fills a RecyclerView with one row per image folder, showing the folder name and a thumbnail of
 * one of its images. Tapping a row rescans that folder and replaces the adapter of
 * GalleryActivity.folderItemList with a GalleryPageAdapter over the folder's image paths. The rows
 * and that second list therefore share one screen, and this adapter drives what the second list
 * shows.
 */
package com.norladex.crazysnapphotoeffect;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class GalleryAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * These are scratch state overwritten on every bind, so they only ever describe the most
     * recently bound folder.
     */
    File[] folderFiles;
    ArrayList<File> imageFiles;
    private ArrayList<File> folderList = new ArrayList<>();
    int screenWidth;
    int screenHeight;
    String imageExtension = ".jpg";
    private Activity activity;

    public GalleryAdapter(Context context, ArrayList<File> folderList, int screenWidth, int screenHeight) {
        this.context = context;
        this.folderList = folderList;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFolder((FolderViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return folderList.size();

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order rather than the folders.
        return position;
    }

    public FolderViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.listitem_1, parent, false);
        return new FolderViewHolder(view);
    }

    /**
     * listFiles returns null for a non-directory or on an I/O error, which is treated as an empty
     * folder. The suffix match is case-sensitive, so ".JPG" is skipped. Paths come back in the
     * reverse of the listing order.
     */
    public ArrayList<String> listImagePaths(File directory) {

        ArrayList<String> imagePaths = new ArrayList<String>();
        File[] listFile;

        listFile = directory.listFiles();
        if (listFile == null) {
            listFile = new File[0];
        }

        ArrayList<File> files = new ArrayList<File>();

        for (int i = 0; i < listFile.length; i++) {
            if (listFile[i].getName().endsWith(".jpg")
                    || listFile[i].getName().endsWith(".png")
                    || listFile[i].getName().endsWith(".jpeg")) {
                files.add(listFile[i]);
            }
        }

        for (int i = 0; i < files.size(); i++) {
            imagePaths.add(files.get(i).toString());
        }
        Collections.reverse(imagePaths);
        return imagePaths;
    }

    public void bindFolder(FolderViewHolder holder, final int position) {
        // The thumbnail scan accepts .jpg and .png only, unlike listImagePaths, which also accepts
        // .jpeg.
        folderFiles = folderList.get(position).listFiles();
        if (folderFiles == null) {
            folderFiles = new File[0];
        }
        imageFiles = new ArrayList<>();

        for (int i = 0; i < folderFiles.length; i++) {
            if (folderFiles[i].getName().endsWith(imageExtension) || folderFiles[i].getName().endsWith(".png")) {
                imageFiles.add(folderFiles[i]);
            }
        }

        // The thumbnail is the last match in listing order. When a folder has no match, no load
        // starts and the ImageView keeps its current content.
        if (imageFiles.size() > 0) {
            Glide.with(context).load(imageFiles.get(imageFiles.size() - 1))
                    .centerCrop().placeholder(R.drawable.load)
                    .error(R.drawable.load)
                    .into(holder.thumbnail);
        }
        holder.nameText.setText(folderList.get(position).getName());

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder is rescanned at click time, so the list shows the files present then.
                // The position is the one captured at bind.
                ArrayList<String> ImagePathList = listImagePaths(folderList.get(position));
                GalleryActivity.folderItemList.setAdapter(new GalleryPageAdapter(activity, context, ImagePathList, screenHeight, screenWidth));
            }
        });
    }

    /**
     * Holds the views of the listitem_1 layout; root receives the click listener.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public ImageView thumbnail;
        public TextView nameText;

        public FolderViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.main);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumb);
            nameText = (TextView) itemView.findViewById(R.id.name);
        }
    }

}
