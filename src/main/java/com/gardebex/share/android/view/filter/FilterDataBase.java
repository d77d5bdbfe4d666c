package com.gardebex.share.android.view.filter;

/**
 * Names should be unique: selection is restored by the first item with a matching name.
 */
public interface FilterDataBase {

  /**
   * 用于筛选获取的名字，作为筛选唯一标识
   * @return 名字
   */
  public String getName();

}
