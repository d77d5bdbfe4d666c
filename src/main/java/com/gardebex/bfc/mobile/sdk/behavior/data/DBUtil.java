/*
 * Stores and drains behavior records in the SQLite table UserBehavior through a lazily created
 * singleton. Every public query or write wraps its work between getReadableDB and closeDB. These
 * share a counter, so overlapping users reuse one open database and it closes only when the last
 * user finishes. The context comes from BehaviorCollector at first use, so the collector must be
 * initialised before getInstance is first called. GetRecordList both reads and deletes, so the
 * records it returns are no longer in the table.
 */
package com.gardebex.bfc.mobile.sdk.behavior.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardebex.bfc.mobile.sdk.behavior.BehaviorCollector;
import com.gardebex.bfc.mobile.sdk.behavior.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DBUtil {
	private final static  String TAG = DBUtil.class.getSimpleName();
	private static DBUtil mInstance;
	/**
	 * Shared by all methods; it is only valid while mOpenCounter is above zero.
	 */
	private SQLiteDatabase db;
	private AtomicInteger mOpenCounter = new AtomicInteger();
	/**
	 * Captured once in the constructor, so later changes in BehaviorCollector are not seen.
	 */
	private Context context;

	private DBUtil() {
		context = BehaviorCollector.getInstance().getContext();
	}

	public static DBUtil getInstance() {
		// Double-checked locking on the class, so only one instance is created under concurrent
		// first calls.
		if (mInstance == null) {
			synchronized (DBUtil.class) {
				if (mInstance == null) {
					mInstance = new DBUtil();
				}
			}
		}
		return mInstance;
	}
	//每次访问数据库前调用此方法，计数加一，首次调用时打开数据库
    public synchronized void getReadableDB(){
    	// Example: two overlapping calls raise the count to 1 then 2, and only the first opens the
    	// database via DBOpenHelper. Synchronization keeps the check and the open together.
    	if(mOpenCounter.incrementAndGet() == 1){
    		DBOpenHelper dbhHelper = DBOpenHelper.getInstance(context);
    		db = dbhHelper.getReadableDatabase();
    	}
    }
    //访问完数据库，调用此方法，计数减一，归零时关闭数据库
    public synchronized void closeDB(){
    	// Each getReadableDB needs exactly one matching closeDB. An extra close leaves the count
    	// below zero, and the next open would then not reach 1.
    	if(mOpenCounter.decrementAndGet() == 0){
			if(db != null && db.isOpen()){
				db.close();
			}
    	}
    }

    /**
     * 向表中插入记录
     * @param values
     * @return
     */
    public long insertRecord(ContentValues values) {
    	getReadableDB();
    	
        // insert returns the new row id, or -1 when SQLite rejects the row.
        long ret = db.insert("UserBehavior", null, values);
        
        closeDB();
        
        LogUtil.i(TAG, "插入数据返回的id=" + ret);
        return ret;
    }

    /**
     * 返回表中记录数量
     * @return
     */
    public int GetRecordcount() {
    	getReadableDB();
    	
        // The count comes from loading every row and reading the cursor's size; any exception is
        // logged and yields 0.
        String sql = "select * from UserBehavior";
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
        	LogUtil.e(TAG,e,"database record exception.");
        } finally {
        	if(cursor != null){
        		cursor.close();
        	}
        }
        
        closeDB();
        return count;
    }

    /**
     * 返回表中所有数据，并删除已取出的记录
     * @return
     */
    public List<Record> GetRecordList() {
    	getReadableDB();
    	
        String sql = "select * from UserBehavior";
        // Rows are read on the same counted connection used by the delete that follows.
        Cursor cursor = db.rawQuery(sql, null);
        List<Record> lists = new ArrayList<Record>();
        try{
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Record record = new Record(cursor);
                        lists.add(record);
                    } while (cursor.moveToNext());
                }
            }
        }catch(Exception e){
        	 LogUtil.e(TAG,e," cursor move exception.");
        }finally{
        	cursor.close();
        }

        // Example: if the read returned ids 3, 7 and 5, maxId becomes 7 and every row with _id up
        // to 7 is removed, while a row inserted afterwards with id 8 stays. If the cursor loop
        // fails midway, only rows up to the highest id read so far are deleted. An empty table
        // deletes nothing.
        if(lists.size() > 0){
            // Deletes rows up to the highest id returned, so gaps in the ids are covered.
            long maxId = lists.get(0).getId();
            for (Record r : lists) {
                if (r.getId() > maxId) {
                    maxId = r.getId();
                }
            }
            db.delete("UserBehavior", "_id <=?", new String[]{String.valueOf(maxId)});
        }
        
        closeDB();
        
        return lists;
    }

    /**
     * 通过行号id查询记录
     * @param id
     * @return
     */
    public Record GetRecordById(long id) {
    	getReadableDB();
    	
    	Record record = null;
        // id is a long, so concatenating it gives a plain number in the SQL; the method returns
        // null when no row has that id.
        String sql = "select * from UserBehavior where _id="+ id;
        Cursor cursor = db.rawQuery(sql, null);
        if(cursor != null && cursor.moveToFirst()){
          record = new Record(cursor);
        }
        
        if(cursor != null){
        	cursor.close();
        }
        
        closeDB();
        
        return record;
    }

    /**
     * 通过行号id删除记录
     * @param id
     * @return
     */
    public int deleteById(long id) {
    	getReadableDB();
    	
        int ret = db.delete("UserBehavior", "_id =?", new String[]{String.valueOf(id)});
        // ret is the number of rows removed, 0 when the id is absent; only exactly 1 is logged as
        // success.
        if(ret == 1){
        	LogUtil.i(TAG,"删除id为"+id+"成功");
        }
        else{
        	LogUtil.i(TAG,"删除id为"+id+"失败");
        }      
        
        closeDB();
        
        return ret;
    }
}
