/*
 * Wraps a subclass-supplied view in a movable, resizable, rotatable sticker frame with a white
 * border and three 30dp icons: resize-and-rotate at bottom-right, delete at top-right and flip at
 * top-left. One touch listener serves both the frame and the resize icon. Dragging the frame
 * shifts the view by each step's raw-coordinate delta. Dragging the icon changes the layout size
 * and rotation around the view's centre, which is measured in screen coordinates at touch-down.
 * Subclasses supply the content through getMainView and can react through the onScaled and
 * onTransformed hooks; any touch makes the controls visible again.
 */
package com.norladex.crazysnapphotoeffect.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norladex.crazysnapphotoeffect.R;

import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

public abstract class DraggableStickerView extends FrameLayout {

    private static final String TAG = "com.knef.stickerView";

    /**
     * Raw screen position of the previous frame-drag event; each move adds only the step since
     * then.
     */
    private float downRawX = -1;
    private float downRawY = -1;
    private float moveRawX = -1;
    private float moveRawY = -1;
    private float lastRawX = -1;
    private float lastRawY = -1;
    private double startHeight = -1;
    private double startWidth = -1;

    /**
     * Raw position of the previous resize-handle event, reset after every move so size and angle
     * changes are per step.
     */
    private float startTouchX = -1;
    private float startTouchY = -1;

    private float startViewX = -1;
    private float startViewY = -1;
    /**
     * Screen-space centre of the sticker taken at handle touch-down; scaling and rotation are
     * measured around it.
     */
    private double pivotX = 0;
    private double pivotY = 0;

    private ImageView deleteIcon;
    private ImageView scaleIcon;
    private ImageView flipIcon;
    private BorderView borderView;

    public DraggableStickerView(Context context) {
        super(context);
        initViews(context);
    }

    private double distance(double x1, double y1, double x2, double y2) {
        return sqrt(pow((y2 - y1), 2) + pow((x1 - x2), 2));
    }

