/*
 * Contract for objects that copy their fields into a ContentValues row before a database insert.
 */
package com.gardebex.bfc.mobile.sdk.behavior.share;

import android.content.ContentValues;

public interface DBOperator {

    /**
     * 插入到数据库
     *
     * @param values 要写入数据库的值
     */
    public void insert(ContentValues values);
}
