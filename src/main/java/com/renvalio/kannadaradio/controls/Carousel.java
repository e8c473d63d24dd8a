/*
 * Places its image children on a ring by each one's angle from the selected index, recomputed on
 * every layout pass, and reorders drawing so nearer images cover farther ones. The constructor
 * makes one ImageView per drawable and routes its tap to the base class's item click. setSelection
 * stores the index, asks for a new layout and reports the change; the first layout posts one
 * report for the starting index.
 */
package com.renvalio.kannadaradio.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;

/**
 * Shows the images of android:entries (an array of drawables) on a ring: the selected one in
 * front, centred and largest, the others smaller and behind it. A tap on an image reports an item
 * click; setSelection turns the ring.
 */
public class Carousel extends MyAdapter<Adapter> {
	/**
	 * Index of the child placed at angle 0, in front; starts at 0.
	 */
	private int selected = 0;
	/**
	 * Set by the first onLayout so that the initial selection is reported exactly once.
	 */
	private boolean laidOut = false;

	public Carousel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChildrenDrawingOrderEnabled(true);
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.entries });
		// The entries attribute is read as an array resource id and opened as a typed array, so
		// each item can be loaded as a drawable.
		TypedArray images = getResources().obtainTypedArray(attributes.getResourceId(0, 0));
		attributes.recycle();
		for (int i = 0; i < images.length(); i++) {
			// Final copy of i so that each click listener reports its own position.
			final int position = i;
			ImageView image = new ImageView(context);
			image.setImageDrawable(images.getDrawable(i));
			image.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					performItemClick(v, position);
				}
			});
			addView(image);
		}
		images.recycle();
	}

	/**
	 * Brings the item at position to the front and, when the selection changed, reports it.
	 */
	public void setSelection(int position) {
		if (position == selected) {
			return;
		}
		selected = position;
		// requestLayout moves the children to their new angles, and invalidate redraws them in the
		// new depth order.
		requestLayout();
		invalidate();
		fireSelected(position);
	}

	/** The item's angle on the ring, 0 for the selected one in front. */
	private double angle(int position) {
		// For example, with 5 children and selected 0, child 1 sits at 72 degrees and child 4 at
		// 288 degrees, which is -72, so the ring wraps around.
		return 2 * Math.PI * (position - selected) / getChildCount();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l, height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			double angle = angle(i);
			// 1 in front down to 0.2 at the back of the ring.
			int size = (int) (Math.min(width / 2, height) * (0.6 + 0.4 * Math.cos(angle)));
			// At angle 0 the child is centred. At ±90 degrees its centre is (width - size) / 2
			// from the middle, so its outer edge touches the view's edge.
			int centreX = width / 2 + (int) (Math.sin(angle) * (width - size) / 2);
			// Seen from a little above: the back of the ring stands higher.
			int top = (height - size) / 2 - (int) ((1 - Math.cos(angle)) * height / 8);
			View child = getChildAt(i);
			// Measured EXACTLY at size in both directions, so each ImageView is square before it
			// is placed.
			child.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
			child.layout(centreX - size / 2, top, centreX + size / 2, top + size);
		}
		// Like an AdapterView, report the first selection once laid out.
		if (!laidOut) {
			laidOut = true;
			// Posted rather than called directly, so listeners run after this layout pass has
			// ended.
			post(new Runnable() {
				public void run() {
					fireSelected(selected);
				}
			});
		}
	}

	/** Draws from the back of the ring to the front. */
	@Override
	protected int getChildDrawingOrder(int childCount, int drawingPosition) {
		// For each child, counts the children with a smaller cos, which are farther back, breaking
		// ties by index. The child with exactly drawingPosition children behind it is drawn at
		// that slot, so the back is drawn first. This costs O(n²) per call.
		for (int i = 0; i < childCount; i++) {
			double own = Math.cos(angle(i));
			int behind = 0;
			for (int j = 0; j < childCount; j++) {
				double depth = Math.cos(angle(j));
				if (depth < own || (depth == own && j < i)) {
					behind++;
				}
			}
			if (behind == drawingPosition) {
				return i;
			}
		}
		// Ordering by depth and then by index gives each child a distinct count from 0 to
		// childCount - 1, so this line is only a fallback.
		return drawingPosition;
	}
}
