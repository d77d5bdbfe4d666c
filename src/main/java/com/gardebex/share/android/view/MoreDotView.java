/*
 * Draws five dots along one of three fixed paths, colouring the last highlightCount dots with the
 * highlight colour and the rest gray, then lets TextView draw its own content on top.
 * setMoreDotType chooses the path, derives highlightCount from day counts, and sets width and
 * height to the path's bounding box, which onMeasure reports as the view size. The dot radius and
 * all point tables are read from dimension resources once, in every constructor, via initPaint.
 * Until setMoreDotType is called, the size stays 0x0.
 */
package com.gardebex.share.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gardebex.share.android.R;

public class MoreDotView extends TextView {

	/**
	 * Matches no branch in setMoreDotType or onDraw, so nothing is drawn and the previous size is
	 * kept.
	 */
	public final static int NONE_TYPE = 0;

	public final static int LEFT_TO_RIGHT = 1;

	public final static int LEFT_MID_TO_RIGHT = 2;

	public final static int RIGHT_TO_LEFT = 3;

	private Paint paint;

	/**
	 * Defaults to the left-to-right path, but the size is only computed in setMoreDotType.
	 */
	private int type = LEFT_TO_RIGHT;

	private int width;

	private int height;

	private static final int color = 0xffffba00;

	private static final int grayColor = 0xffe2e2e2;

	private static final int DOT_COUNT = 5;

	/**
	 * Used both as the circle radius and as the margin added to the bounding box.
	 */
	private int dotWidth;

	/**
	 * Always between 0 and DOT_COUNT; dots are lit from the end of the path backwards.
	 */
	private int highlightCount;

	private Point[] leftToRightPoint;

	private Point[] rightToLeftPoint;
	
	private Point[] leftMidToRightPoint;

	public MoreDotView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public MoreDotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public MoreDotView(Context context) {
		super(context);
		initPaint();
	}

	/**
	 * 当type不为空时，设置该控件的模式
	 * 
	 * @param type
	 * @param dotMinDay
	 *            该项目任务的最短时间
	 * @param curSignDay
	 *            用户当前在多任务上已签的次数
	 * @param dotDayCount
	 *            该项目打卡的天数
	 */
	public void setMoreDotType(int type, int dotMinDay, int curSignDay, int dotDayCount) {
		this.type = type;
		highlightCount = getHighlightCount(dotMinDay, curSignDay, dotDayCount);
		
		if (LEFT_MID_TO_RIGHT == type) {
			width = getMaxWidth(leftMidToRightPoint);
			height = getMaxHeight(leftMidToRightPoint);
		} else if (LEFT_TO_RIGHT == type) {
			width = getMaxWidth(leftToRightPoint);
			height = getMaxHeight(leftToRightPoint);
		} else if (RIGHT_TO_LEFT == type) {
			width = getMaxWidth(rightToLeftPoint);
			height = getMaxHeight(rightToLeftPoint);
		}
		invalidate();
	}

	/**
	 * 
	 * @param dotMinDay
	 *            该项目任务的最短时间
	 * @param curSignDay
	 *            用户当前在多任务上已签的次数
	 * @param dotDayCount
	 *            该项目打卡的天数
	 */
	private int getHighlightCount(int dotMinDay, int curSignDay, int dotDayCount) {
		int count = 0;

		// Once the sign count reaches the minimum plus all counted days, every dot is lit.
		if (curSignDay >= dotMinDay + dotDayCount) {
			// 多任务圆点都点亮
			count = DOT_COUNT;
		} else {
			// Splits dotDayCount into five steps. For example, dotMinDay=3 and dotDayCount=12 give
			// preDay=2 and remainder=2, so the thresholds for i=0..4 are 3, 5, 8, 10 and 12. With
			// curSignDay=9, the first three thresholds are met and count becomes 3.
			int preDay = dotDayCount / DOT_COUNT;
			int remainder = dotDayCount % DOT_COUNT;
			for (int i = 0; i < DOT_COUNT; i++) {
				int addOne = i >= remainder ? 1 : 0;
				if (curSignDay >= dotMinDay + preDay * i + addOne) {
					count++;
				}
			}
		}

		return count;
	}

	private int getMaxWidth(Point[] points) {
		int maxWidth = 0;
		for (Point point : points) {
			if (point.x > maxWidth) {
				maxWidth = point.x;
			}
		}
		// Adds the radius so the circle centred at the farthest x fits inside the measured width.
		return maxWidth + dotWidth;
	}

	private int getMaxHeight(Point[] points) {
		int maxHeight = 0;
		for (Point point : points) {
			if (point.y > maxHeight) {
				maxHeight = point.y;
			}
		}
		// Same margin as the width, for the lowest circle centre.
		return maxHeight + dotWidth;
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		// The radius is read before the point tables are built; the bounds helpers depend on it
		// later.
		dotWidth = getResources().getDimensionPixelSize(R.dimen.dimen_10px);
		
		initLeftMidToRight();
		initLeftToRight();
		initRightToLeft();
	}

