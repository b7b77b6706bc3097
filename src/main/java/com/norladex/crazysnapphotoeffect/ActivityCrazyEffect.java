/*
 * Builds a full-screen collage editor: a square drawing area, a strip of shape thumbnails, back
 * and next buttons, and a banner and an interstitial ad. Each buildShapeN method returns a
 * ShapeData of outlines laid out in a frame of roughly 666 by 666 units. loadShape turns a
 * ShapeData into Shape and CollageShape objects in the static shapes list. Tapping a thumbnail
 * removes the current CollageView, refills shapes from the matching builder, and adds a new
 * CollageView. The next button captures the square area as a bitmap in AppState.drawingCache and
 * opens SaveConfirm.
 */
package com.norladex.crazysnapphotoeffect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.lucasr.twowayview.TwoWayView;

/**
 * Screen for picking a collage layout and moving on to saving. Each of the fifteen thumbnails maps
 * to one buildShapeN method, and each selection rebuilds the drawing view from scratch.
 */
public class ActivityCrazyEffect extends Activity {

	/**
	 * Pixel size of the default display, written in onCreate before any layout math runs. They are
	 * static, so the last created instance's values are the ones held.
	 */
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * Static, so it is shared by every instance of this activity. loadShape clears it and refills
	 * it each time, which means only the latest selected layout is held.
	 */
	public static ArrayList<Shape> shapes = new ArrayList<Shape>();

	/**
	 * Reassigned with one slot per path by buildShape1, 2, 6 to 13; buildShape3, 4, 5, 14 and 15
	 * leave whatever array an earlier builder set.
	 */
	public double[] shapeSizes;

	/**
	 * Replaced with a new instance on every thumbnail tap, so a reference taken earlier can point
	 * to a view no longer in baseLayout.
	 */
	CollageView drawView;

	/**
	 * The square container (screenWidth by screenWidth) that holds drawView and whose drawing
	 * cache the next button captures.
	 */
	LinearLayout baseLayout;

	private AdView adView;
	private InterstitialAd interstitialAd;
	/**
	 * Source of the banner and interstitial unit ids read in onCreate; both ids are fetched once
	 * and kept in the two string fields below.
	 */
	AdsConfig adConfig;
	String bannerAdUnitId;
	String interstitialAdUnitId;

	/**
	 * Five strips split along the anti-diagonal: path 0 is a bottom-right triangle, path 2 a
	 * top-left triangle, and the others are bands between them. Each path index lines up across
	 * baseX, baseY, strPaths, slashNeeded, rotation points, picWidths and picHeights.
	 */
	public ShapeData buildShape1() {

		// One slot per path in this layout.
		shapeSizes = new double[5];

		// A single id, so loadShape puts all five paths into one Shape.
		Integer[] shapeIDs = new Integer[] { 0 };
		// Frame size in layout units; the path coordinates below lie inside this 666.667 by
		// 665.333 box.
		double[] heights = new double[] { 665.333 };
		double[] widths = new double[] { 666.667 };
		// For path 0 the points have x values 400.024, 666.667 and 666.667, so the smallest x is
		// 400.024, matching baseX[0]; the smallest y, 399.817, matches baseY[0].
		double[] baseX = new double[] { 400.024, 131.823, 0, 0.113333, 0.114 };
		double[] baseY = new double[] { 399.817, 132.754, 0, 0, 0 };
		// Each path is a space-separated list of x,y pairs; these end on the point they start
		// from.
		String[] strPaths = new String[] {
				"400.024,665.333 666.667,665.333 666.667,399.817 400.024,665.333 ",
				"131.823,665.333 399.91,665.333 666.663,399.707 666.663,132.754 131.823,665.333 ",
				"0,0 0,266.952 268.085,0 0,0 ",
				"268.2,0 0.113333,266.953 0.113333,533.907 536.285,0 268.2,0 ",
				"536.286,0 0.114,533.907 0.114,665.333 131.823,665.333 666.663,132.753 666.667,128.561 666.667,0 536.286,0 " };
		// All false here; only buildShape10 and buildShape13 set a true entry.
		boolean[] slashNeeded = new boolean[] { false, false, false, false,
				false };
		// Origin for every path here; a non-origin point appears only beside a true slashNeeded
		// entry.
		Point[] initialRotationPoints = new Point[] { new Point(0, 0),
				new Point(0, 0), new Point(0, 0), new Point(0, 0),
				new Point(0, 0) };
		// Path 0 spans x from 400.024 to 666.667, a width of 266.643, and y from 399.817 to
		// 665.333, a height of 265.516, matching picWidths[0] and picHeights[0].
		double[] picWidths = new double[] { 266.643, 534.84, 268.085, 536.172,
				666.553 };
		double[] picHeights = new double[] { 265.516, 532.579, 266.952,
				533.907, 665.333 };

		return new ShapeData(shapeIDs, widths, heights, baseX, baseY, strPaths,
				slashNeeded, initialRotationPoints, picWidths, picHeights);
	}

