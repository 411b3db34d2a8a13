/*
 * Keeps the headers in a list, in display order. When the adapter is set, it wraps the caller's
 * adapter in HeaderAdapter. HeaderAdapter gives the first headers × columns positions to header
 * cells and offsets every later position onto the wrapped adapter. The column count is read again
 * on every call, so the mapping follows the grid's current column count.
 */
package com.zennetor.android.library.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView with full-width header rows above the items. Each header takes a whole row: its
 * first cell holds the header, stretched to the grid's width, and the rest of the row is empty.
 * Headers must be added before setAdapter. getAdapter().getItem() returns a header's data for
 * header cells (null for the filler cells), so click positions line up with the wrapped adapter.
 */
public class HeaderGridView extends GridView {

	/**
	 * HeaderAdapter reads this list live, so its counts and position mapping depend on the current
	 * list size.
	 */
	private final ArrayList<HeaderRow> _headers = new ArrayList<HeaderRow>();

	/**
	 * The container is the one view shown for this header. The data is what getItem returns for
	 * its first cell, and the flag decides whether that cell can be clicked.
	 */
	private static class HeaderRow {
		FrameLayout container;
		Object data;
		boolean isSelectable;
	}

	public HeaderGridView(Context context) {
		super(context);
	}

	public void addHeaderView(View v, Object data, boolean isSelectable) {
		HeaderRow row = new HeaderRow();
		row.container = new FrameLayout(getContext()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// Before the grid is first measured this width is zero or less, and the header
				// then keeps the spec the grid passed in.
				int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
				if (width > 0) {
					// GridView would give the cell only one column's width; EXACTLY forces the
					// header across the full content width.
					widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
				}
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		};
		row.container.addView(v);
		row.data = data;
		row.isSelectable = isSelectable;
		_headers.add(row);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Without headers, or with a null adapter, the adapter is set unwrapped, so positions then
		// match the caller's adapter exactly.
		super.setAdapter(adapter == null || _headers.isEmpty() ? adapter : new HeaderAdapter(adapter));
	}

	private class HeaderAdapter extends BaseAdapter {
		private final ListAdapter _adapter;

		HeaderAdapter(ListAdapter adapter) {
			_adapter = adapter;
		}

		private int getColumns() {
			// getNumColumns can return AUTO_FIT (-1) before the grid has laid out, and the floor
			// of 1 keeps the division and modulo below valid.
			return Math.max(1, getNumColumns());
		}

		private int getHeaderCells() {
			// For example, 2 headers in a 3-column grid take 6 cells, positions 0 to 5.
			return _headers.size() * getColumns();
		}

		@Override
		public int getCount() {
			return getHeaderCells() + _adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			if (position < getHeaderCells()) {
				// With 3 columns, position 3 is the first cell of header 1 and returns its data,
				// while position 4 is a filler and returns null.
				return position % getColumns() == 0 ? _headers.get(position / getColumns()).data : null;
			}
			// Continuing the example, position 6 maps to item 0 of the wrapped adapter.
			return _adapter.getItem(position - getHeaderCells());
		}

		@Override
		public long getItemId(int position) {
			// Header and filler cells have no id of their own and share -1.
			return position < getHeaderCells() ? -1 : _adapter.getItemId(position - getHeaderCells());
		}

		@Override
		public boolean hasStableIds() {
			return _adapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Filler cells are always disabled, so not every item is enabled.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			if (position < getHeaderCells()) {
				// A filler cell is never enabled; a header cell is enabled only when its row was
				// added as selectable.
				return position % getColumns() == 0 && _headers.get(position / getColumns()).isSelectable;
			}
			return _adapter.isEnabled(position - getHeaderCells());
		}

		@Override
		public int getViewTypeCount() {
			// Header cells use ITEM_VIEW_TYPE_IGNORE, so they need no type of their own and the
			// wrapped adapter's count is used as is.
			return _adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			// IGNORE keeps GridView from recycling header containers or fillers into the wrapped
			// adapter's getView.
			return position < getHeaderCells() ? ITEM_VIEW_TYPE_IGNORE : _adapter.getItemViewType(position - getHeaderCells());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= getHeaderCells()) {
				return _adapter.getView(position - getHeaderCells(), convertView, parent);
			}
			// The same container instance is returned every time, so each header view has exactly
			// one parent.
			final FrameLayout header = _headers.get(position / getColumns()).container;
			if (position % getColumns() == 0) {
				return header;
			}
			// Filler cell: as tall as the header beside it, drawing nothing.
			View filler = new View(getContext()) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					// The filler copies the header's last measured height, so the row's other
					// cells match it.
					setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
				}
			};
			filler.setVisibility(INVISIBLE);
			return filler;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go to the wrapped adapter, so its changes refresh the grid; adding a
			// header sends no notification.
			_adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			_adapter.unregisterDataSetObserver(observer);
		}
	}
}
