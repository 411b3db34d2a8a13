/*
 * Creates one child per adapter item during layout, with no recycling. Children are placed left to
 * right at their natural widths, and the row scrolls by the view's own scrollX, kept between 0 and
 * _maxScrollX. A GestureDetector turns drags into direct scrolls and flings into a Scroller run,
 * which computeScroll advances frame by frame. Any data change drops all children and scrolls back
 * to 0, and the next layout rebuilds them.
 */
package com.zennetor.android.library.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * A horizontal row of all the adapter's views that scrolls and flings sideways. Taps on an item
 * go to the OnItemClickListener with this view as the parent. When the row sits inside a vertical
 * ListView (passed in, may be null), a sideways drag stops that list from taking the gesture.
 * Optional arrow panels are shown while there is more to scroll toward their side.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	private ListAdapter _adapter;
	private final ListView _parentListView;
	private RelativeLayout _leftArrow;
	private RelativeLayout _rightArrow;
	/**
	 * Content width plus padding, minus the view's width; updated on every layout and 0 when
	 * everything fits.
	 */
	private int _maxScrollX;
	private final Scroller _scroller;
	private final GestureDetector _gestureDetector;

	/**
	 * Both callbacks drop the children, so the next layout recreates the full set from the
	 * adapter.
	 */
	private final DataSetObserver _dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}
	};

	public HorizontialListView(Context context, ListView parentListView) {
		super(context);
		_parentListView = parentListView;
		_scroller = new Scroller(context);
		_gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops any running fling, and returning true lets the detector go on to
				// report scrolls, flings and taps.
				_scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Only a mostly sideways drag keeps the parent list from taking over; vertical
				// drags are left for it.
				if (_parentListView != null && Math.abs(distanceX) > Math.abs(distanceY)) {
					_parentListView.requestDisallowInterceptTouchEvent(true);
				}
				// distanceX is the previous x minus the new x, so a 10px drag to the left gives
				// +10 and moves the content 10px further along.
				scrollTo(clampScroll(getScrollX() + (int) distanceX), 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The velocity is negated because the scroll offset moves against the finger, and
				// the fling is bounded to 0 to _maxScrollX.
				_scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, _maxScrollX, 0, 0);
				// Schedules a redraw, which calls computeScroll to step the fling.
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Turns the touch point into content coordinates: a tap at x 50 with scrollX 200
				// tests x 250 against the child edges.
				float x = e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						// Children are added in adapter order, so a child's index is also its
						// adapter position.
						performItemClick(child, i, _adapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	/**
	 * The panels are shown or hidden (GONE) as the row scrolls.
	 */
	public void setArrows(RelativeLayout leftArrow, RelativeLayout rightArrow) {
		_leftArrow = leftArrow;
		_rightArrow = rightArrow;
		updateArrows();
	}

	@Override
	public ListAdapter getAdapter() {
		return _adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The observer leaves the old adapter so its changes no longer reset this row.
		if (_adapter != null) {
			_adapter.unregisterDataSetObserver(_dataObserver);
		}
		_adapter = adapter;
		if (_adapter != null) {
			_adapter.registerDataSetObserver(_dataObserver);
		}
		reset();
	}

	@Override
	public View getSelectedView() {
		// The row tracks no selected item.
		return null;
	}

	/**
	 * Scrolls so the item at the position starts at the left edge.
	 */
	@Override
	public void setSelection(int position) {
		// The index is the adapter position; before the first layout there are no children and
		// nothing happens.
		View child = getChildAt(position);
		if (child != null) {
			scrollTo(clampScroll(child.getLeft() - getPaddingLeft()), 0);
		}
	}

	private void reset() {
		_scroller.forceFinished(true);
		// Children are removed without a layout pass of their own; requestLayout below then
		// rebuilds them in onLayout.
		removeAllViewsInLayout();
		scrollTo(0, 0);
		requestLayout();
		invalidate();
	}

	private int clampScroll(int x) {
		return Math.max(0, Math.min(x, _maxScrollX));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (_adapter == null) {
			return;
		}
		// A reset leaves no children, so any data change makes the count differ and triggers a
		// full rebuild here.
		if (getChildCount() != _adapter.getCount()) {
			removeAllViewsInLayout();
			for (int i = 0; i < _adapter.getCount(); i++) {
				// There is no recycling: each view is made fresh with a null convertView.
				View child = _adapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				// The true flag skips the layout request that addView would make, which would
				// otherwise start layout again from inside onLayout.
				addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
			}
		}
		// Children get the inner height exactly, less the top and bottom padding.
		int height = bottom - top - getPaddingTop() - getPaddingBottom();
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		// An UNSPECIFIED width lets each child take its natural width instead of being squeezed
		// into the row.
		int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			child.measure(getChildMeasureSpec(widthSpec, 0, params.width), getChildMeasureSpec(heightSpec, 0, params.height));
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// For example, children ending at x 900, 10px of right padding and a 400px-wide view give
		// a limit of 510.
		_maxScrollX = Math.max(0, x + getPaddingRight() - (right - left));
		// Pulls the offset back inside the limit when the content has shrunk.
		scrollTo(clampScroll(getScrollX()), 0);
		updateArrows();
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset is false once the fling ends, which stops the redraw loop.
		if (_scroller.computeScrollOffset()) {
			scrollTo(_scroller.getCurrX(), 0);
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Every change of offset, whether from a drag, a fling or a clamp, refreshes the arrows.
		updateArrows();
	}

	private void updateArrows() {
		if (_leftArrow != null) {
			// The left arrow shows once the row has scrolled away from its start.
			_leftArrow.setVisibility(getScrollX() > 0 ? View.VISIBLE : View.GONE);
		}
		if (_rightArrow != null) {
			// The right arrow hides at _maxScrollX, so it stays hidden when all content fits.
			_rightArrow.setVisibility(getScrollX() < _maxScrollX ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The row takes every touch: items are reached through the tap handling above.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Because onDown returns true, the detector claims the gesture from its first touch.
		return _gestureDetector.onTouchEvent(event);
	}
}