	/**
	 * Rebuilds the static shapes list from the parallel arrays in shapeData. The paths are cut
	 * into shapeIDs.length consecutive runs of divider entries. Each run becomes one Shape with
	 * the matching id, width and height. An empty shapeIDs array makes the division throw
	 * ArithmeticException. Every per-path array must be at least as long as the paths actually
	 * used, and widths and heights must have one entry per id; otherwise indexing throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void loadShape(ShapeData shapeData) {
		// Cleared first so the previous layout's shapes do not remain next to the new ones.
		shapes.clear();

		Integer[] shapeIDs = shapeData.getShapeIds();
		double[] widths = shapeData.getWidths();
		double[] heights = shapeData.getHeights();
		double[] baseX = shapeData.getBaseX();
		double[] baseY = shapeData.getBaseY();
		String[] strPaths = shapeData.getPaths();
		boolean[] slashNeeded = shapeData.getSlashNeeded();
		Point[] initialRotationPoints = shapeData.getInitialRotationPoints();
		double[] picWidths = shapeData.getPicWidths();
		double[] picHeights = shapeData.getPicHeights();

		// The paths are split evenly among the shape ids
		int divider = strPaths.length / shapeIDs.length;

		// Half-open window [splitStart, splitEnd) over the path indices. Example: 5 paths and 2
		// ids give divider 2, so the windows are [0,2) and [2,4), and path 4 is never read because
		// the integer division dropped it.
		int splitStart = 0;
		int splitEnd = divider;

		ArrayList<CollageShape[]> shapeGroups = new ArrayList<CollageShape[]>();

		// One pass per id. Every builder in this class returns one id, so there is one pass, and
		// with 5 paths the window is [0,5).
		for (int i = 0; i < shapeIDs.length; i++) {

			ArrayList<CollageShape> mShape = new ArrayList<CollageShape>();

			for (int j = splitStart; j < splitEnd; j++) {
				// The same index j is used in seven arrays, so their entries must stay aligned per
				// path.
				mShape.add(new CollageShape(baseX[j], baseY[j], strPaths[j],
						slashNeeded[j], initialRotationPoints[j], picWidths[j],
						picHeights[j]));
			}
			// Converted to an array because Shape is given a CollageShape[] rather than a list.
			CollageShape[] tempShape = new CollageShape[mShape.size()];
			mShape.toArray(tempShape);
			shapeGroups.add(tempShape);

			// Moves the window forward by divider so the next id takes the next run of paths.
			if (mShape.size() == divider) {
				splitStart += divider;
				splitEnd += divider;
			}
		}

		// Group i is paired with shapeIDs[i], widths[i] and heights[i]; the groups were added in
		// id order, so the indices agree.
		for (int i = 0; i < shapeGroups.size(); i++) {
			Shape myShape = new Shape(shapeIDs[i].intValue(), widths[i],
					heights[i], shapeGroups.get(i));
			shapes.add(myShape);
		}

	}

	/**
	 * Mirror of buildShape1 across the horizontal axis: path 0 is a top-right triangle and path 2
	 * a bottom-left triangle, with bands between them.
	 */
	public ShapeData buildShape2() {

		shapeSizes = new double[5];

		Integer[] shapeIDs = new Integer[] { 0 };
		double[] heights = new double[] { 665.333 };
		double[] widths = new double[] { 666.667 };

		double[] baseX = new double[] { 399.518, 132.565, 0, 0, 0 };
		double[] baseY = new double[] { 0.187134, 0.302368, 399.069,
				130.869, 0.187988 };

		String[] strPaths = new String[] {
				"399.518,0.187134 666.472,268.274 666.472,0.187134 399.518,0.187134",
				"132.565,0.302368 666.472,536.474 666.472,268.389 399.519,0.302368 132.565,0.302368",
				"0,665.333 265.139,665.333 0,399.069 0,665.333",
				"0,398.954 265.252,665.333 532.205,665.333 0,130.869 0,398.954",
				"0,130.868 532.207,665.333 666.667,665.333 666.667,588.056 666.472,536.475 132.565,0.302612 0,0.187988 0,130.868" };

		boolean[] slashNeeded = new boolean[] { false, false, false, false,
				false };

		Point[] initialRotationPoints = new Point[] { new Point(0, 0),
				new Point(0, 0), new Point(0, 0), new Point(0, 0),
				new Point(0, 0) };

		double[] picWidths = new double[] { 266.953, 533.907, 265.139,
				532.205, 666.667 };
		double[] picHeights = new double[] { 268.087, 536.172, 266.264,
				534.464, 665.145 };

		return new ShapeData(shapeIDs, widths, heights, baseX, baseY, strPaths,
				slashNeeded, initialRotationPoints, picWidths, picHeights);
	}

	/**
	 * Three vertical strips meeting at x = 223.704 and x = 445. Unlike buildShape1 and 2, it does
	 * not reassign shapeSizes.
	 */
	public ShapeData buildShape3() {

		Integer[] shapeIDs = new Integer[] { 0 };
		double[] heights = new double[] { 666.667 };
		double[] widths = new double[] { 666.667 };

		double[] baseX = new double[] { 2.03451, 223.704, 445 };
		double[] baseY = new double[] { 0, 0, 0 };

		String[] strPaths = new String[] {
				"0,-1.52588 0,666.667 223.704,666.667 223.704,1.3347 0,-1.52588",
				"445,-1.52588 223.704,1.3347 223.704,666.667 445,666.667 445,-1.52588",
				"445,-1.52588 445,666.667 666.668,666.667 666.668,1.3347 445,-1.52588" };

		boolean[] slashNeeded = new boolean[] { false, false, false };

		Point[] initialRotationPoints = new Point[] { new Point(0, 0),
				new Point(0, 0), new Point(0, 0) };

		double[] picWidths = new double[] { 223.704, 221.296, 221.668 };
		double[] picHeights = new double[] { 666.667, 666.667, 666.667 };

		return new ShapeData(shapeIDs, widths, heights, baseX, baseY, strPaths,
				slashNeeded, initialRotationPoints, picWidths, picHeights);
	}

	/**
	 * Two halves split near x = 333; shapeSizes is not reassigned.
	 */
	public ShapeData buildShape4() {

		Integer[] shapeIDs = new Integer[] { 0 };
		double[] heights = new double[] { 666.667 };
		double[] widths = new double[] { 666.667 };

		double[] baseX = new double[] { 0, 333.333 };
		double[] baseY = new double[] { 0, 0 };

		String[] strPaths = new String[] {
				"0,666.667 333.889,666.667 333.889,0 0,1.00006 0,666.667",
				"333.333,666.667 666.667,666.667 667.667,6.10352 333.333,0 333.333,666.667" };

		boolean[] slashNeeded = new boolean[] { false, false };

		Point[] initialRotationPoints = new Point[] { new Point(0, 0),
				new Point(0, 0) };

		double[] picWidths = new double[] { 333.889, 334.333 };
		double[] picHeights = new double[] { 666.667, 666.667 };

		return new ShapeData(shapeIDs, widths, heights, baseX, baseY, strPaths,
				slashNeeded, initialRotationPoints, picWidths, picHeights);
	}

	/**
	 * A full-frame outline plus two ten-vertex outlines of equal size. The second is offset from
	 * the first by about 149.075 in x and 93.519 in y.
	 */
	public ShapeData buildShape5() {

		Integer[] shapeIDs = new Integer[] { 0 };
		double[] heights = new double[] { 666.667 };
		double[] widths = new double[] { 666.667 };

		double[] baseX = new double[] { 0, 125.816, 274.89 };
		double[] baseY = new double[] { 0, 47.9612, 141.48 };

		String[] strPaths = new String[] {
				"0,666.667 666.667,666.667 666.667,0 0,1.00012 0,666.667",
				"301.481,47.9612 355.765,157.952 477.147,175.589 389.313,261.205 410.048,382.096 301.481,325.02 192.915,382.096 213.649,261.205 125.816,175.589 247.197,157.952 301.481,47.9612",
				"450.556,141.48 504.84,251.47 626.221,269.108 538.388,354.724 559.122,475.614 450.556,418.538 341.989,475.614 362.724,354.724 274.89,269.108 396.272,251.47 450.556,141.48" };

		boolean[] slashNeeded = new boolean[] { false, false, false };

		Point[] initialRotationPoints = new Point[] { new Point(0, 0),
				new Point(0, 0), new Point(0, 0) };

		// The outline of path 1 runs from x 125.816 to 477.147, a width of 351.331; path 2 has the
		// same size.
		double[] picWidths = new double[] { 666.667, 351.331, 351.331 };
		double[] picHeights = new double[] { 666.667, 334.135, 334.135 };

		return new ShapeData(shapeIDs, widths, heights, baseX, baseY, strPaths,
				slashNeeded, initialRotationPoints, picWidths, picHeights);
	}

