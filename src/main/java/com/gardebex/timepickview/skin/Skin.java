/*
 * Loads one skin's ten values from an Android typed-array resource into an int table indexed by
 * the ELEMENT_* constants, and serves them through getElement. Slots 0 to 6 hold drawable resource
 * ids, slots 7 and 8 hold pixel sizes, and slot 9 holds a color. The constructor allocates the
 * table before calling load, and load returns false without reading anything unless the table
 * exists with at least MAX_ELEMENT_SIZE slots.
 */
package com.gardebex.timepickview.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.gardebex.videoteam.utils.L;

/**
 * @ClassName: Skin
 * @Description: 换肤
 * 
 */
public class Skin {
	private static final String TAG = "Skin";
	
	public static final int DEFAULT_TEXT_SIZE		= 100;				
	public static final int DEFAULT_TEXT_COLOR		= 0xfff4593b;
	public static final int DEFAULT_TEXT_DIVDIE_ALIGN		= 0;		//文字分割线与文字的对齐方式
	
	public static final int ELEMENT_ERROR			= -1;
	public static final int ELEMENT_BK 				= 0;				//背景
	public static final int ELEMENT_ITEM_CONTAINER_BK = 1;				//滚轮：容器背景
	public static final int ELEMENT_ITEM_BK			= 2;				//滚轮：选中行背景
	public static final int ELEMENT_DIVIDE			= 3;				//滚轮：文字分割线
	public static final int ELEMENT_ITEM_DIVIDE		= 4;				//滚轮：选中行分割线
	
	public static final int ELEMENT_BTN_NEXT_BK = 5;					//next button
	public static final int ELEMENT_BTN_PREV_BK = 6;					//prev button
	
	public static final int ELEMENT_TEXT_DIVDIE_ALIGN = 7;				//文字分割线与文字的对齐方式
	public static final int ELEMENT_TEXT_SIZE 		= 8;				//滚轮：文字大小
	public static final int ELEMENT_TEXT_COLOR		= 9;				//滚轮：文字颜色
	
	/**
	 * Loop bound in load, covering ELEMENT_BK through ELEMENT_BTN_PREV_BK, slots 0 to 6.
	 */
	public static final int DRAWABLE_ELEMENT_SIZE	= 7;				// res 中drawable 对象个数
	public static final int MAX_ELEMENT_SIZE		= 10;				// 元素最大个数
	
	//所有元素的资源id
	protected int[] mResElements = null;
	
	public Skin()
	{
		// With a null context, load throws a NullPointerException at getResources, catches it and
		// returns false, so all ten slots stay 0 until load is called again.
		this(null, -1);
	}
	
	public Skin( final Context context,int res)
	{
		mResElements = new int[MAX_ELEMENT_SIZE];
		
		load(context,res);
	}
	
	/**
	 * @Title: setElement
	 * @Description: 单独设置对象（未实现）
	 * @param element 对象id, 见上面定义
	 * @param resId res id
	 * @return void
	 */
	public void setElement( final int element, final int resId )
	{
		
	}
	
	/**
	 * @Title: getElement
	 * @Description: 获取皮肤中的某个对象
	 * @param element
	 * @return int
	 */
	public int getElement( final int element )
	{
		// For example, getElement(9) gives the loaded color, while getElement(10) or
		// getElement(-1) gives ELEMENT_ERROR.
		return ((mResElements != null) && (element >= 0) && (element < mResElements.length)) ? mResElements[element] : Skin.ELEMENT_ERROR;
	}
	
	/**
	 * @Title: load
	 * @Description: 加载资源皮肤
	 * @param context
	 * @param res  控件的资源id
	 * @return boolean
	 */
	public boolean load(final Context context, final int res)
	{
		if (mResElements == null || mResElements.length < MAX_ELEMENT_SIZE)
		{
			return false;
		}
		
		boolean ret = true;
		
		TypedArray ta = null;
		
		try
		{
			// Items in the array resource are read by position, so their order must match the
			// ELEMENT_* constants.
			ta = context.getResources().obtainTypedArray(res);
			TypedValue value = new TypedValue();
			
			for (int i = 0; i < DRAWABLE_ELEMENT_SIZE; i++)
			{
				// A missing item marks the load as failed but does not stop the loop, and that
				// slot keeps its previous value.
				if (!ta.getValue(i, value))
				{
					ret = false;
				}
				else
				{
					L.d(TAG, "Skin No." + i + " res id: " + value.resourceId + "res data: " + value.data);
					mResElements[i] = value.resourceId;
				}
			}
			
			// getDimension converts the item to pixels and the cast truncates, so 18.7 px becomes
			// 18. An absent item gives the default, 0 here and 100 for the text size.
			mResElements[Skin.ELEMENT_TEXT_DIVDIE_ALIGN] = (int) ta.getDimension(ELEMENT_TEXT_DIVDIE_ALIGN, DEFAULT_TEXT_DIVDIE_ALIGN);
			mResElements[Skin.ELEMENT_TEXT_SIZE] = (int) ta.getDimension(ELEMENT_TEXT_SIZE, DEFAULT_TEXT_SIZE);
			mResElements[Skin.ELEMENT_TEXT_COLOR] = ta.getColor(ELEMENT_TEXT_COLOR, DEFAULT_TEXT_COLOR);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ret = false;
		}
		finally
		{
			// Runs even after an exception, so the typed array is recycled on every path where it
			// was obtained.
			if (ta != null)
			{
				ta.recycle();
			}
		}
		
		return ret;
	}
}
