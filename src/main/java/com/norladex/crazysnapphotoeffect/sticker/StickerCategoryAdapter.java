/*
 * Shows one tile per sticker category and, on a tap, rebuilds the sticker grid for that category.
 * Tiles take their image and label by position from AppState.categoryImages and categoryNames.
 * getItemCount reads only categoryImages, so categoryNames needs at least as many entries. A tap
 * replaces the contents of the shared AppState.stickerResIds with one of five fixed category
 * arrays. setupRecyclerView then installs a fresh StickerAdapter, which reads that list, in
 * SaveConfirm.stickerItemsView.
 */
package com.norladex.crazysnapphotoeffect.sticker;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norladex.crazysnapphotoeffect.AppState;
import com.norladex.crazysnapphotoeffect.R;
import com.norladex.crazysnapphotoeffect.SaveConfirm;
import com.norladex.crazysnapphotoeffect.SpacingDecoration;

public class StickerCategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    int screenWidth, screenHeight;

    public StickerCategoryAdapter(Context context, int screenWidth, int screenHeight) {
        this.context = context;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_item, parent, false);
        return new CategoryViewHolder(v);
    }

    /**
     * Builds a new adapter and a new four-column layout manager on each call; the adapter picks up
     * the list the click has just filled.
     */
    public void setupRecyclerView(Context context) {
        StickerAdapter adapter = new StickerAdapter(context, screenWidth, screenHeight);
        SaveConfirm.stickerItemsView.setLayoutManager(new GridLayoutManager(context, 4));
        SaveConfirm.stickerItemsView.setItemAnimator(new DefaultItemAnimator());
        // Called on every category click; the grid keeps the SpacingDecoration of the first one.
        if (SaveConfirm.stickerItemsView.getItemDecorationCount() == 0) {
            SaveConfirm.stickerItemsView.addItemDecoration(new SpacingDecoration(context, R.dimen.item_offset));
        }
        SaveConfirm.stickerItemsView.setAdapter(adapter);
    }

    public void bindHolder(CategoryViewHolder holder, final int position) {
        Glide.with(context).load(AppState.categoryImages[position]).placeholder(R.drawable.load).error(R.drawable.load).into(holder.imageView);
        holder.nameView.setText(AppState.categoryNames[position]);
        // 12 is in scaled pixels, the unit the single-argument setTextSize uses.
        holder.nameView.setTextSize(12);
        holder.baseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first means a position with no case (5 and up) leaves the grid empty
                // instead of showing the previous category.
                AppState.stickerResIds.clear();
                switch (position) {
                    case 0:
                        for (Integer id : AppState.category0Stickers)
                            AppState.stickerResIds.add(id);
                        break;
                    case 1:
                        for (Integer id : AppState.category1Stickers)
                            AppState.stickerResIds.add(id);
                        break;
                    case 2:
                        for (Integer id : AppState.category2Stickers)
                            AppState.stickerResIds.add(id);
                        break;
                    case 3:
                        for (Integer id : AppState.category3Stickers)
                            AppState.stickerResIds.add(id);
                        break;
                    case 4:
                        for (Integer id : AppState.category4Stickers)
                            AppState.stickerResIds.add(id);
                        break;
                    default:
                        break;

                }
                setupRecyclerView(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return AppState.categoryImages.length;
    }

    // Inner Class
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        TextView nameView;
        LinearLayout baseLayout;

        public CategoryViewHolder(View view) {
            super(view);
            baseLayout = (LinearLayout) view.findViewById(R.id.base);
            // Each tile is 20% of the screen width by 14% of the screen height; e.g. 1080x1920
            // gives 216 by 268 (268.8 truncated).
            FrameLayout.LayoutParams l = new FrameLayout.LayoutParams((screenWidth * 20) / 100, (int) ((double) screenHeight * 14 / 100));
            baseLayout.setLayoutParams(l);
            nameView = (TextView) view.findViewById(R.id.name);
            imageView = (ImageView) view.findViewById(R.id.image);
            nameView.setTextColor(context.getResources().getColor(R.color.white));
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CategoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
