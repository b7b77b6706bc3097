/*
 * Draws a collage in which every piece of the selected shape set is filled with the same cropped
 * photo, and a one-finger drag pans that photo inside all pieces at once. The constructor scales
 * each piece to the screen width. For each piece it builds a bitmap of the scaled photo drawn at
 * the piece offset on a white background, then wraps that bitmap in a BitmapShader and a Paint and
 * updates the pan limits. onDraw fills each piece's rect or polygon with its paint and applies the
 * shared matrix to every shader. onTouchEvent only edits that matrix.
 */
package com.norladex.crazysnapphotoeffect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public class CollageView extends View {

    Shape shapeSet;
    /**
     * Static, so these lists are shared by all instances; each constructor clears and refills
     * them.
     */
    public static ArrayList<Bitmap> bitmaps = new ArrayList<>();
    ArrayList<Integer> heights = new ArrayList<>();
    ArrayList<Integer> widths = new ArrayList<>();

    /**
     * Single pan transform applied to every shader, so all pieces move together.
     */
    private Matrix matrix = new Matrix();
    ArrayList<ArrayList<Point2D>> polygons = new ArrayList<>();
    ArrayList<Rect> rects = new ArrayList<>();
    private Matrix savedMatrix = new Matrix();

    int minWidth, minHeight;
    /**
     * These hold the scaled piece width and height, not the piece position.
     */
    ArrayList<Integer> xOffsets = new ArrayList<>();
    ArrayList<Integer> yOffsets = new ArrayList<>();
    int minXOffset, minYOffset;
    private Double scale;
    boolean rectangular;

    Context context;

    public static ArrayList<BitmapShader> shaders = new ArrayList<>();
    public static ArrayList<Paint> paints = new ArrayList<>();


    float translateX, translateY;
    /**
     * Lowest allowed pan translation on each axis, always zero or negative after the constructor;
     * the upper limit is 0.
     */
    int translateMinX;
    Activity activity;
    private PointF touchStart = new PointF();
    int translateMinY;

    public CollageView(Activity activity, Context context) {

        super(context);
        this.activity = activity;
        this.context = context;
        // Clearing first keeps list index i equal to piece index i, which the shaders.get(i) and
        // paints.get(i) calls below depend on.
        paints.clear();
        bitmaps.clear();
        shaders.clear();
        heights.clear();
        widths.clear();
        xOffsets.clear();
        yOffsets.clear();

        shapeSet = ActivityCrazyEffect.shapes.get(AppState.selectedShapeIndex);

        for (int i = 0; i < shapeSet.getPieces().length; i++) {

            // The longer side of the shape set is mapped onto the screen width. For example, a
            // 560×280 set on a 1120 px screen gets scale 2.
            if (shapeSet.getWidth() > shapeSet.getHeight()) {
                scale = ActivityCrazyEffect.screenWidth / shapeSet.getWidth();
            } else {
                scale = ActivityCrazyEffect.screenWidth / shapeSet.getHeight();
            }
            CollageShape shape = shapeSet.getPieces()[i];

            double x = shape.getX();
            double y = shape.getY();
            String pathData = shape.getPathData();
            rectangular = shape.isRectangular();
            Point size = shape.getSize();

            ArrayList<Point2D> polygon = new ArrayList<>();

            // Piece origin in pixels; the photo is later drawn at this offset inside the piece
            // bitmap.
            double offsetX = x * scale;
            double offsetY = y * scale;

            double newWidth = shape.getWidth() * scale;
            double newHeight = shape.getHeight() * scale;

            Rect rect = new Rect();
            // A rectangular piece is drawn with a Rect built from its origin and size. The fixed
            // polygon below is stored only to keep the lists aligned, because onDraw uses the rect
            // for these pieces.
            if (rectangular) {

                double x1 = shape.getX() * scale;
                double y1 = shape.getY() * scale;

                // Example: x=10, y=0, size 100×50, scale 2 gives rect (20, 0, 220, 100); the int
                // casts truncate fractions.
                double x2 = (shape.getX() + size.getWidth()) * scale;
                double y2 = (shape.getY() + size.getHeight()) * scale;

                rect.left = (int) x1;
                rect.top = (int) y1;

                rect.right = (int) x2;
                rect.bottom = (int) y2;

                polygon = parsePolygon("0.5,0.5 280.5,0.5 280.5,280.5 0.5,280.5");
            } else {
                polygon = parsePolygon(pathData);

                // Vertices are scaled in place. Storing a new Point2D with the same values leaves
                // the coordinates unchanged.
                for (int j = 0; j < polygon.size(); j++) {
                    polygon.get(j).x *= scale;
                    polygon.get(j).y *= scale;

                    polygon.set(j, new Point2D(polygon.get(j).x, polygon.get(j).y));
                }
            }

            // Each piece adds one entry to both lists, including an empty Rect for polygon pieces,
            // so onDraw can index them by piece.
            rects.add(rect);
            polygons.add(polygon);

            // Argument order is height then width, matching the scaleBitmap signature.
            Bitmap scaledBitmap = scaleBitmap(AppState.croppedBitmap, newHeight, newWidth);

            Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.white_bitmap);
            // The background is made just large enough to hold the photo at its offset. For
            // example, offsetX 100 and a 300 px wide photo give a 400 px wide background.
            Bitmap bgScaled = Bitmap.createScaledBitmap(bg, (int) (offsetX + scaledBitmap.getWidth()), (int) (offsetY + scaledBitmap.getHeight()), false);

            heights.add(scaledBitmap.getHeight());
            widths.add(scaledBitmap.getWidth());

            xOffsets.add((int) newWidth);
            yOffsets.add((int) newHeight);


            Bitmap bitmap = overlayBitmap(bgScaled, scaledBitmap, (float) offsetX, (float) offsetY);

            bitmaps.add(bitmap);

            // CLAMP repeats the edge pixels wherever the panned shader reaches past the bitmap.
            BitmapShader shader = new BitmapShader(bitmaps.get(i), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shaders.add(shader);

            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(shaders.get(i));

            paints.add(paint);

            // These values are recomputed on every iteration, so after the loop they hold the
            // minimum over all pieces.
            minHeight = Collections.min(heights);
            minWidth = Collections.min(widths);

            minXOffset = Collections.min(xOffsets);
            minYOffset = Collections.min(yOffsets);

            // The smallest photo size minus the smallest piece size is how far the photo can
            // slide. For example, photo width 600 minus piece width 400 gives 200.
            translateMinX = minWidth - minXOffset;
            translateMinY = minHeight - minYOffset;

            // The sign is flipped so the limit is negative; in the example above, x may pan over
            // [-200, 0].
            if (translateMinX > 0) {
                translateMinX = translateMinX * -1;
            }
            if (translateMinY > 0) {
                translateMinY = translateMinY * -1;
            }
        }
    }

    /**
     * Splits on runs of whitespace and parses each token as "x,y". For example, "1,2 3,4" becomes
     * (1,2),(3,4). A token without a comma or with a non-number throws. Leading whitespace
     * produces an empty first token, which also throws.
     */
    public ArrayList<Point2D> parsePolygon(String pathData) {

        ArrayList<Point2D> myPolygon = new ArrayList<>();

        String[] points = pathData.split("\\s+");

        for (String p : points) {
            String[] xy = p.split(",");

            double x = Double.parseDouble(xy[0]);
            double y = Double.parseDouble(xy[1]);
            myPolygon.add(new Point2D(x, y));
        }

        return myPolygon;
    }


    /**
     * Returns the input untouched when either requested size is zero or negative. Otherwise it
     * keeps the photo's aspect ratio and picks one of four branches from the requested orientation
     * and the photo orientation.
     */
    public static Bitmap scaleBitmap(Bitmap decodedBitmap, double reqHeight, double reqWidth) {

        if ((reqWidth <= 0) || (reqHeight <= 0)) {
            return decodedBitmap;
        }

        double oWidth = decodedBitmap.getWidth();
        double oHeight = decodedBitmap.getHeight();

        double mHeight, mWidth;

        if (reqWidth > reqHeight) {

            // Example: a 1000×2000 photo with request width 300 and height 200 gives mHeight 400,
            // which is not below 300, so the result is 200×400.
            if (oHeight > oWidth) {

                System.out.println("CASE : FIRST");
                mHeight = (oHeight / oWidth) * reqHeight;

                if (reqHeight < reqHeight || mHeight < reqWidth) {
                    mHeight = reqWidth;
                    mWidth = mHeight * (oWidth / oHeight);
                } else {
                    mWidth = reqHeight;
                }
            } else {

                // Example: a 2000×1000 photo with request width 300 and height 200 gives a 600×300
                // result.
                System.out.println("CASE : SECOND");
                mHeight = reqWidth;
                mWidth = reqWidth * (oWidth / oHeight);
            }

        } else {

            if (oHeight > oWidth) {

                // Example: a 1000×2000 photo with request width 200 and height 300 gives a 300×600
                // result.
                System.out.println("CASE : THIRD");
                mHeight = reqHeight * (oHeight / oWidth);
                mWidth = reqHeight;
            } else {

                System.out.println("CASE : FOURTH");
                // Example: a 2000×1000 photo with request width 200 and height 300 gives mWidth
                // 400, which is not below 300, so the result is 400×200.
                mWidth = reqWidth * (oWidth / oHeight);

                if (mWidth < reqHeight || reqWidth < reqWidth) {
                    mHeight = reqHeight * (oHeight / oWidth);
                    mWidth = reqHeight;
                } else {
                    mHeight = reqWidth;
                }
            }
        }

        // Round up when the first decimal digit is 5 or more
        try {
            String strWidth = String.valueOf(mWidth);
            String strHeight = String.valueOf(mHeight);
            // Reads the first digit after the decimal point from the number's string form. Adding
            // 1 before the int cast at the end rounds half up, so 299.5 becomes 300 and 299.4
            // becomes 299. Any exception leaves plain truncation.
            int decWidth = Character.getNumericValue(strWidth.charAt((String.valueOf(mWidth)).indexOf(".") + 1));
            int decHeight = Character.getNumericValue(strHeight.charAt((String.valueOf(mHeight)).indexOf(".") + 1));
            if (decWidth >= 5) {
                mWidth = mWidth + 1;
            }
            if (decHeight >= 5) {
                mHeight = mHeight + 1;
            }
        } catch (Exception e) { }


        // The filter flag enables bilinear filtering while scaling.
        return Bitmap.createScaledBitmap(decodedBitmap, (int) mWidth, (int) mHeight, true);
    }

    /**
     * The result has the background's size and config. The background is drawn at the origin with
     * an identity matrix, then the foreground at the offset; anything past the edges is clipped.
     */
    private Bitmap overlayBitmap(Bitmap bg, Bitmap fg, float offsetX, float offsetY) {
        Bitmap bitmap = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), bg.getConfig());

        Canvas canvas = new Canvas(bitmap);

        Matrix matrix1 = new Matrix();
        canvas.drawBitmap(bg, matrix1, null);

        canvas.drawBitmap(fg, offsetX, offsetY, null);

        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Path path;
        // Each piece gets a path through its vertices. A filled path is closed implicitly, so no
        // close() call is needed. get(0) requires at least one vertex.
        for (int i = 0; i < polygons.size(); i++) {

            path = new Path();
            path.moveTo((float) polygons.get(i).get(0).x, (float) polygons.get(i).get(0).y);

            for (int j = 1; j < polygons.get(i).size(); j++) {
                path.lineTo((float) polygons.get(i).get(j).x, (float) polygons.get(i).get(j).y);
            }

            if (shapeSet.getPieces()[i].isRectangular()) {
                canvas.drawRect(rects.get(i), paints.get(i));
            } else {
                canvas.drawPath(path, paints.get(i));
            }

            // The local matrix set here takes effect on the next frame, which the invalidate below
            // always requests, so the view redraws continuously.
            shaders.get(i).setLocalMatrix(matrix);
        }

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:

                // The matrix and start point are saved so every MOVE can rebuild the pan from the
                // total drag, not from per-event steps.
                savedMatrix.set(matrix);
                touchStart.set(event.getX(), event.getY());

                break;

            case MotionEvent.ACTION_MOVE:

                // Pan the shader matrix, keeping the translation between the minimum and 0
                matrix.set(savedMatrix);
                float[] matrixValues = new float[9];
                matrix.getValues(matrixValues);
                // Indexes 2 and 5 of the 3×3 values are the x and y translations.
                translateX = matrixValues[2];
                translateY = matrixValues[5];

                float dx = event.getX() - touchStart.x;
                float dy = event.getY() - touchStart.y;

                // When the vertical range is at least as large as the horizontal one, vertical
                // panning is tried first. A vertical move that stays in range ends the event
                // without any horizontal pan.
                if (translateMinY <= translateMinX) {
                    Log.e("STATUS", "HEIGHT");
                    if (translateY + dy >= translateMinY && translateY + dy <= 0) {
                        matrix.postTranslate(0, dy);
                        break;
                    }

                    // Reached only when out of range. Above 0 it snaps to 0 and falls through to
                    // the horizontal check; below the minimum it snaps to the minimum and stops.
                    if (translateY + dy >= translateMinY) {
                        matrixValues[5] = 0;
                        matrix.setValues(matrixValues);
                    }

                    if (translateY + dy <= 0) {
                        matrixValues[5] = translateMinY;
                        matrix.setValues(matrixValues);
                        break;
                    }
                }

                Log.e("STATUS", "WIDTH");
                // Example: min -200, saved x -50 and dx -100 give -150, which is in range. With dx
                // -300 the result is -350, so x snaps to -200.
                if (translateX + dx >= translateMinX && translateX + dx <= 0) {
                    Log.e("STATUS", "WIDTH_IF");
                    matrix.postTranslate(dx, 0);
                } else {
                    Log.e("STATUS", "WIDTH_ELSE");
                    if (translateX + dx >= translateMinX) {
                        matrixValues[2] = 0;
                        matrix.setValues(matrixValues);
                    }

                    if (translateX + dx <= 0) {
                        matrixValues[2] = translateMinX;
                        matrix.setValues(matrixValues);
                    }
                }
                break;
        }
        invalidate();
        // Returning true claims the gesture, so MOVE events keep arriving after DOWN.
        return true;
    }
}
