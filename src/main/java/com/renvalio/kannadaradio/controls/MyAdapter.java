/*
 * Base ViewGroup that keeps one click listener and one selection listener, each replaced by its
 * setter. Subclasses do the layout and call performItemClick and fireSelected, which forward to
 * the listeners with the position passed as both position and id. Either call does nothing while
 * its listener is null.
 */
package com.renvalio.kannadaradio.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * AdapterView-like base of the carousel: it holds the item click and selection listeners and calls
 * them with the item's position, which also serves as its id.
 */
public abstract class MyAdapter<T extends Adapter> extends ViewGroup {

	/**
	 * Mirrors AdapterView's click callback, but takes this class as the parent.
	 */
	public interface OnItemClickListener {
		void onItemClick(MyAdapter<?> parent, View view, int position, long id);
	}

	public interface OnItemSelectedListener {
		void onItemSelected(MyAdapter<?> parent, View view, int position, long id);

		void onNothingSelected(MyAdapter<?> parent);
	}

	/**
	 * One listener of each kind: a second setter call replaces the first, and null turns reporting
	 * off.
	 */
	private OnItemClickListener onItemClickListener;
	private OnItemSelectedListener onItemSelectedListener;

	public MyAdapter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	protected void performItemClick(View view, int position) {
		if (onItemClickListener != null) {
			// The position is passed again as the id, widened to long.
			onItemClickListener.onItemClick(this, view, position, position);
		}
	}

	/**
	 * Reports the item at position as selected, or nothing selected where no item stands there.
	 */
	protected void fireSelected(int position) {
		if (onItemSelectedListener == null) {
			return;
		}
		// Positions outside the children, for example -1, or 5 when there are five children, give
		// onNothingSelected instead of passing a null view.
		if (position >= 0 && position < getChildCount()) {
			onItemSelectedListener.onItemSelected(this, getChildAt(position), position, position);
		} else {
			onItemSelectedListener.onNothingSelected(this);
		}
	}
}
