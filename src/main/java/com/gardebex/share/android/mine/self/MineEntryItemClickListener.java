package com.gardebex.share.android.mine.self;

/**
 * 关联项点击监听接口定义
 *
 */
public interface MineEntryItemClickListener{
	
	/**
	 * 关联项点击响应
	 * @param tag 关联项标记
	 */		
	public void OnItemClick(int tag);

    /**
     * 关联项开关状态变化响应
     * @param isChangeOn 开关状态
     * @param tag 关联项标记
     */	
   public void OnChanged(boolean isChangeOn, int tag);
}