	/**
	 * Five diagonal bands from the top-left corner to the bottom-right corner. Paths 0 and 4 are
	 * the corner pieces, and the shared edges between bands are stepped.
	 */
	public ShapeData buildShape6() {

		shapeSizes = new double[5];

		Integer[] shapeIDs = new Integer[] { 0 };
		double[] heights = new double[] { 666.667 };
		double[] widths = new double[] { 666.667 };

		double[] baseX = new double[] { 0.00132243, -1.0905e-05, 0.000655762,
				130.843, 398.466 };
		double[] baseY = new double[] { -0.012146, -0.012146, -0.0129395,
				132.15, 398.908 };

		// Many points repeat three times in a row; they are kept as listed, since the shared edges
		// of neighbouring bands use matching runs of points.
		String[] strPaths = new String[] {
				"0.00132243,266.745 0.00132243,266.745 2.00132,226.209 40.668,226.209 79.3347,226.209 78.668,188.209 78.668,188.209 78.668,188.209 74.008,150.212 117.116,150.212 160.224,150.212 155.557,111.543 155.557,111.543 155.557,111.543 155.779,73.5425 194.001,73.5425 232.224,73.5425 232.001,35.3212 232.001,35.3212 232.001,35.3212 227.509,-0.012146 268.088,-0.012146 0.00132243,-0.012146 0.00132243,266.745",
				"0.00132243,266.745 0.00132243,266.745 2.22399,226.209 40.668,226.209 79.112,226.209 78.668,188.209 78.668,188.209 78.668,188.209 74.6747,150.212 117.116,150.212 159.557,150.212 155.557,111.543 155.557,111.543 155.557,111.543 156.224,73.5425 194.001,73.5425 231.779,73.5425 232.001,35.3212 232.001,35.3212 232.001,35.3212 227.953,-0.012146 268.088,-0.012146 308.224,-0.012146 536.176,-0.012146 536.176,-0.012146 536.176,-0.012146 497.492,4.30383 497.492,38.4785 497.492,72.6545 459.064,76.7172 459.064,76.7172 459.064,76.7172 420.803,78.2572 420.803,114.789 420.803,151.321 382.791,152.611 382.791,152.611 382.791,152.611 344.529,155.212 344.529,190.683 344.529,226.155 305.933,229.088 305.933,229.088 305.933,229.088 267.421,229.329 267.421,267.408 267.421,305.488 229.001,305.821 229.001,305.821 229.001,305.821 190.648,306.783 190.648,343.801 190.648,380.821 152.469,381.791 152.469,381.791 152.469,381.791 114.627,379.739 114.627,419.447 114.627,459.155 76.3347,457.655 76.3347,457.655 76.3347,457.655 38.2987,457.471 38.2987,495.396 38.2987,533.321 -1.0905e-005,533.503 -1.0905e-005,533.503 0.00132243,266.745",
				"0.000655762,533.503 0.000655762,533.503 38.298,533.138 38.298,495.395 38.298,457.654 76.3353,457.654 76.3353,457.654 76.3353,457.654 114.626,458.571 114.626,419.446 114.626,380.32 152.47,381.79 152.47,381.79 152.47,381.79 190.647,379.948 190.647,343.802 190.647,307.654 229.002,305.82 229.002,305.82 229.002,305.82 266.509,305.496 267.422,267.408 268.335,229.32 305.934,229.087 305.934,229.087 305.934,229.087 344.058,227.046 344.53,190.683 345.001,154.32 382.791,152.611 382.791,152.611 382.791,152.611 420.802,150.59 420.802,114.788 420.802,78.9871 459.063,76.7164 459.063,76.7164 459.063,76.7164 497.493,72.3044 497.493,38.4791 497.493,4.65369 536.175,-0.0129395 536.175,-0.0129395 666.667,-0.0129395 666.667,132.644 666.667,132.644 622.001,135.654 622.001,176.654 622.001,217.654 581.001,217.32 581.001,217.32 581.001,217.32 535.001,215.987 535.001,263.32 535.001,310.654 492.001,305.987 492.001,305.987 492.001,305.987 447.667,307.32 447.667,349.987 447.667,392.654 405.334,392.32 405.334,392.32 405.334,392.32 360.667,396.987 360.667,436.654 360.667,476.32 320.669,476.32 320.669,476.32 320.669,476.32 274.669,477.987 274.669,521.987 274.669,565.987 232.002,564.654 232.002,564.654 232.002,564.654 187.335,570.987 187.335,609.654 187.335,648.32 154.422,666.16 130.378,666.16 0.000655762,666.16 0.000655762,666.16 0.000655762,532.686 0.000655762,533.503",
				"130.843,665.666 130.843,665.666 185.465,664.493 187.799,609.159 187.799,609.159 184.799,573.826 232.465,564.159 232.465,564.159 275.132,564.493 275.132,521.493 275.132,478.493 321.132,475.826 321.132,475.826 321.132,475.826 361.132,475.159 361.132,436.159 361.132,397.159 405.799,391.826 405.799,391.826 405.799,391.826 448.132,391.826 448.132,349.493 448.132,307.161 492.465,305.494 492.465,305.494 492.465,305.494 535.466,309.161 535.466,262.827 535.466,216.494 581.466,216.827 581.466,216.827 581.466,216.827 622.466,216.827 622.466,176.161 622.466,135.494 667.132,132.15 667.132,132.15 667.132,398.909 667.132,398.909 629.299,400.326 629.299,436.659 629.299,472.993 593.966,471.659 593.966,471.659 593.966,471.659 558.466,475.159 558.466,507.159 558.466,539.159 525.966,539.326 525.966,539.326 525.966,539.326 486.465,539.993 486.465,578.826 486.465,617.659 450.299,614.493 450.299,614.493 450.299,614.493 417.632,612.993 417.632,646.993 417.632,646.993 418.668,666.321 398.465,666.159 371.133,666.361 130.843,665.666 130.843,665.666 ",
				"398.466,666.16 398.466,666.16 416.93,666.667 417.632,646.993 418.335,627.32 430.263,614 450.299,614.493 470.335,614.987 486.597,602.667 486.466,578.827 486.335,554.987 504.263,540.667 525.966,539.327 547.669,537.987 558.596,523.333 558.466,507.16 558.335,490.987 570.596,475.333 593.966,471.66 617.335,467.987 627.596,461 629.299,436.66 631.002,412.32 644.263,402.496 667.133,398.908 666.669,666.653 398.466,666.16 " };

		boolean[] slashNeeded = new boolean[] { false, false, false, false,
				false };

		Point[] initialRotationPoints = new Point[] { new Point(0, 0),
				new Point(0, 0), new Point(0, 0), new Point(0, 0),
				new Point(0, 0) };

		double[] picWidths = new double[] { 268, 536, 666, 536, 268 };
		double[] picHeights = new double[] { 266, 533, 666, 534, 267 };

		return new ShapeData(shapeIDs, widths, heights, baseX, baseY, strPaths,
				slashNeeded, initialRotationPoints, picWidths, picHeights);
	}