    private void initViews(Context context) {
        borderView = new BorderView(context);
        scaleIcon = new ImageView(context);
        deleteIcon = new ImageView(context);
        flipIcon = new ImageView(context);

        scaleIcon.setImageResource(R.drawable.zoominout);
        deleteIcon.setImageResource(R.drawable.remove);
        flipIcon.setImageResource(R.drawable.flip);

        this.setTag("DraggableViewGroup");
        borderView.setTag("iv_border");
        scaleIcon.setTag("iv_scale");
        deleteIcon.setTag("iv_delete");
        flipIcon.setTag("iv_flip");
        // Half an icon (15dp) inset for the main view and border, so each 30dp icon straddles a
        // border corner. E.g. at 480 dpi, 30dp is 90px and the margin is 45px.
        int margin = dpToPx(30, getContext()) / 2;
        int mainFrameSize = dpToPx(100, getContext());
        // Starts as a 100dp square centred in the parent; the resize handle later edits these same
        // params.
        LayoutParams mainFrame = new LayoutParams(mainFrameSize, mainFrameSize);
        mainFrame.gravity = Gravity.CENTER;

        LayoutParams imageParams = new LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageParams.setMargins(margin, margin, margin, margin);

        LayoutParams imageBorderParams = new LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageBorderParams.setMargins(margin, margin, margin, margin);

        LayoutParams scaleIconParams = new LayoutParams
                (dpToPx(30, getContext()), dpToPx(30, getContext()));
        scaleIconParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        LayoutParams deleteIconParams = new LayoutParams
                (dpToPx(30, getContext()), dpToPx(30, getContext()));
        deleteIconParams.gravity = Gravity.TOP | Gravity.RIGHT;

        LayoutParams rotateIconParams = new LayoutParams
                (dpToPx(30, getContext()), dpToPx(30, getContext()));
        rotateIconParams.gravity = Gravity.TOP | Gravity.LEFT;


        setLayoutParams(mainFrame);
        // Order of adding is drawing order: main view, border over it, then the icons on top.
        // getMainView is called here, during the superclass constructor.
        addView(getMainView(), imageParams);
        addView(borderView, imageBorderParams);
        addView(scaleIcon, scaleIconParams);
        addView(deleteIcon, deleteIconParams);
        addView(flipIcon, rotateIconParams);

        // The same listener serves the frame and the resize icon and tells them apart by the tags
        // set above.
        setOnTouchListener(touchListener);
        scaleIcon.setOnTouchListener(touchListener);
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaches the sticker from its parent; nothing happens if it isn't attached.
                if (getParent() != null)
                    ((ViewGroup) getParent()).removeView(DraggableStickerView.this);
            }
        });
        flipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v(TAG, "flip the view");
                View v = getMainView();
                // Only the main view is mirrored, so the border and icons stay in place; each
                // click toggles between 0 and -180 degrees about the Y axis.
                v.setRotationY(v.getRotationY() == -180 ? 0 : -180);
                v.invalidate();
                requestLayout();
            }
        });
    }

    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only the resize handle enters this block; the common switch below still runs after
            // it for the same event.
            if (!view.getTag().equals("DraggableViewGroup") && view.getTag().equals("iv_scale")) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.v(TAG, "iv_scale action down");
                        startViewX = DraggableStickerView.this.getX();
                        startViewY = DraggableStickerView.this.getY();
                        startTouchX = event.getRawX();
                        startTouchY = event.getRawY();
                        startWidth = DraggableStickerView.this.getLayoutParams().width;
                        startHeight = DraggableStickerView.this.getLayoutParams().height;
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();

                        // getX and getY are relative to the parent, while raw touch coordinates
                        // are screen-relative. The parent's offset, and for Y the status bar
                        // height, are added to put the centre in screen space. The height stays 0
                        // when the system dimen isn't found.
                        pivotX = ((View) DraggableStickerView.this.getParent()).getX() + DraggableStickerView.this.getX() + DraggableStickerView.this.getWidth() / 2f;
                        double statusBarHeightInPx = 0;
                        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            statusBarHeightInPx = getResources().getDimensionPixelSize(resourceId);
                        }
                        pivotY = statusBarHeightInPx + ((View) DraggableStickerView.this.getParent()).getY() + DraggableStickerView.this.getY() + DraggableStickerView.this.getHeight() / 2f;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.v(TAG, "iv_scale action move");
                        moveRawX = event.getRawX();
                        moveRawY = event.getRawY();

                        // Angle between this step's finger motion and the line from the centre to
                        // the previous touch, folded into 0..180. Near 0 means moving outward
                        // along that line; near 180 means moving inward.
                        double touchAngle = Math.atan2(event.getRawY() - startTouchY, event.getRawX() - startTouchX)
                                - Math.atan2(startTouchY - pivotY, startTouchX - pivotX);
                        double angle_diff = Math.abs(touchAngle) * 180 / Math.PI;
                        if (angle_diff > 180) angle_diff = 360 - angle_diff;
                        Log.v(TAG, "angle_diff: " + angle_diff);

                        // calculate distance to determine if scrolling in or out and scale accordingly
                        double start_distance = distance(pivotX, pivotY, startTouchX, startTouchY);
                        double cur_distance = distance(pivotX, pivotY, event.getRawX(), event.getRawY());
                        int minimumSize = dpToPx(100, getContext());

                        // scale up
                        if (cur_distance > start_distance && (angle_diff < 25 || Math.abs(angle_diff - 180) < 25)) {
                            double length = Math.round(Math.max((double) Math.abs(event.getRawX() - startTouchX), (double) Math.abs(event.getRawY() - startTouchY)));
                            ((LayoutParams) DraggableStickerView.this.getLayoutParams()).width += length;
                            ((LayoutParams) DraggableStickerView.this.getLayoutParams()).height += length;
                            onScaled(true);
                        }
                        // scale down
                        else if (cur_distance < start_distance && (angle_diff < 25 || Math.abs(angle_diff - 180) < 25) &&
                                DraggableStickerView.this.getLayoutParams().width > minimumSize / 2
                                && DraggableStickerView.this.getLayoutParams().height > minimumSize / 2) {
                            double length = Math.round(Math.max((double) Math.abs(event.getRawX() - startTouchX), (double) Math.abs(event.getRawY() - startTouchY)));
                            ((LayoutParams) DraggableStickerView.this.getLayoutParams()).width -= length;
                            ((LayoutParams) DraggableStickerView.this.getLayoutParams()).height -= length;
                            onScaled(false);
                        }

                        // Rotation follows the finger's angle around the centre on every move,
                        // whether or not the size changed.
                        double angle = Math.atan2(event.getRawY() - pivotY, event.getRawX() - pivotX) * 180 / Math.PI;
                        Log.v(TAG, "log angle: " + angle);

                        // The handle sits at the bottom-right corner, 45 degrees from the centre
                        // on screen with y pointing down. Subtracting 45 leaves the sticker
                        // unrotated when the finger is at that corner.
                        DraggableStickerView.this.setRotation((float) angle - 45);
                        Log.v(TAG, "getRotation(): " + DraggableStickerView.this.getRotation());
                        onTransformed();

                        lastRawX = moveRawX;
                        lastRawY = moveRawY;
                        // The next move measures from here, so both the size step and the angle
                        // test use per-event motion.
                        startTouchX = event.getRawX();
                        startTouchY = event.getRawY();

                        postInvalidate();
                        requestLayout();
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.v(TAG, "iv_scale action up");
                        break;
                    default:
                        break;
                }
            }

            // Runs for both the frame and the handle, but only a drag on the frame moves the
            // sticker, so a handle drag keeps the pivot taken at touch-down.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raises the touched view over its siblings: the sticker among other stickers,
                    // or the handle within this sticker.
                    view.bringToFront();
                    setControlItemsHidden(false);
                    Log.v(TAG, "sticker view action down");
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    setControlItemsHidden(false);
                    Log.v(TAG, "sticker view action move");
                    // Delta since the previous event, not since touch-down, because downRawX and
                    // downRawY are overwritten on every move.
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (view.getTag().equals("DraggableViewGroup")) {
                        setX(getX() + dx);
                        setY(getY() + dy);
                    }
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    setControlItemsHidden(false);
                    Log.v(TAG, "sticker view action up");
                    break;
            }
            // Consuming every event keeps the rest of the gesture coming to this listener.
            return true;
        }
    };

    /**
     * Supplied by the subclass and called once from this class's constructor, before the subclass
     * constructor body runs.
     */
    protected abstract View getMainView();

    /**
     * Hook called after every handle move, once the new rotation is set.
     */
    protected void onTransformed() {

    }

    /**
     * Hook called with true after a size increase and with false after a decrease.
     */
    protected void onScaled(boolean zoomIn) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private static int dpToPx(float dp, Context context) {
        // Scales by densityDpi over the 160 dpi baseline and truncates; e.g. 100dp at 320 dpi is
        // 200px.
        return (int) (dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    protected View getImageViewFlip() {
        return flipIcon;
    }

    private class BorderView extends View {

        public BorderView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();

            Log.v(TAG, "params.leftMargin: " + layoutParams.leftMargin);

            Rect border = new Rect();
            // With the margins from initViews, getLeft() equals leftMargin and getRight() equals
            // the parent width minus rightMargin. The rectangle therefore works out to the view's
            // own bounds, from 0,0 to its width and height, in its local canvas.
            border.left = getLeft() - layoutParams.leftMargin;
            border.top = getTop() - layoutParams.topMargin;
            border.right = getRight() - layoutParams.rightMargin;
            border.bottom = getBottom() - layoutParams.bottomMargin;
            Paint borderPaint = new Paint();
            borderPaint.setStrokeWidth(2f);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(border, borderPaint);
        }
    }

    /**
     * Shows or hides the border and all three icons together; every touch on the frame or handle
     * calls it with false.
     */
    public void setControlItemsHidden(boolean isHidden) {
        if (isHidden) {
            borderView.setVisibility(INVISIBLE);
            scaleIcon.setVisibility(INVISIBLE);
            deleteIcon.setVisibility(INVISIBLE);
            flipIcon.setVisibility(INVISIBLE);

        } else {
            borderView.setVisibility(VISIBLE);
            scaleIcon.setVisibility(VISIBLE);
            deleteIcon.setVisibility(VISIBLE);
            flipIcon.setVisibility(VISIBLE);
        }
    }

}
