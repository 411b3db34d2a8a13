/*
 * Draws page-indicator dots near the bottom of the view, with one dot filled in the active colour.
 * A caller sets the count with displayIndicators, which resets the highlight to the first dot, and
 * moves the highlight with updateIndex; both request a redraw. onDraw lays the dots out from sizes
 * computed once in init and wraps them onto several centred rows when one row would not fit the
 * view width.
 */
package com.zennetor.android.library.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;

public class FlipperIndicator extends View {
	
	
	private int _numIndicators = 0;
	private int _currentIndex = 0;
	private Paint _borderColor = null;
	private Paint _activeCircleColor = null;
	private Paint _inactiveCircleColor = null;
	private int _distanceBetweenCircles = 0;
	private int _circleWidth = 0;
	private float _circleRadius = 0.0f;
	private static final float CIRCLE_RADIUS = 4.0f;
	private static final int DISTANCE_BETWEEN_CIRCLES = 4;
	
	public FlipperIndicator(Context context, float screenSizeMultiplier) {
		super(context);
		
		init(screenSizeMultiplier);
	}
	
	private void init(float screenSizeMultiplier) {
		
		
		_borderColor = new Paint();
		_borderColor.setAntiAlias(true);
		_borderColor.setColor(Color.BLACK);

		_activeCircleColor = new Paint();
		_activeCircleColor.setAntiAlias(true);
		_activeCircleColor.setColor(0xFF2F8DC3);
		
		_inactiveCircleColor = new Paint();
		_inactiveCircleColor.setAntiAlias(true);
		_inactiveCircleColor.setColor(HSNColors.getHsnWhite(getContext()));
		
		
		_distanceBetweenCircles = HSNResHlpr.getScreenSizeLayoutDimenInt(DISTANCE_BETWEEN_CIRCLES, screenSizeMultiplier);
		_circleRadius = (float) (CIRCLE_RADIUS * screenSizeMultiplier);
		// The cast applies to the radius before doubling, so the width is truncated: a multiplier
		// of 1.3 gives radius 5.2 and width (int)5.2 * 2 = 10.
		_circleWidth = (int) _circleRadius * 2;
	}
	
	public void displayIndicators(int numIndicators) {
		_numIndicators = numIndicators;
		_currentIndex = 0;
		invalidate();
	}
	
	/**
	 * No range check: an index outside 0 to count minus 1 matches no dot, so no dot is
	 * highlighted.
	 */
	public void updateIndex(int index) {
		_currentIndex = index;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// With zero or one indicator nothing is drawn.
		if (_numIndicators > 1) {

			
			int allCircleWidth = _circleWidth * _numIndicators;
			int allDistance = (_distanceBetweenCircles * (_numIndicators - 1));
			float totalWidth = allDistance + allCircleWidth;
			
			// wrap the indicators onto several rows when they don't fit the width
			int numRows = (int) Math.ceil((totalWidth + _distanceBetweenCircles) / getWidth());
			// The extra gap added before dividing covers one trailing space. Example: 10 dots of
			// width 12 with gap 6 give 120 + 54 + 6 = 180, and a 100 px wide view yields ceil(1.8)
			// = 2 rows.
			if (numRows > 1) {
				float circleY = 0.0f;
				int circleIndex = 0;
				// Rows stack upward from the bottom, so the last row sits where a single row
				// would, radius plus gap above the bottom edge.
				float startY = getHeight() - (_circleRadius + _distanceBetweenCircles) - (numRows - 1) * (_circleWidth + _distanceBetweenCircles);
				// The division is on ints, so ceil sees an already truncated value; 10 dots in 2
				// rows give 5 per row with no remainder, so maxIndColumns is also 5.
				int maxInd = (int) Math.ceil(_numIndicators / numRows);
				int maxIndColumns = (_numIndicators % numRows) > 0 ? maxInd + 1 : maxInd;
				
				
				for (int a = 0; a < numRows; a++) {
					
					circleY = a == 0 ? startY : (circleY + _circleWidth + _distanceBetweenCircles);
					
					// Every row is centred on the width of maxIndColumns dots, so a shorter last
					// row starts at the same left edge as the rows above it.
					float circleStartX = (getWidth() - ((_circleWidth * maxIndColumns) + (_distanceBetweenCircles * (maxIndColumns - 1)) )) / 2;
					float circleX = 0.0f;

					
					int loopCount = a < numRows - 1 ? maxIndColumns : maxInd;
					
					for (int i = 0; i < loopCount; i++) {

						circleX = i == 0 ? circleStartX + _circleRadius : (circleX + _circleWidth + _distanceBetweenCircles);
						// A black disc at full radius under a fill one pixel smaller leaves a
						// one-pixel border ring around each dot.
						canvas.drawCircle(circleX, circleY, _circleRadius, _borderColor);
                        if (circleIndex == _currentIndex) {
                            canvas.drawCircle(circleX, circleY, _circleRadius - 1, _activeCircleColor);
                        } else {
                            canvas.drawCircle(circleX, circleY, _circleRadius - 1, _inactiveCircleColor);
                        }
						circleIndex++;
					}
					
				}
					
				
			} else {
			
				float startX = (getWidth() - ((_circleWidth * _numIndicators) + (_distanceBetweenCircles * (_numIndicators - 1)) )) / 2;
				float circleY = getHeight() - (_circleRadius + _distanceBetweenCircles);
				float circleX = 0.0f;
				
				for (int a = 0; a < _numIndicators; a++) {
					circleX = a == 0 ? startX + _circleRadius : (circleX + _circleWidth + _distanceBetweenCircles);
					canvas.drawCircle(circleX, circleY, _circleRadius, _borderColor);
					if (a == _currentIndex) {
						canvas.drawCircle(circleX, circleY, _circleRadius - 1, _activeCircleColor);
					} else {
						canvas.drawCircle(circleX, circleY, _circleRadius - 1, _inactiveCircleColor);
					}
				}
			}
		}
	}

}