	/**
	 * Counterpart of buildShape6 running from the bottom-left corner to the top-right corner. Path
	 * 0 sits in the bottom-left corner and path 4 in the top-right.
	 */
	public ShapeData buildShape7() {

		shapeSizes = new double[5];

		Integer[] shapeIDs = new Integer[] { 0 };
		double[] heights = new double[] { 666.667 };
		double[] widths = new double[] { 666.667 };

		double[] baseX = new double[] { 0.000925263, 0.000925263, -8.06649,
				132.163, 398.921 };
		double[] baseY = new double[] { 398.579, 130.491, -0.000610352,
				-0.465576, -0.465942 };

		String[] strPaths = new String[] {
				"266.758,666.665 266.758,666.665 226.222,664.665 226.222,625.999 226.222,587.332 188.222,587.999 188.222,587.999 188.222,587.999 150.225,592.659 150.225,549.551 150.225,506.443 111.556,511.109 111.556,511.109 111.556,511.109 73.5556,510.888 73.5556,472.665 73.5556,434.443 35.3343,434.665 35.3343,434.665 35.3343,434.665 0.000925263,439.157 0.000925263,398.579 0.000925263,666.665 266.758,666.665 ",
				"266.758,666.665 266.758,666.665 226.222,664.443 226.222,625.999 226.222,587.555 188.222,587.999 188.222,587.999 188.222,587.999 150.225,591.992 150.225,549.551 150.225,507.109 111.556,511.109 111.556,511.109 111.556,511.109 73.5556,510.443 73.5556,472.665 73.5556,434.888 35.3343,434.665 35.3343,434.665 35.3343,434.665 0.000925263,438.713 0.000925263,398.579 0.000925263,358.443 0.000925263,130.491 0.000925263,130.491 0.000925263,130.491 4.31693,169.175 38.4916,169.175 72.6676,169.175 76.7303,207.603 76.7303,207.603 76.7303,207.603 78.2703,245.864 114.802,245.864 151.334,245.864 152.624,283.876 152.624,283.876 152.624,283.876 155.225,322.137 190.696,322.137 226.168,322.137 229.101,360.733 229.101,360.733 229.101,360.733 229.342,399.245 267.421,399.245 305.501,399.245 305.834,437.665 305.834,437.665 305.834,437.665 306.796,476.019 343.814,476.019 380.834,476.019 381.804,514.197 381.804,514.197 381.804,514.197 379.752,552.04 419.46,552.04 459.168,552.04 457.668,590.332 457.668,590.332 457.668,590.332 457.484,628.368 495.409,628.368 533.334,628.368 533.516,666.667 533.516,666.667 266.758,666.665 ",
				"533.516,666.666 533.516,666.666 533.151,628.369 495.408,628.369 457.667,628.369 457.667,590.331 457.667,590.331 457.667,590.331 458.584,552.041 419.459,552.041 380.333,552.041 381.803,514.197 381.803,514.197 381.803,514.197 379.961,476.019 343.815,476.019 307.667,476.019 305.833,437.665 305.833,437.665 305.833,437.665 305.509,400.158 267.421,399.245 229.333,398.331 229.1,360.733 229.1,360.733 229.1,360.733 227.059,322.609 190.696,322.137 154.333,321.666 152.624,283.875 152.624,283.875 152.624,283.875 150.603,245.865 114.801,245.865 79,245.865 76.7293,207.603 76.7293,207.603 76.7293,207.603 72.3173,169.174 38.492,169.174 4.66666,169.174 -8.06649,130.491 -8.06649,130.491 -8.06649,-0.000610352 132.657,-0.000610352 132.657,-0.000610352 135.667,44.666 176.667,44.666 217.667,44.666 217.333,85.666 217.333,85.666 217.333,85.666 216,131.666 263.333,131.666 310.667,131.666 306,174.666 306,174.666 306,174.666 307.333,218.999 350,218.999 392.667,218.999 392.333,261.333 392.333,261.333 392.333,261.333 397,305.999 436.667,305.999 476.333,305.999 476.333,345.998 476.333,345.998 476.333,345.998 478,391.998 522,391.998 566,391.998 564.667,434.665 564.667,434.665 564.667,434.665 571,479.331 609.667,479.331 648.333,479.331 666.173,512.245 666.173,536.289 666.173,666.666 666.173,666.666 532.699,666.666 533.516,666.666 ",
				"665.679,535.824 665.679,535.824 664.506,481.201 609.172,478.868 609.172,478.868 573.839,481.868 564.172,434.201 564.172,434.201 564.506,391.534 521.506,391.534 478.506,391.534 475.839,345.534 475.839,345.534 475.839,345.534 475.172,305.534 436.172,305.534 397.172,305.534 391.839,260.868 391.839,260.868 391.839,260.868 391.839,218.534 349.506,218.534 307.172,218.534 305.506,174.201 305.506,174.201 305.506,174.201 309.172,131.201 262.839,131.201 216.506,131.201 216.839,85.2011 216.839,85.2011 216.839,85.2011 216.839,44.2011 176.172,44.2011 135.506,44.2011 132.163,-0.465576 132.163,-0.465576 398.922,-0.465576 398.922,-0.465576 400.339,37.3678 436.672,37.3678 473.006,37.3678 471.672,72.7011 471.672,72.7011 471.672,72.7011 475.172,108.201 507.172,108.201 539.172,108.201 539.339,140.701 539.339,140.701 539.339,140.701 540.006,180.201 578.839,180.201 617.672,180.201 614.506,216.368 614.506,216.368 614.506,216.368 613.006,249.034 647.006,249.034 647.006,249.034 666.334,247.998 666.172,268.201 666.374,295.533 665.679,535.824 665.679,535.824 ",
				"666.173,268.201 666.173,268.201 666.68,249.737 647.006,249.034 627.334,248.331 614.013,236.403 614.506,216.367 615.001,196.331 602.68,180.07 578.84,180.201 555.001,180.331 540.68,162.403 539.34,140.701 538.001,118.998 523.346,108.07 507.173,108.201 491.001,108.331 475.346,96.0701 471.673,72.7007 468.001,49.3314 461.013,39.0701 436.673,37.3674 412.334,35.6647 402.509,22.4034 398.921,-0.465942 666.668,-0.00195313 666.173,268.201 " };

		boolean[] slashNeeded = new boolean[] { false, false, false, false,
				false };

		Point[] initialRotationPoints = new Point[] { new Point(0, 0),
				new Point(0, 0), new Point(0, 0), new Point(0, 0),
				new Point(0, 0) };

		double[] picWidths = new double[] { 266.757, 533.515, 666.173, 534.046,
				267.747 };
		double[] picHeights = new double[] { 268.087, 536.176, 666.667, 536.289,
				268.667 };

		return new ShapeData(shapeIDs, widths, heights, baseX, baseY, strPaths,
				slashNeeded, initialRotationPoints, picWidths, picHeights);
	}

