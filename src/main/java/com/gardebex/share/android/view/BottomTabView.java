/*
 * Horizontal bottom navigation bar whose tabs come from a label array set in XML. Each tab is
 * inflated from a layout and shows the icon at the same index in mDrawableIds, with its label text
 * hidden. Each tab also has an indicator image that showIndicate toggles. A tab click checks only
 * that tab through setTabsDisplay and then reports its index to the listener; the first tab starts
 * checked, and each text view's tag holds the index that setTabsDisplay matches.
 */
package com.gardebex.share.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardebex.share.android.R;
import com.nostra13.universalimageloader.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * TabView
 */
public class BottomTabView extends LinearLayout {
	
	private static final String TAG = "BottomTabView";
			
	private OnBottomTabSelectedListener mTabListener;
	/**
	 * Icons by tab index; init reads entry i for label i, so the label array may hold at most four
	 * entries.
	 */
	private int[] mDrawableIds = new int[]{
                                         R.drawable.home_tab_my_course_selector,
                                         R.drawable.home_tab_all_course_selector,
                                         R.drawable.home_tab_famous_teacher_selector,
                                         R.drawable.home_tab_mine_center_selector};
	private CharSequence[] mLabels;
	private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
	private List<View> mViewList = new ArrayList<View>();
	private List<ImageView> mIndicators = new ArrayList<ImageView>();

	public BottomTabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public BottomTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray mTypedArray = context.obtainStyledAttributes(attrs , R.styleable.TabView, defStyle, 0);
		// Reads the first attribute of the TabView styleable as the tab labels.
		mLabels = mTypedArray.getTextArray(0);

		// Without labels no tabs are built; the problem is only logged and the bar stays empty.
		if(null != mLabels && mLabels.length > 0){
			mTypedArray.recycle();
			init(context);
		} else {
            try {
                throw new Exception("tabview的文字数组未添加...");
            } catch (Exception e){
                L.e(e.toString());
            } finally {
                L.i(TAG, BottomTabView.class.getSimpleName() + " 出错");
            }

			mTypedArray.recycle();
		}
	}

	public BottomTabView(Context context) {
		super(context);
		// When the bar is created in code there are no labels, so init adds no tabs.
		mLabels = new CharSequence[0];
		init(context);
	}

	@SuppressLint("InflateParams")
	private void init(final Context context) {
		setOrientation(HORIZONTAL);

		LayoutInflater mInflater = LayoutInflater.from(context);
		// All tabs share this one params object, and weight 1 on each lets them split the leftover
		// width equally.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
		layoutParams.weight = 1;
		layoutParams.gravity = Gravity.CENTER;

		int size = mLabels.length;
		
		
		for (int i = 0; i < size; i++) {
			final int index = i;
			
			final View indicatorView = mInflater.inflate(R.layout.widget_bottom_tab_view, null);
			final CheckedTextView tv = (CheckedTextView) indicatorView.findViewById(R.id.tab_view_item_name);
			final ImageView indicator = (ImageView) indicatorView.findViewById(R.id.tab_view_indicator);
			tv.setCompoundDrawablesWithIntrinsicBounds(null,context.getResources().getDrawable(mDrawableIds[i]), null, null);
			tv.setText(mLabels[i]);
			// Size zero hides the label so only the top icon shows; the label text still feeds the
			// selection log.
			tv.setTextSize(0);// 不显示
			addView(indicatorView,layoutParams);
			
			tv.setTag(index);
			mCheckedList.add(tv);
			mIndicators.add(indicator);
			mViewList.add(indicatorView);
			
			//点击事件
			indicatorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The checked state is updated before the listener is called, so the listener
					// sees the new tab already selected.
					setTabsDisplay(context, index);

					if (null != mTabListener) {
						mTabListener.onBottomTabSelected(index);
					}
				}
			});

			//设置一个默认选中项
			if (i == 0) {
				tv.setChecked(true);  
			} else {  
				tv.setChecked(false);
			}  
		}
	}
	
	public void showIndicate(int position, boolean show) {
		int size = mIndicators.size();
		// Positions at or past the tab count are ignored.
		if(size > position) {
			ImageView indicateLayout = mIndicators.get(position);
			indicateLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public void setTabsDisplay(Context context, int index) {

		int size = mCheckedList.size();

		for (int i = 0; i < size; i++) {
			CheckedTextView checkedTextView = mCheckedList.get(i);
			int currentIndex = (Integer) checkedTextView.getTag();
			// An index that matches no tab leaves every tab unchecked.
			if(currentIndex == index) {
				L.i(TAG, mLabels[index] + " is selected...");
				checkedTextView.setChecked(true);
			} else {
				checkedTextView.setChecked(false);
			}  
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// Only EXACTLY specs count; for other modes the size is 0, so the max falls back to the
		// measured width or the background height.
		final int widthSize = (widthSpecMode == MeasureSpec.EXACTLY) ? widthSpecSize : 0;
		final int heightSize = (heightSpecMode == MeasureSpec.EXACTLY) ? heightSpecSize : 0;

		int width = Math.max(getMeasuredWidth(), widthSize);
		// A background drawable must be set: a 120 px background under AT_MOST 300 gives 120, and
		// under EXACTLY 150 gives 150.
		int height = Math.max(getBackground().getIntrinsicHeight(), heightSize);
		setMeasuredDimension(width, height);
	}
	
	public interface OnBottomTabSelectedListener {
		public void onBottomTabSelected(int position);
	}

	public void setOnTabSelectedListener(OnBottomTabSelectedListener listener) {
		this.mTabListener = listener;
	}

}
