/*
 * Callback through which MineDiscussController reports each list request's outcome as one state
 * below.
 */
package com.gardebex.share.android.discuss.mine;

public interface MineDiscussListener {

	void onNetworkCallback(MineDiscussRequestState state);
	
	public enum MineDiscussRequestState{
		REFRESH_SUCCESS, //提问刷新成功
		REFRESH_NO_DATA,//提问刷新没有数据
		REFRESH_FAILED,//提问刷新失败
		NORMAL_SUCCESS,//初次获取问答列表成功
		NORMAL_NO_DATA,//没有问答提问
		NORMAL_FAILED,//初次问答列表请求失败
		OLD_NO_DATA, 
		OLD_FAILED,
		OLD_SUCCESS
	}
}