	/**
	 * Six paths: path 0 is an eight-vertex outline across the frame, paths 1 to 4 are the four
	 * corner triangles, and path 5 is a box near the centre.
	 */
	public ShapeData buildShape8() {
		shapeSizes = new double[6];

		Integer[] shapeIDs = new Integer[] { 0 };
		double[] heights = new double[] { 666.667 };
		double[] widths = new double[] { 666.667 };

		double[] baseX = new double[] { -2.18098, 0.000264486, 399.999,
				0.000264486, 400, 193.334 };
		double[] baseY = new double[] { 1.33337, 1.33337, -0.000976563, 400,
				400, 192.444 };

		String[] strPaths = new String[] {
				"266.667,1.33337 -2.18098e-006,268 -2.18098e-006,400 266.667,666.667 400,666.667 666.668,400 666.668,268 400,1.33337 266.667,1.33337",
				"0.000264486,1.33337 0.000264486,268 266.667,1.33337 0.000264486,1.33337",
				"666.667,-0.000976563 399.999,1.33368 666.667,268 666.667,-0.000976563",
				"0.000264486,666.666 266.667,666.666 0.000264486,400 0.000264486,666.666",
				"400,666.666 666.668,666.666 666.668,400 400,666.666",
				"193.334,192.444 472.89,192.444 472.89,470.221 193.778,470.221 193.334,192.444" };

		boolean[] slashNeeded = new boolean[] { false, false, false, false,
				false, false };

		Point[] initialRotationPoints = new Point[] { new Point(0, 0),
				new Point(0, 0), new Point(0, 0), new Point(0, 0),
				new Point(0, 0), new Point(0, 0) };

		double[] picWidths = new double[] { 666.668, 266.667, 266.668,
				266.667, 266.667, 279.556 };
		double[] picHeights = new double[] { 665.333, 266.667, 268.001,
				266.667, 266.667, 277.777 };

		return new ShapeData(shapeIDs, widths, heights, baseX, baseY, strPaths,
				slashNeeded, initialRotationPoints, picWidths, picHeights);
	}

	/**
	 * A three by three grid of 221.333-unit cells. They are ordered left to right in the top row,
	 * right to left in the middle row, and left to right in the bottom row, as baseX shows: 0,
	 * 222.667, 445.333, then back.
	 */
	public ShapeData buildShape9() {
		shapeSizes = new double[9];

		Integer[] shapeIDs = new Integer[] { 0 };
		double[] heights = new double[] { 666.667 };
		double[] widths = new double[] { 666.667 };

		double[] baseX = new double[] { 0, 222.667, 445.333, 445.333, 222.667,
				0, 0, 222.667, 445.333 };
		double[] baseY = new double[] { 0.000427246, 0, 0, 222.667, 222.667,
				222.667, 445.333, 445.333, 445.333 };

		String[] strPaths = new String[] {
				"0,1.33374 0,221.334 221.333,221.334 221.333,0.000427246 0,1.33374 ",
				"222.667,0 222.667,221.333 444,221.333 444,1.33337 222.667,0 ",
				"445.333,1.33337 445.333,221.333 666.667,221.333 666.667,0 666.667,0 446.667,1.33337 445.333,1.33337 ",
				"666.667,222.667 666.667,444 445.333,442.667 445.333,222.667 666.667,222.667 ",
				"222.667,222.667 444,222.667 442.667,444 222.667,444 222.667,222.667 ",
				"0,222.667 221.333,222.667 221.333,444 1.33333,444 0,222.667 ",
				"0,445.333 0,666.667 221.333,666.667 220,445.333 0,445.333 ",
				"222.667,446.667 222.667,666.667 444,666.667 444,445.333 444,445.333 222.667,448 222.667,446.667 ",
				"445.333,445.333 445.333,666.667 665.333,666.667 666.667,445.333 445.333,445.333 " };

		boolean[] slashNeeded = new boolean[] { false, false, false, false,
				false, false, false, false, false };

		Point[] initialRotationPoints = new Point[] { new Point(0, 0),
				new Point(0, 0), new Point(0, 0), new Point(0, 0),
				new Point(0, 0), new Point(0, 0), new Point(0, 0),
				new Point(0, 0), new Point(0, 0) };

		double[] picWidths = new double[] { 221.333, 221.333, 221.333, 221.333,
				221.333, 221.333, 221.333, 221.333, 221.333 };
		double[] picHeights = new double[] { 221.333, 221.333, 221.333, 221.333,
				221.333, 221.333, 221.333, 221.333, 221.333 };

		return new ShapeData(shapeIDs, widths, heights, baseX, baseY, strPaths,
				slashNeeded, initialRotationPoints, picWidths, picHeights);
	}