	private int getValue(int dimenId) {
		return getResources().getDimensionPixelSize(dimenId);
	}

	/**
	 * 根据原型从左往右走的坐标
	 */
	private void initLeftToRight() {
		// Each entry is a circle centre in pixels; index 0 is the start of the path.
		leftToRightPoint = new Point[DOT_COUNT];

		leftToRightPoint[0] = new Point(getValue(R.dimen.dimen_10px), getValue(R.dimen.dimen_10px));
		leftToRightPoint[1] = new Point(getValue(R.dimen.dimen_63px), getValue(R.dimen.dimen_65px));
		leftToRightPoint[2] = new Point(getValue(R.dimen.dimen_138px), getValue(R.dimen.dimen_115px));
		leftToRightPoint[3] = new Point(getValue(R.dimen.dimen_221px), getValue(R.dimen.dimen_158px));
		leftToRightPoint[4] = new Point(getValue(R.dimen.dimen_323px), getValue(R.dimen.dimen_210px));
	}
	
	/**
	 * 根据原型从左中间到右的坐标
	 */
	private void initLeftMidToRight() {
		leftMidToRightPoint= new Point[DOT_COUNT];

		leftMidToRightPoint[0] = new Point(getValue(R.dimen.dimen_10px), getValue(R.dimen.dimen_10px));
		leftMidToRightPoint[1] = new Point(getValue(R.dimen.dimen_35px), getValue(R.dimen.dimen_115px));
		leftMidToRightPoint[2] = new Point(getValue(R.dimen.dimen_81px), getValue(R.dimen.dimen_211px));
		leftMidToRightPoint[3] = new Point(getValue(R.dimen.dimen_139px), getValue(R.dimen.dimen_294px));
		leftMidToRightPoint[4] = new Point(getValue(R.dimen.dimen_231px), getValue(R.dimen.dimen_379px));
	}

	/**
	 * 根据原型从右往左走的坐标
	 */
	private void initRightToLeft() {
		rightToLeftPoint = new Point[DOT_COUNT];

		rightToLeftPoint[0] = new Point(getValue(R.dimen.dimen_303px), getValue(R.dimen.dimen_10px));
		rightToLeftPoint[1] = new Point(getValue(R.dimen.dimen_250px), getValue(R.dimen.dimen_65px));
		rightToLeftPoint[2] = new Point(getValue(R.dimen.dimen_172px), getValue(R.dimen.dimen_118px));
		rightToLeftPoint[3] = new Point(getValue(R.dimen.dimen_92px), getValue(R.dimen.dimen_158px));
		rightToLeftPoint[4] = new Point(getValue(R.dimen.dimen_10px), getValue(R.dimen.dimen_190px));
	}

	private void drawCircle(Canvas canvas, int color, float x, float y) {
		paint.setColor(color);
		canvas.drawCircle(x, y, dotWidth, paint);
	}
	
	private void drawLeftMidToRight(Canvas canvas) {
		int index = 0;
		for (Point point : leftMidToRightPoint) {
			// Lights from the end: with highlightCount 2, indices 3 and 4 take the highlight
			// colour and indices 0 to 2 stay gray.
			if (index >= DOT_COUNT - highlightCount) {
				drawCircle(canvas, color, point.x, point.y);
			} else {
				drawCircle(canvas, grayColor, point.x, point.y);
			}
			index++;
		}
	}

	private void drawLeftToRight(Canvas canvas) {
		int index = 0;
		for (Point point : leftToRightPoint) {
			if (index >= DOT_COUNT - highlightCount) {
				drawCircle(canvas, color, point.x, point.y);
			} else {
				drawCircle(canvas, grayColor, point.x, point.y);
			}
			index++;
		}
	}

	private void drawRightToLeft(Canvas canvas) {
		int index = 0;
		for (Point point : rightToLeftPoint) {
			if (index >= DOT_COUNT - highlightCount) {
				drawCircle(canvas, color, point.x, point.y);
			} else {
				drawCircle(canvas, grayColor, point.x, point.y);
			}
			index++;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only the three path types draw; any other value draws no dots.
		if (LEFT_MID_TO_RIGHT == type) {
			drawLeftMidToRight(canvas);
		}else if (LEFT_TO_RIGHT == type) {
			drawLeftToRight(canvas);

		} else if (RIGHT_TO_LEFT == type) {
			drawRightToLeft(canvas);

		}
		// Called after the dots so the TextView's text is painted over them.
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and uses the size set by setMoreDotType.
		setMeasuredDimension(width, height);
	}

}
