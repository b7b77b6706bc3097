/*
 * Shows ImageItem paths as a grid of centre-cropped thumbnails loaded with Glide. Tapping a
 * thumbnail stores its path in AppState.currentImagePath and then starts ShareConfirm, so that
 * screen depends on the static value being set first.
 */
package com.norladex.crazysnapphotoeffect;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * The caller's list is kept by reference, not copied, so the caller must notify the adapter
     * after changing it.
     */
    private ArrayList<ImageItem> items = new ArrayList<>();

    public ImageGridAdapter(Context context, ArrayList<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.grid_image, parent, false);
        return new ImageViewHolder(view);
    }

    public void bindImage(ImageViewHolder holder, int position) {

        // Captured as final so the click listener uses this row's path even after the holder is
        // rebound.
        final String path = items.get(position).getPath();

        Glide.with(context)
                .load("file://" + path)
                .centerCrop()
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path must be stored before startActivity, because the next screen reads it
                // from static state rather than from the Intent.
                AppState.currentImagePath = path;
                context.startActivity(new Intent(context, ShareConfirm.class));
            }
        });
    }

    /**
     * Holds the views of the grid_image layout; only imageView is loaded and made clickable here.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView, checkIcon;
        public CardView baseCard;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            checkIcon = (ImageView) itemView.findViewById(R.id.check);
            baseCard = (CardView) itemView.findViewById(R.id.base);
        }
    }
}