	/**
	 * Six ten-vertex outlines that all have their top vertex at x = 331.08 and shrink step by
	 * step. Paths 0 and 1 have the same outline but differ in slashNeeded, base point and picture
	 * size.
	 */
	public ShapeData buildShape10() {
		shapeSizes = new double[6];

		Integer[] shapeIDs = new Integer[] { 0 };
		double[] heights = new double[] { 665.333 };
		double[] widths = new double[] { 666.667 };

		double[] baseX = new double[] { 0, 102.25, 135.212, 174.555, 213.896,
				256.43 };
		double[] baseY = new double[] { 0, 94.1857, 125.535, 162.952, 200.368,
				240.819 };

		String[] strPaths = new String[] {
				"331.08,94.1857 401.792,237.464 559.911,260.44 445.496,371.968 472.506,529.447 331.08,455.096 189.655,529.447 216.664,371.968 102.25,260.44 260.368,237.464 331.08,94.1857",
				"331.08,94.1857 401.792,237.464 559.911,260.44 445.496,371.968 472.506,529.447 331.08,455.096 189.655,529.447 216.664,371.968 102.25,260.44 260.368,237.464 331.08,94.1857",
				"331.08,125.535 391.607,248.175 526.948,267.842 429.015,363.304 452.134,498.099 331.08,434.456 210.027,498.099 233.146,363.304 135.212,267.842 270.554,248.175 331.08,125.535",
				"331.08,162.952 379.45,260.958 487.606,276.674 409.343,352.962 427.819,460.681 331.08,409.824 234.342,460.681 252.818,352.962 174.555,276.674 282.711,260.958 331.08,162.952",
				"331.08,200.368 367.292,273.742 448.264,285.507 389.672,342.621 403.503,423.265 331.08,385.19 258.656,423.265 272.488,342.621 213.896,285.507 294.868,273.742 331.08,200.368",
				"331.08,240.819 354.148,287.56 405.731,295.056 368.406,331.44 377.218,382.814 331.08,358.558 284.943,382.814 293.755,331.44 256.43,295.056 308.012,287.56 331.08,240.819" };

		// Only path 0 is flagged.
		boolean[] slashNeeded = new boolean[] { true, false, false, false,
				false, false };

		// The only non-origin point equals the frame's width and height, 666.667 by 665.333.
		Point[] initialRotationPoints = new Point[] { new Point(666.667,
				665.333), new Point(0, 0), new Point(0, 0), new Point(0, 0),
				new Point(0, 0), new Point(0, 0) };

		double[] picWidths = new double[] { 666.667, 457.661, 391.736, 313.051,
				234.368, 149.301 };
		double[] picHeights = new double[] { 665.333, 435.261, 372.564, 297.729,
				222.896, 141.995 };

		return new ShapeData(shapeIDs, widths, heights, baseX, baseY, strPaths,
				slashNeeded, initialRotationPoints, picWidths, picHeights);
	}

	/**
	 * A full-frame outline followed by five nested four-vertex outlines around x = 335.195. Their
	 * picture sizes shrink from 444.779 to 164.048.
	 */
	public ShapeData buildShape11() {
		shapeSizes = new double[6];

		Integer[] shapeIDs = new Integer[] { 0 };
		// One of the two frames here that is not square: 668 wide and 670.667 high.
		double[] heights = new double[] { 670.667 };
		double[] widths = new double[] { 668 };

		double[] baseX = new double[] { 1.85745, 112.805, 150.404, 188.116,
				222.057, 253.171 };
		double[] baseY = new double[] { 1.74134, 114.944, 152.542, 190.255,
				225.768, 255.278 };

		String[] strPaths = new String[] {
				"1.86133,2.27734 1.86133,670.667 668.528,670.667 668.528,4 668.528,4 -5.24521e-006,0.416016 1.86133,2.27734 ",
				"335.195,114.944 112.805,337.333 335.195,559.721 557.584,337.333 335.195,114.944 ",
				"335.195,152.542 150.404,337.333 335.195,522.124 519.985,337.333 335.195,152.542 ",
				"335.195,190.255 188.116,337.333 335.195,484.411 482.273,337.333 335.195,190.255 ",
				"335.195,225.768 222.057,338.906 335.195,452.043 448.332,338.906 335.195,225.768 ",
				"335.195,255.309 253.171,337.333 335.195,419.358 417.219,337.333 417.219,337.333 335.195,253.451 335.195,255.309 " };

		boolean[] slashNeeded = new boolean[] { false, false, false, false,
				false, false };

		Point[] initialRotationPoints = new Point[] { new Point(0, 0),
				new Point(0, 0), new Point(0, 0), new Point(0, 0),
				new Point(0, 0), new Point(0, 0) };

		double[] picWidths = new double[] { 666.671, 444.779, 369.581, 294.157,
				226.275, 164.048 };
		double[] picHeights = new double[] { 668.925, 444.777, 369.581, 294.156,
				226.275, 164.080 };

		return new ShapeData(shapeIDs, widths, heights, baseX, baseY, strPaths,
				slashNeeded, initialRotationPoints, picWidths, picHeights);
	}

	/**
	 * A full-frame outline plus four 177.345-unit squares placed step by step from the top-left
	 * toward the bottom-right.
	 */
	public ShapeData buildShape12() {
		shapeSizes = new double[5];

		Integer[] shapeIDs = new Integer[] { 0 };
		double[] heights = new double[] { 666.667 };
		double[] widths = new double[] { 666.667 };

		double[] baseX = new double[] { 0, 24.588, 166.192, 312.468, 462.131 };
		double[] baseY = new double[] { 0, 23.5747, 169.715, 318.257, 465.47 };

		String[] strPaths = new String[] {
				"0,666.667 666.667,666.667 666.667,1.00006 0,0 0,666.667 ",
				"24.588,200.92 201.933,199.92 201.933,23.5747 24.588,23.5747 24.588,200.92 ",
				"166.192,347.06 342.537,347.06 343.537,169.715 166.192,169.715 166.192,347.06 ",
				"312.468,495.603 489.813,494.603 489.813,318.257 312.468,318.257 312.468,495.603 ",
				"462.145,466.668 462.145,643.013 639.49,643.013 639.49,465.668 639.49,465.668 460.286,464.809 462.145,466.668 " };

		boolean[] slashNeeded = new boolean[] { false, false, false, false,
				false };

		Point[] initialRotationPoints = new Point[] { new Point(0, 0),
				new Point(0, 0), new Point(0, 0), new Point(0, 0),
				new Point(0, 0) };

		double[] picWidths = new double[] { 666, 177.345, 177.345, 177.345,
				177.360 };
		double[] picHeights = new double[] { 666, 177.345, 177.345, 177.345,
				177.543 };

		return new ShapeData(shapeIDs, widths, heights, baseX, baseY, strPaths,
				slashNeeded, initialRotationPoints, picWidths, picHeights);
	}

