/*
 * Keeps an ordered list of category names and shows them in one bold, black text view, joined with
 * " / " separators and able to handle link taps. After each add or remove, the widget grows or
 * shrinks the text view and two header layouts. It measures the text's single-line pixel width
 * against the view width times the lines already allotted. The sizes it measures against are read
 * from the live views on the first resize attempt, so the views must already be laid out for any
 * resizing to happen.
 */
package com.zennetor.android.library.widgets.breadcrumbs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.RelativeLayout;

import com.zennetor.android.library.widgets.text.SansTextView;

import java.util.ArrayList;

public abstract class BreadCrumbWidget
{
	/**
	 * An inner text view that calls back into its owning widget when a layout pass reports a
	 * change in size or position.
	 */
	public class SansTextResizeHandle extends SansTextView
	{

		public SansTextResizeHandle(Context context)
		{
			super(context, true);
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom)
		{
			super.onLayout(changed, left, top, right, bottom);

			if (changed)
			{
				adjustHeightToWrapText();
			}
		}

	}

	/**
	 * Passed to setTextSize, which by default reads the value as scaled pixels.
	 */
	private static final int MDPI_BUTTON_TEXT_SIZE = 18;

	private ArrayList<String> _breadCrumbs;
	private SansTextResizeHandle _breadCrumbsTextView;
	private Context _ctx;
	private RelativeLayout _header;
	private RelativeLayout _procGuideHeader = null;
	/**
	 * Zero means the view had not been measured yet; resizing is skipped until a non-zero height
	 * is read.
	 */
	private int _baseTextHeight = 0;
	/**
	 * The view width found at the first measurement, used as the pixel width of one line.
	 */
	private int _currentTextWidth = 0;
	private int _currentTextHeight = 0;
	/**
	 * The number of lines the view is currently sized for; it scales the width threshold.
	 */
	private int _numLines = 1;
	/**
	 * The header height at the first measurement, used as the floor for both headers when
	 * shrinking.
	 */
	private int _baseParentHeight = 0;

	/**
	 * The view is built here, so getBreadCrumbView is non-null once the constructor returns.
	 */
	public BreadCrumbWidget(Context ctx, RelativeLayout programGuideHeader, RelativeLayout parentHeader)
	{
		_procGuideHeader = programGuideHeader;
		_header = parentHeader;
		_breadCrumbs = new ArrayList<String>();
		_ctx = ctx;

		createBreadCrumbView();
	}

	private void adjustHeightToWrapText()
	{
	}

