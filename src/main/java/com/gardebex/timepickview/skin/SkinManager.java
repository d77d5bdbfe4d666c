/*
 * Builds one Skin for each of the three skin constants, loads each from its own array resource
 * when the manager is created, and serves their values by skin and element index. It also maps a
 * dialog style resource to its content layout.
 */
package com.gardebex.timepickview.skin;

import android.content.Context;

import com.gardebex.timepickview.R;

/**
 * @ClassName: SkinManager
 * @Description: 换肤管理
 * 
 */
public class SkinManager {
	public static final int SKIN_JUNIOR = 0;
	public static final int SKIN_SENIOR = 1;
	public static final int SKIN_SYSTEM = 2;
	public static final int MAX_SKIN 	= 3;
	
	private Context mContext;
	
	private Skin[] mSkins;
	
	/**
	 * Four styles have their own layouts, and any other style falls back to the metro time layout.
	 */
	public static int styleToLayoutRes(int style){
		if(R.style.TpvStpStyleMetroTime == style){
			return R.layout.tpv_dlg_stp_content_metro;
		}else if(R.style.TpvStpStyleMetalTime == style){
			return R.layout.tpv_dlg_stp_content_metal;
		}else if(R.style.TpvStpStyleMetroDate == style){
			return R.layout.tpv_dlg_sdp_content_metro;
		}else if(R.style.TpvStpStyleMetalDate == style){
			return R.layout.tpv_dlg_sdp_content_metal;
		}
		return R.layout.tpv_dlg_stp_content_metro;
	}
	
	/** 获取实例 */
	private static SkinManager mInstance = null;
	/**
	 * Lazily creates the single instance. Only the context from the first call is kept, and
	 * contexts passed later are ignored.
	 */
	public static SkinManager getInstance(final Context context){
		if(mInstance == null){
			mInstance = new SkinManager(context);
		}
		return mInstance;
	}
	
	private SkinManager(final Context context)
	{
		mContext = context;
		
		//创建皮肤
		mSkins = new Skin[SkinManager.MAX_SKIN];
		for( int i= 0; i< SkinManager.MAX_SKIN; i++)
		{
			mSkins[i] = new Skin();
		}
		
		//加载皮肤资源
		mSkins[SKIN_JUNIOR].load(context, R.array.tpv_skin_junior);
		mSkins[SKIN_SENIOR].load(context, R.array.tpv_skin_senior);
		mSkins[SKIN_SYSTEM].load(context, R.array.tpv_skin_system);
	}
	
	public int getSkinElement( final int skin, final int element )
	{
		// Returns ELEMENT_ERROR when skin is MAX_SKIN or higher.
		return (mSkins != null) && (skin < mSkins.length) ? mSkins[skin].getElement(element) : Skin.ELEMENT_ERROR;
	}
}