	/**
	 * Paths 0 and 1 share the same top-left square outline, but path 0 has picture size 668,
	 * slashNeeded true and rotation point (668, 668). The rest are three more corner squares and a
	 * centre square, each 255.556 units.
	 */
	public ShapeData buildShape13() {
		shapeSizes = new double[6];

		Integer[] shapeIDs = new Integer[] { 0 };
		double[] heights = new double[] { 668 };
		double[] widths = new double[] { 668 };

		double[] baseX = new double[] { 0, 25.296, 386.629, 25.296, 386.629,
				205.556 };
		double[] baseY = new double[] { 0, 28.7027, 28.7027, 382.036, 382.037,
				207.519 };

		String[] strPaths = new String[] {
				"25.296,284.259 280.852,284.259 280.852,28.7027 25.296,29.7028 25.296,284.259 ",
				"25.296,284.259 280.852,284.259 280.852,28.7027 25.296,29.7028 25.296,284.259 ",
				"386.629,284.259 642.185,284.259 641.185,29.7028 386.629,28.7027 386.629,284.259 ",
				"25.296,637.592 280.852,637.592 279.852,382.036 25.296,382.036 25.296,637.592 ",
				"642.185,382.037 387.629,382.037 386.629,637.593 642.185,637.593 642.185,382.037 ",
				"205.556,463.075 461.112,462.075 461.112,207.519 205.556,207.519 205.556,463.075 " };

		// As in buildShape10, the flagged path is the one whose rotation point equals the frame
		// size.
		boolean[] slashNeeded = new boolean[] { true, false, false, false,
				false, false };

		Point[] initialRotationPoints = new Point[] { new Point(668, 668),
				new Point(0, 0), new Point(0, 0), new Point(0, 0),
				new Point(0, 0), new Point(0, 0) };

		double[] picWidths = new double[] { 668, 255.556, 255.556, 255.556,
				255.556, 255.556 };
		double[] picHeights = new double[] { 668, 255.556, 255.556, 255.556,
				255.556, 255.556 };

		return new ShapeData(shapeIDs, widths, heights, baseX, baseY, strPaths,
				slashNeeded, initialRotationPoints, picWidths, picHeights);
	}

	/**
	 * Four paths: a bottom-right triangle, a top-left triangle, and two quadrilaterals covering
	 * the right and left halves. Paths 2 and 3 report the full 666.667 picture size.
	 */
	public ShapeData buildShape14() {
		Integer[] shapeIDs = new Integer[] { 0 };
		double[] heights = new double[] { 666.667 };
		double[] widths = new double[] { 666.667 };

		double[] baseX = new double[] { 333.333, -1.81641, 333.333, -1.81641 };
		double[] baseY = new double[] { 333.333, -0.000488281, -0.000488281,
				-0.000488281 };

		String[] strPaths = new String[] {
				"333.333,666.667 666.667,666.667 666.667,333.333 333.333,666.667",
				"333.333,-0.000488281 -1.81641,1.33417 -1.81641,333.333 333.333,-0.000488281",
				"333.333,-0.000488281 333.333,666.666 666.667,333.333 665.332,-0.000488281 333.333,-0.000488281",
				"333.333,-0.000488281 -1.81641,333.333 -1.81641,666.666 333.333,666.666 333.333,-0.000488281" };

		boolean[] slashNeeded = new boolean[] { false, false, false, false };

		Point[] initialRotationPoints = new Point[] { new Point(0, 0),
				new Point(0, 0), new Point(0, 0), new Point(0, 0) };

		double[] picWidths = new double[] { 333.333, 333.333, 666.667, 666.667 };
		double[] picHeights = new double[] { 333.333, 333.333, 666.667, 666.667 };

		return new ShapeData(shapeIDs, widths, heights, baseX, baseY, strPaths,
				slashNeeded, initialRotationPoints, picWidths, picHeights);
	}

	/**
	 * Four stacked outlines: the full frame, a four-vertex outline touching the frame's midlines,
	 * a box of about 305 units, and a thirteen-point closed outline centred near (333, 334).
	 */
	public ShapeData buildShape15() {
		Integer[] shapeIDs = new Integer[] { 0 };
		double[] heights = new double[] { 666.667 };
		double[] widths = new double[] { 666.667 };

		double[] baseX = new double[] { 0, 0, 179.518, 247.962 };
		double[] baseY = new double[] { 0, 3.80933, 180.144, 249.213 };

		String[] strPaths = new String[] {
				"0,0 0,666.667 666.667,666.667 666.667,1.33472 0,0 ",
				"0,333.792 331.832,663.775 661.816,333.792 331.832,3.80933 0,333.792 ",
				"484.147,486.107 179.518,486.107 179.518,180.144 484.147,181.478 484.147,486.107 ",
				"418.739,333.936 418.739,380.726 379.474,418.658 332.683,418.658 285.892,418.658 247.962,380.726 247.962,333.936 247.962,287.145 285.892,249.213 332.683,249.213 379.474,249.213 418.739,287.145 418.739,333.936 " };

		boolean[] slashNeeded = new boolean[] { false, false, false, false };

		Point[] initialRotationPoints = new Point[] { new Point(0, 0),
				new Point(0, 0), new Point(0, 0), new Point(0, 0) };

		double[] picWidths = new double[] { 666.667, 661.816, 304.629, 170.777 };
		double[] picHeights = new double[] { 666.667, 659.965, 305.963, 169.445 };

		return new ShapeData(shapeIDs, widths, heights, baseX, baseY, strPaths,
				slashNeeded, initialRotationPoints, picWidths, picHeights);
	}