	private void createBreadCrumbView()
	{
		_breadCrumbsTextView = new SansTextResizeHandle(_ctx);
		_breadCrumbsTextView.setText("");
		// transparent background
		_breadCrumbsTextView.setBackgroundColor(0);
		// black text
		_breadCrumbsTextView.setTextColor(Color.BLACK);
		// black link text
		_breadCrumbsTextView.setLinkTextColor(Color.BLACK);
		// text size 18
		_breadCrumbsTextView.setTextSize(MDPI_BUTTON_TEXT_SIZE);
		
		// bold text
		_breadCrumbsTextView.setTypeface(_breadCrumbsTextView.getTypeface(), Typeface.BOLD);
		// Focus together with LinkMovementMethod lets clickable spans in the text react to taps.
		_breadCrumbsTextView.setFocusable(true);
		_breadCrumbsTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public SansTextResizeHandle getBreadCrumbView()
	{
		return _breadCrumbsTextView;
	}

	/**
	 * Height is computed before the crumb is added because the measurement appends the new name to
	 * the text already shown.
	 */
	public void addBreadCrumb(String categoryName)
	{
		updateTextWidgetHeight(categoryName, true);

		_breadCrumbs.add(categoryName);

		updateBreadCrumb();
	}

	/**
	 * Grows by at most one line per add and recomputes the line count on remove.
	 */
	private void updateTextWidgetHeight(String categoryName, boolean addingCategory)
	{
		if(_baseTextHeight == 0)
		{
			_baseTextHeight = _breadCrumbsTextView.getHeight();
			_currentTextWidth = _breadCrumbsTextView.getWidth();
			_currentTextHeight = _baseTextHeight + 5;
			_baseParentHeight = _header.getHeight();
		}
		
		if(_baseTextHeight > 0)
		{
			if(addingCategory)
			{
				String currText = _breadCrumbsTextView.getText().toString();

				if(_baseTextHeight > 0)
				{
					currText = currText + " / " + categoryName;
				}
				else
				{
					currText = currText + categoryName;	
				}


				Rect bounds = new Rect();
				Paint textPaint = _breadCrumbsTextView.getPaint();
				textPaint.getTextBounds(currText,0,currText.length(),bounds);

				// Example: one line of 300 px and a candidate of 320 px gives 320 > 300, so the
				// height grows by one base height and two lines are allotted.
				if(bounds.width() > (_currentTextWidth * _numLines))
				{
					_currentTextHeight += _baseTextHeight;

					_breadCrumbsTextView.getLayoutParams().height = _currentTextHeight;
					_procGuideHeader.getLayoutParams().height = _currentTextHeight;
					_header.getLayoutParams().height = _currentTextHeight;


					_numLines++;
				}
			}
			else
			{
				String currText = _breadCrumbsTextView.getText().toString();

				Rect bounds = new Rect();
				Paint textPaint = _breadCrumbsTextView.getPaint();
				textPaint.getTextBounds(currText,0,currText.length(),bounds);

				if(bounds.width() < (_currentTextWidth * _numLines))
				{
					// Integer division happens before adding 1.0. With 450 px of text, 300 px
					// lines and a 40 px base, 450/300 is 1, which gives 2 lines and an 80 px
					// height.
					double tmpLines = (bounds.width() / _currentTextWidth) + 1.0;
					_numLines = (int) tmpLines;

					_currentTextHeight = (_baseTextHeight * (_numLines));

					_breadCrumbsTextView.getLayoutParams().height = _currentTextHeight;
					// Both headers never shrink below the height they had at the first
					// measurement.
					if(_currentTextHeight < _baseParentHeight)
					{
						_procGuideHeader.getLayoutParams().height = _baseParentHeight;
						_header.getLayoutParams().height = _baseParentHeight;
					}
					else
					{
						_procGuideHeader.getLayoutParams().height = _currentTextHeight;
						_header.getLayoutParams().height = _currentTextHeight;
					}

					if(_numLines == 1)
					{
						// Restores the first-measurement height so the next growth adds to the
						// same starting value.
						_currentTextHeight = _baseTextHeight + 5;
					}
				}
			}
		}
	}

	public void removeBreadCrumb(String crumbName, boolean remainingCrumbs)
	{
		int numCrumbs = _breadCrumbs.size();
		if(remainingCrumbs)
		{
			//have to find it then remove it and all thereafter
			for(int i = numCrumbs-1; i > -1; i--)
			{
				String currVal = _breadCrumbs.get(i);
				if(currVal.equals(crumbName))
				{
					//found it, remove it
					_breadCrumbs.remove(i);
					break;
				}
				else if(remainingCrumbs)
				{
					_breadCrumbs.remove(i);
				}
			}
		}
		else
		{
			// Drops only the first equal entry; an absent name changes nothing.
			_breadCrumbs.remove(crumbName);
		}

		// Rendering comes before measuring so the shrink step measures the new text.
		updateBreadCrumb();
		updateTextWidgetHeight(crumbName, false);
	}

	public void removeBreadCrumb(int breadCrumbIndex, boolean remainingCrumbs)
	{
		int numCrumbs = _breadCrumbs.size();
		if(remainingCrumbs)
		{
			//remove it and all thereafter
			for(int i = numCrumbs-1; i > breadCrumbIndex-1; i--)
			{
				_breadCrumbs.remove(i);
			}
		}
		else
		{
			// List.remove(int) throws if the index is out of range.
			_breadCrumbs.remove(breadCrumbIndex);
		}

		updateBreadCrumb();
		updateTextWidgetHeight(null, false);
	}

	private void updateBreadCrumb()
	{
		int numCrumbs = _breadCrumbs.size();
		if(numCrumbs > 0)
		{
			SpannableStringBuilder tmpCrumbs = getBreadCrumbs();
			CharSequence showCrumbs = tmpCrumbs.subSequence(0, tmpCrumbs.length());
			
			_breadCrumbsTextView.setText(showCrumbs);
		}
		else
		{
			_breadCrumbsTextView.setText("");
		}
	}

	/**
	 * Returns the live list, so changes made through it are not shown until the next add or
	 * remove.
	 */
	public ArrayList<String> getCrumbs()
	{
		return _breadCrumbs;
	}

	private SpannableStringBuilder getBreadCrumbs()
	{
		SpannableStringBuilder breadCrumbs = null;

		int breadCrumbSize = _breadCrumbs.size();

		if(_breadCrumbs != null)
		{
			breadCrumbs = new SpannableStringBuilder();
			for(int x = 0; x < breadCrumbSize ;x++)
			{
				String currCrumbName = _breadCrumbs.get(x);
				breadCrumbs.append(currCrumbName);


				// No separator follows the last crumb: [TV, Kitchen] becomes "TV / Kitchen".
				if(x < breadCrumbSize - 1 ) breadCrumbs.append(" / ");

			}
		}

		return breadCrumbs;
	}

	public void processBreadCrumb(Context ctx, String crumbName, int crumbPosition)
	{}
}
