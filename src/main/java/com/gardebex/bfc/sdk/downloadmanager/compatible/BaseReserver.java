/*
 * Holds the compress status and picture path for one download and turns them into the JSON kept in
 * a task's reserver field.
 */
package com.gardebex.bfc.sdk.downloadmanager.compatible;

import android.text.TextUtils;

import com.gardebex.bfc.sdk.downloadmanager.util.FileExtractorUtils;
import com.google.gson.Gson;

public class BaseReserver{
	
	/**
	 * -1 marks a status that was never set; toJson rewrites it to 0 before serializing.
	 */
	int  mCompressStatus = -1;
	String mPicPath ;
	
	/**
	 *  0     NO_COMPRESS
	 *  1     COMPRESS_COMPLETE   
	 *  2     COMPRESS_ERROR
	 *  3     COMPRESS_IGNORE
     *  4	   COMPRESSING    
	 */
	public int getCompressStatus() {
    	return mCompressStatus;
    
    }
    
    
    public boolean isCompressRunning(){
    	return FileExtractorUtils.COMPRESS_STATUS_RUNNING == mCompressStatus;
    }
    
    public boolean isCompressOver(){
    	// Statuses 1, 2 and 3 count as finished; 0 and -1 do not.
    	return ( 1 == mCompressStatus ||  3 == mCompressStatus || 2 == mCompressStatus);
    }
    
	public void setCompressStatus(int compressStatus) {
    	mCompressStatus = compressStatus;
    }
	
	public String getPicPath(){
		return mPicPath;
	}
	
	public void setPicPath(String picPath){
		mPicPath = picPath;
	}
	
	/**
	 * Changes the object before serializing: after one call a status of -1 has become 0 and a null
	 * or empty picture path has become "", so both fields always appear in the JSON.
	 */
	public String toJson(){
		Gson mGson = new Gson();
		
		if(-1 == mCompressStatus){
			mCompressStatus = 0;
		}
		
		if(TextUtils.isEmpty(mPicPath)){
			mPicPath = "";
		}
		
		
		String gsonStr = mGson.toJson(this);
		return gsonStr;
	}
	
}
