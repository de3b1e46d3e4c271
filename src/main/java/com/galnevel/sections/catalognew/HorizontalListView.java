/*
 * The adapter's DataSetObserver calls addChildren, which discards every child and asks the adapter
 * for a fresh view per item with no view reuse, so the cost of each change grows with the item
 * count. The click listener is read only at click time, so it can be set before or after the
 * adapter.
 */
package com.galnevel.sections.catalognew;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Lays out one child per adapter item side by side (it sits inside a HorizontalScrollView), so
 * getChildAt(position) is the view of that item. Rebuilt whenever the adapter's data changes.
 */
public class HorizontalListView extends LinearLayout {

	private ListAdapter mAdapter;
	private HorizontalListViewItemClickListener mOnItemClickListener;

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			addChildren();
		}

		@Override
		public void onInvalidated() {
			addChildren();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unregistered so that its later changes no longer rebuild this view.
		// The new adapter must not be null, because the next lines call it.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mDataObserver);
		addChildren();
	}

	private void addChildren() {
		removeAllViews();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// Copied to a final local so that each child's listener reports its own position.
			final int position = i;
			View child = mAdapter.getView(i, null, this);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(HorizontalListView.this, v, position);
					}
				}
			});
			addView(child);
		}
	}

	public void setOnItemClickListener(HorizontalListViewItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public HorizontalListViewItemClickListener getOnItemClickListener() {
		return mOnItemClickListener;
	}

	public interface HorizontalListViewItemClickListener {
		void onItemClick(HorizontalListView parent, View view, int position);
	}
}
