/*
 * Fills a grid with the sticker drawables listed in AppState.stickerResIds and turns a tap into a
 * new sticker on the editing canvas. A tap builds a StickerItem from the tapped resource and
 * records it in SaveConfirm.stickerItems. It then adds the sticker to
 * SaveConfirm.editStickerLayout and closes the panel and the grid, so those static SaveConfirm
 * members must exist before any tap. getItemCount reads the same shared list, which the category
 * adapter clears and refills before installing a new instance of this adapter.
 */
package com.norladex.crazysnapphotoeffect.sticker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.norladex.crazysnapphotoeffect.AppState;
import com.norladex.crazysnapphotoeffect.R;
import com.norladex.crazysnapphotoeffect.SaveConfirm;

public class StickerAdapter extends RecyclerView.Adapter {

    private Context context;
    int screenWidth, screenHeight;

    public StickerAdapter(Context context, int screenWidth, int screenHeight) {
        this.context = context;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    public StickerViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item, parent, false);
        return new StickerViewHolder(v);
    }

    public void bindHolder(StickerViewHolder holder, final int position) {
        // Glide loads the resource id directly; one drawable serves as both placeholder and error
        // image.
        Glide.with(context).load(AppState.stickerResIds.get(position)).placeholder(R.drawable.load).error(R.drawable.load).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a separate sticker, so tapping the same thumbnail twice adds
                // two independent stickers.
                StickerItem iv = new StickerItem(context);
                // The id is read from the shared list when clicked, using the position captured at
                // bind time.
                iv.setImageDrawable(context.getResources().getDrawable(AppState.stickerResIds.get(position)));
                SaveConfirm.stickerItems.add(iv);
                SaveConfirm.editStickerLayout.addView(iv);
                SaveConfirm.hideStickerPanel();
                SaveConfirm.stickerItemsView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return AppState.stickerResIds.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Inner Class
    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        LinearLayout baseLayout, childLayout;

        public StickerViewHolder(View view) {
            super(view);
            baseLayout = (LinearLayout) view.findViewById(R.id.base);
            childLayout = (LinearLayout) view.findViewById(R.id.base_child);
            image = (ImageView) view.findViewById(R.id.image);
            // The outer cell is a square a quarter of the screen width and the inner box a fifth;
            // e.g. a 1080px-wide screen gives 270px and 216px.
            int w = (screenWidth * 25) / 100;
            FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(w, w);
            baseLayout.setLayoutParams(l);

            LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams((screenWidth * 20) / 100, (screenWidth * 20) / 100);
            childLayout.setLayoutParams(l2);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StickerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