	/**
	 * Sets up the window, the ads, the sizes of the layout sections, the buttons, the first layout
	 * (buildShape1) and the thumbnail strip, in that order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView; Android throws if they are
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Must come before any findViewById call below, which would return null without the
		// inflated layout.
		setContentView(R.layout.activity_crazy_effect);

		// 새로 생성한 단위광고 관련 추가
		adView = new AdView(this);
		// The banner and interstitial ids are read once here and reused below.
		adConfig = new AdsConfig();
		bannerAdUnitId = adConfig.getBanner();
		interstitialAdUnitId = adConfig.getInterstitial();

		// 새로 생성한 단위광고 관련 설정
		adView.setAdSize(AdSize.BANNER);
		// The ad size and unit id are set before loadAd, since the ad view needs both to make a
		// request.
		adView.setAdUnitId(bannerAdUnitId);

		// The banner goes into the adMobView container from the inflated layout rather than into
		// baseLayout.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adMobView);
		AdRequest adRequest = new AdRequest.Builder().build();

		// Loading runs in the background; the view is added right away and shows the ad once it
		// arrives.
		adView.loadAd(adRequest);
		layout.addView(adView);

		// 전면 광고부분
		interstitialAd = new InterstitialAd(this);

		// Insert the Ad Unit ID
		interstitialAd.setAdUnitId(interstitialAdUnitId);

		// A separate request for the interstitial; it starts loading now so it may be ready when
		// the delayed check below runs.
		AdRequest adRequest2 = new AdRequest.Builder()

		.build();

		// Begin loading your interstitial.
		interstitialAd.loadAd(adRequest2);

		// 핸들러 추가 3초 후 실행
		Handler handler = new Handler();
		// The interstitial is shown once, 3 seconds after creation, and only if the screen is still
		// open and the ad has finished loading by then. If it is still loading at that moment it is
		// never shown.
		handler.postDelayed(new Runnable() {
			public void run() {
				if (!isFinishing() && interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		}, 3000);

		// Pixel size of the default display, used by all the section sizes that follow.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		// The square area that holds the collage view; the next button captures its drawing cache.
		baseLayout = (LinearLayout) findViewById(R.id.crazy_effect_base);

		// Width by width, so the collage area is square and fills the screen's width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				screenWidth, screenWidth);
		baseLayout.setLayoutParams(lp);

		LinearLayout first = (LinearLayout) findViewById(R.id.first_layout);
		LinearLayout second = (LinearLayout) findViewById(R.id.second_layout);
		LinearLayout third = (LinearLayout) findViewById(R.id.third_layout);
		// The top and bottom sections each get 10% of the height; on a 1080 by 1920 screen that is
		// 1920 * 10 / 100 = 192 pixels. The multiply comes before the divide, so only one
		// truncation happens.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				screenWidth, screenHeight * 10 / 100);
		// The middle section gets what is left after the square and the two 10% sections: on 1080
		// by 1920, 1920 - 1080 - 384 = 456. It is positive only when the height is more than 1.25
		// times the width.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				screenWidth, screenHeight - screenWidth - screenHeight * 20
						/ 100);
		first.setLayoutParams(lp1);
		second.setLayoutParams(lp2);
		third.setLayoutParams(lp1);

		// Both buttons are squares of 6% of the screen height, for example 1920 * 6 / 100 = 115
		// pixels.
		ImageView back = (ImageView) findViewById(R.id.back);
		LinearLayout.LayoutParams lp_back = new LinearLayout.LayoutParams(
				screenHeight * 6 / 100, screenHeight * 6 / 100);
		back.setLayoutParams(lp_back);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes this screen and returns to the previous activity on the back stack.
				finish();
			}
		});

		ImageView next = (ImageView) findViewById(R.id.next);
		LinearLayout.LayoutParams lp_next = new LinearLayout.LayoutParams(
				screenHeight * 6 / 100, screenHeight * 6 / 100);
		next.setLayoutParams(lp_next);

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Turning the cache off discards any bitmap built earlier. Turning it back on lets
				// getDrawingCache draw the current content instead of a stale capture.
				baseLayout.setDrawingCacheEnabled(false);
				baseLayout.setDrawingCacheEnabled(true);

				// Assigned before startActivity, so the field already holds the capture when
				// SaveConfirm starts.
				AppState.drawingCache = baseLayout.getDrawingCache();

				Intent intent = new Intent(ActivityCrazyEffect.this,
						SaveConfirm.class);
				startActivity(intent);
			}
		});

		// The static shapes list is filled before the first CollageView is built, and the same
		// order is kept on every thumbnail tap.
		loadShape(buildShape1());

		// This activity is passed as both arguments to the view.
		drawView = new CollageView(this, this);
		baseLayout.addView(drawView);

		// The adapter gets fifteen drawable ids, one per buildShapeN, and a size equal to the
		// middle section's height computed above.
		TwoWayView shapeSelectionView = (TwoWayView) findViewById(R.id.shape_selection);
		shapeSelectionView.setAdapter(new ResourceImageAdapter(this,
				new Integer[] { R.drawable.img_1, R.drawable.img_2,
						R.drawable.img_3, R.drawable.img_4, R.drawable.img_5,
						R.drawable.img_6, R.drawable.img_7, R.drawable.img_8,
						R.drawable.img_9, R.drawable.img_10, R.drawable.img_11,
						R.drawable.img_12, R.drawable.img_13, R.drawable.img_14,
						R.drawable.img_15 }, screenHeight - screenWidth
						- screenHeight * 20 / 100));

		shapeSelectionView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						// The old view is detached before shapes is refilled, so no view from the
						// earlier layout stays in baseLayout.
						baseLayout.removeView(drawView);
						// Position n selects buildShape(n + 1); the order of the cases must match
						// the drawable order given to the adapter.
						switch (position) {
						case 0:
							loadShape(buildShape1());
							break;
						case 1:
							loadShape(buildShape2());
							break;
						case 2:
							loadShape(buildShape3());
							break;
						case 3:
							loadShape(buildShape4());
							break;
						case 4:
							loadShape(buildShape5());
							break;
						case 5:
							loadShape(buildShape6());
							break;
						case 6:
							loadShape(buildShape7());
							break;
						case 7:
							loadShape(buildShape8());
							break;
						case 8:
							loadShape(buildShape9());
							break;
						case 9:
							loadShape(buildShape10());
							break;
						case 10:
							loadShape(buildShape11());
							break;
						case 11:
							loadShape(buildShape12());
							break;
						case 12:
							loadShape(buildShape13());
							break;
						case 13:
							loadShape(buildShape14());
							break;
						case 14:
							loadShape(buildShape15());
							break;
						// An unknown position leaves shapes unchanged, but a new view is still
						// built from it below.
						default:
							break;
						}

						// A new view is created instead of reusing the old one, so it is built
						// after shapes already holds the selected layout.
						drawView = new CollageView(ActivityCrazyEffect.this,
								ActivityCrazyEffect.this);
						baseLayout.addView(drawView);
					}
				});

	}

}
