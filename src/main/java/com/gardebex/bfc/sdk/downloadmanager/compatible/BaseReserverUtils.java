/*
 * Reads and rewrites the BaseReserver JSON stored in a DownloadInfo's reserver string, and
 * persists each change through DownloadCommond.
 */
package com.gardebex.bfc.sdk.downloadmanager.compatible;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class BaseReserverUtils {
	
	private static final String TAG = "BaseReserverUtils";
	
	private  BaseReserverUtils(){
		//do nothing
	}
	
	/**
	 * A null reserver yields a new BaseReserver with status -1 and no picture path; any other
	 * string is parsed by Gson, so malformed JSON throws.
	 */
	public static BaseReserver getReserverValue(DownloadInfo dInfo) {

		String reserverStr = dInfo.getReserver();
		Gson mGson = new Gson();

		Type mapType = new TypeToken<BaseReserver>() {}.getType();
		
		BaseReserver mBaseReserver = null;
		if (null == reserverStr) {
			mBaseReserver = new BaseReserver();
		} else {
			mBaseReserver = mGson.fromJson(reserverStr, mapType);
		}

		return mBaseReserver;
	}

	public static void setReserverValue(DownloadInfo dInfo,
			DownloadCommond dLCommond, int compressStatus) {
		
		Log.d(TAG, "compressStatus "+compressStatus);
		
		String reserverStr = dInfo.getReserver();
		Gson mGson = new Gson();
		Type mapType = new TypeToken<BaseReserver>() {}.getType();

		BaseReserver mBaseReserver = null;
		if (null == reserverStr) {
			
			mBaseReserver = new BaseReserver();
			Log.d(TAG, "reserverStr == null");
			
		} else {
			mBaseReserver = mGson.fromJson(reserverStr, mapType);
		}

		// Only the status is replaced; a picture path already present in the stored JSON is kept.
		mBaseReserver.setCompressStatus(compressStatus);
		
		// Serialized with Gson directly, not with BaseReserver.toJson, so a null picture path is
		// left out of the string. The local DownloadInfo is updated first, then the stored record
		// is updated by resource id.
		String gsonStr = mGson.toJson(mBaseReserver);
		dInfo.setReserver(gsonStr);
		Log.d(TAG, "setReserverValue gsonStr " + gsonStr.toString());
		dLCommond.updateReserver(dInfo.getResId(),
                gsonStr);

	}
}
