/*
 * Lists image file paths as thumbnails in a RecyclerView and, on a tap, turns the chosen file into
 * the bitmap the crop screen works on. onCreateViewHolder and onBindViewHolder only delegate to
 * createHolder and bindHolder. A tap first decodes the file at reduced resolution with
 * decodeSampled. It then fits the result to a square of screen width with scaleBitmap and stores
 * it in the static AppState.selectedBitmap. Only after that does it start Crop, so the field is
 * always written before that activity launches.
 */
package com.norladex.crazysnapphotoeffect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GalleryPageAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<String> paths = new ArrayList<String>();
    int screenHeight, screenWidth;

    Activity activity;

    /**
     * Keeps the caller's list itself, not a copy, so getItemCount and every position reflect that
     * list as it stands.
     */
    public GalleryPageAdapter(Activity activity, Context context, ArrayList<String> paths, int screenHeight, int screenWidth) {
        this.activity = activity;
        this.context = context;
        this.paths = paths;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    /**
     * Resizes so the longer side equals its limit and the other side keeps the aspect ratio; a
     * square takes the width branch. E.g. 3000x2000 with maxWidth 1080 gives xScale 1080 and
     * yScale 2000/(3000/1080) = 720. Small images are enlarged too, and the input comes back
     * untouched when either limit is zero or negative.
     */
    public static Bitmap scaleBitmap(Bitmap bm, int maxWidth, int maxHeight) {
        double yScale = 0, xScale = 0;

        if (maxHeight > 0 && maxWidth > 0) {
            int width = bm.getWidth();
            int height = bm.getHeight();
            if (height > width) {
                yScale = maxHeight;
                xScale = (width / (height / yScale));
            } else {
                xScale = maxWidth;
                yScale = (height / (width / xScale));
            }
            bm = Bitmap.createScaledBitmap(bm, (int) xScale, (int) yScale, true);
        }
        return bm;
    }

    /**
     * Reads only the image bounds first, then decodes with an integer sample size taken from the
     * smaller of the width and height ratios. E.g. a 4000x3000 file with a 1080x1080 target gives
     * min(3, 2) = 2, so roughly 2000x1500 pixels are decoded. An image smaller than the target
     * yields 0, which the decoder treats as full size. Returns null when the file can't be
     * decoded.
     */
    public static Bitmap decodeSampled(String pathToFile, int destWidth, int destHeight) {
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        o2.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathToFile, o2);
        int imageHeight = o2.outHeight;
        int imageWidth = o2.outWidth;
        int scaleFactor = 1;
        if (destWidth > 0 || destHeight > 0) {
            scaleFactor = Math.min(imageWidth / destWidth, imageHeight / destHeight);
        }
        // Must be turned off again, or the second decodeFile would also return no bitmap.
        o2.inJustDecodeBounds = false;

        o2.inSampleSize = scaleFactor;
        o2.inPurgeable = true;
        return BitmapFactory.decodeFile(pathToFile, o2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false);
        return new PhotoViewHolder(v);
    }

    public void bindHolder(PhotoViewHolder holder, int position) {
        final String path = paths.get(position);
        Glide.with(context).load("file://" + path).centerCrop().placeholder(R.drawable.load).error(R.drawable.load).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decoding happens at tap time with screenWidth for both sides, so the result is
                // sized for a screen-wide square.
                AppState.selectedBitmap = decodeSampled(path, screenWidth, screenWidth);
                // A null result means the file couldn't be decoded; the user gets a toast and Crop
                // is not started.
                if (AppState.selectedBitmap == null) {
                    Toast.makeText(context, "Error !", Toast.LENGTH_SHORT).show();
                } else {
                    AppState.selectedBitmap = scaleBitmap(AppState.selectedBitmap, screenWidth, screenWidth);
                    context.startActivity(new Intent(context, Crop.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    // Inner Class
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView time;

        public PhotoViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.imageView);
            time = (TextView) view.findViewById(R.id.time);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
