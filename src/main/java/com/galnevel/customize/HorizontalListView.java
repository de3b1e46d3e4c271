/*
 * Horizontal AdapterView that keeps one child per adapter item. A data change or a new adapter
 * marks the children for rebuilding. onLayout then re-creates the children, measures each from its
 * LayoutParams, clamps the scroll offset and places the children side by side. Drags change
 * mOffsetX and request a new layout, and taps are matched to a child by x position.
 */
package com.galnevel.customize;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * List that lays its rows out left to right, each at its own LayoutParams size, and scrolls
 * sideways when dragged.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Pixels scrolled past the left edge. onLayout keeps it between 0 and the total child width
	 * minus the view width.
	 */
	private int mOffsetX = 0;
	/**
	 * Starts true so that the first layout builds the children.
	 */
	private boolean mDataChanged = true;
	private GestureDetector mGesture;

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// The children are rebuilt at the next layout while the scroll position is kept.
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			// An invalidated data set also returns the list to its start.
			mOffsetX = 0;
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, which raises the offset and
				// reveals later rows. The cast drops fractional pixels.
				mOffsetX += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// The child index is passed as the adapter position. This holds because onLayout
				// adds exactly one child per position, starting at 0.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mDataObserver);
		mAdapter = adapter;
		if (mAdapter != null)
			mAdapter.registerDataSetObserver(mDataObserver);
		// A new adapter shows from the start, with no children until the next layout.
		mOffsetX = 0;
		removeAllViewsInLayout();
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first, then the gesture detector always sees it. The result is
		// true if either one handled it.
		boolean handled = super.dispatchTouchEvent(ev);
		return mGesture.onTouchEvent(ev) || handled;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null)
			return;
		if (mDataChanged) {
			// Old rows are handed back to the adapter to be bound again.
			ArrayList<View> old = new ArrayList<View>();
			for (int i = 0; i < getChildCount(); i++)
				old.add(getChildAt(i));
			removeAllViewsInLayout();
			for (int i = 0; i < mAdapter.getCount(); i++) {
				// The old child at the same index is offered as convertView, so the adapter can
				// rebind it.
				View child = mAdapter.getView(i, i < old.size() ? old.get(i) : null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null)
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				addViewInLayout(child, -1, params, true);
			}
			mDataChanged = false;
		}
		int width = right - left, height = bottom - top, total = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// A fixed width is exact, MATCH_PARENT takes the whole view width, and WRAP_CONTENT is
			// measured with no limit.
			int w = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int h = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(height, lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
			child.measure(w, h);
			total += child.getMeasuredWidth();
		}
		// For example, with a total of 900, a width of 400 and an offset of 700, the offset
		// becomes 500. With a total below the width the upper bound is negative, and max makes the
		// offset 0.
		mOffsetX = Math.max(0, Math.min(mOffsetX, total - width));
		// Children start at the negative offset and sit edge to edge, each at the top and at its
		// measured height.
		int x = -mOffsetX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}
}
