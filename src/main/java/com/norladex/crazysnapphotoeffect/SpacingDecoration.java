/*
 * Adds space below every RecyclerView item and between two columns. Even adapter positions get
 * space on the right and odd ones on the left, so a spacing of 8 leaves a 16 px gap between the
 * columns.
 */
package com.norladex.crazysnapphotoeffect;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * The dimension resource is converted to whole pixels before the spacing is stored.
     */
    public SpacingDecoration(Context context, int spaceDpId) {
        this(context.getResources().getDimensionPixelSize(spaceDpId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = spacing;
        // A detached view reports -1, and -1 % 2 is -1, so it takes the left-spacing branch.
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.right = spacing;
        } else {
            outRect.left = spacing;
        }
    }
}
