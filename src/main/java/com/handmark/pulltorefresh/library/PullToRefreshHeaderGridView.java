/*
 * Wraps a grid that supports headers in the pull-to-refresh framework as a vertically pulled view.
 * The inner grid sends empty-view calls to the outer wrapper, which places the view and calls back
 * through setEmptyViewInternal. It also reports every overscroll to OverscrollHelper, so pulling
 * past the edge can drive the refresh header.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.weldatia.widget.HeaderGridView;

/**
 * 下拉刷新的 HeaderGridView，做法同 PullToRefreshGridView。
 */
public class PullToRefreshHeaderGridView extends PullToRefreshAdapterViewBase<HeaderGridView> {

	public PullToRefreshHeaderGridView(Context context) {
		super(context);
	}

	public PullToRefreshHeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected final HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
		// A fixed resource id lets the platform save and restore the grid's view state when it is
		// recreated.
		final HeaderGridView gv = new InternalHeaderGridView(context, attrs);
		// Use Generated ID (from res/values/ids.xml)
		gv.setId(R.id.gridview);
		return gv;
	}

	final class InternalHeaderGridView extends HeaderGridView implements EmptyViewMethodAccessor {

		public InternalHeaderGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Goes to the wrapper rather than to the grid itself; the wrapper reaches the grid's
			// own version through setEmptyViewInternal.
			PullToRefreshHeaderGridView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			// The grid's own overscroll result is computed first and returned unchanged; the
			// helper only reacts to the deltas.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
					scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

			// Does all of the hard work...
			OverscrollHelper.overScrollBy(PullToRefreshHeaderGridView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

			return returnValue;
		}
	}
}
