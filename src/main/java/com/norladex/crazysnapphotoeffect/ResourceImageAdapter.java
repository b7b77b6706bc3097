/*
 * Shows drawable resource ids as images in a grid, sizing each cell's nested views from the grid
 * size given to the constructor. The outer layout gets 90% of that size, the inner 85% and the
 * image 70%. For example, gridSize 200 gives 180, 170 and 140 px.
 */
package com.norladex.crazysnapphotoeffect;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ResourceImageAdapter extends ArrayAdapter<Integer> {

    private final Activity activity;
    private final Integer[] imageResIds;

    private int size;

    public ResourceImageAdapter(Activity context, Integer[] imageResIds, int gridSize) {
        super(context, R.layout.item_2, imageResIds);

        this.activity = context;
        this.imageResIds = imageResIds;
        this.size = gridSize;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // A fresh row is inflated on every call and the passed-in view is not reused. With a null
        // parent, layout params from the XML root are ignored, so the sizes below are set in code.
        View rowView = inflater.inflate(R.layout.item_2, null, true);

        LinearLayout one = (LinearLayout)rowView.findViewById(R.id.top);
        // Multiplying before dividing keeps integer precision: 199 * 90 / 100 is 179, while 199 *
        // (90 / 100) would be 0.
        one.setLayoutParams(new LinearLayout.LayoutParams(size * 90 / 100,size * 90 / 100));

        LinearLayout two = (LinearLayout)rowView.findViewById(R.id.base);
        two.setLayoutParams(new LinearLayout.LayoutParams(size * 85 / 100, size * 85 / 100));

        ImageView imageView = (ImageView) rowView.findViewById(R.id.image);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size * 70 / 100, size * 70 / 100));

        imageView.setImageResource(imageResIds[position]);

        return rowView;
    }
}
