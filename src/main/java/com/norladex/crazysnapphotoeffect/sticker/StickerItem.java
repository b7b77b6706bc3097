/*
 * Concrete sticker whose movable content is a plain ImageView, with setters that forward images to
 * it and a free-form owner id that is only stored and returned. The superclass constructor calls
 * getMainView before this class's constructor body runs, so the ImageView is created lazily there.
 * The field has no initializer, which keeps that early assignment from being reset afterwards.
 */
package com.norladex.crazysnapphotoeffect.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class StickerItem extends DraggableStickerView {

    private ImageView image;
    private String ownerId;

    public StickerItem(Context context) {
        super(context);
    }

    public Bitmap getImageBitmap() {
        // Works only when the current drawable is a BitmapDrawable, such as one set through
        // setImageBitmap; any other drawable type fails the cast.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Override
    public View getMainView() {
        // Also reached from the superclass constructor, when image is still null; later calls
        // return the same view.
        if (image == null)
            image = new ImageView(getContext());
        return image;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setImageBitmap(Bitmap bm) {
        // Relies on image already existing, which the superclass constructor guarantees through
        // getMainView.
        image.setImageBitmap(bm);
    }

    public void setImageDrawable(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    public void setImageResource(int id) {
        image.setImageResource(id);
    }

    public void setOwnerId(String id) {
        this.ownerId = id;
    }

}
