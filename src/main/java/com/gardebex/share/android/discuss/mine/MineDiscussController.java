/*
 * Loads, pages, refreshes and deletes the current user's topics for a list screen. It keeps the
 * loaded list in datas and reports each request's outcome to a MineDiscussListener as a
 * MineDiscussRequestState. The first load and a refresh build the same request but use different
 * response listeners, while loading more asks for the page after the last loaded topic's id and
 * appends it. Row clicks read datas by position to open the detail or playback screens, and the
 * detail screen's result is written back into the same item. Every request carries one tag, set
 * from the context's class name, so onActivityDestroy can cancel them together.
 */
package com.gardebex.share.android.discuss.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.Topic;
import com.gardebex.share.android.bean.net.TopicDeleteJson;
import com.gardebex.share.android.bean.net.TopicListJson;
import com.gardebex.share.android.discuss.detail.DiscussDetailActivity;
import com.gardebex.share.android.discuss.mine.MineDiscussListener.MineDiscussRequestState;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.T;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MineDiscussController extends BaseController {

	/**
	 * Receives the outcome state of every list request; the delete requests report only through
	 * toasts, never through it.
	 */
	private MineDiscussListener mMineDiscussListener;
	/**
	 * Topics on screen: null until a load succeeds, replaced by a load or refresh and extended by
	 * loading more. Positions passed to the click and return handlers index into this list.
	 */
	private List<Topic> datas;
	/**
	 * Set from the context's class name in the constructor and passed with every request so
	 * onActivityDestroy can cancel them by it.
	 */
	private String netWorkRequestTag;
	
	public MineDiscussController(Context context, MineDiscussListener listener) {
		super(context);
		mMineDiscussListener = listener;
		netWorkRequestTag = context.getClass().getName();
	}
	
	/**
	 * Refresh callback: a failed response or an empty result leaves datas unchanged, so the list
	 * already shown stays; only a non-empty result replaces it.
	 */
	private NetRequestListener<TopicListJson> refreshTopicsListener = new NetRequestListener<TopicListJson>() {
		@Override
		public void onSuccess(TopicListJson response) {
			if(!response.isSuccess()){
				mMineDiscussListener.onNetworkCallback(MineDiscussRequestState.REFRESH_FAILED);
				return;
			}
			
			if(response.resultData == null || response.resultData.isEmpty()){
				mMineDiscussListener.onNetworkCallback(MineDiscussRequestState.REFRESH_NO_DATA);
				return;
			}
			
			datas = response.resultData;
			mMineDiscussListener.onNetworkCallback(MineDiscussRequestState.REFRESH_SUCCESS);
		}

		@Override
		public void onFailed(String message) {
			mMineDiscussListener.onNetworkCallback(MineDiscussRequestState.REFRESH_FAILED);
		}
	};
	
	/**
	 * Initial-load callback: unlike refresh, it assigns the result before checking it, so a null
	 * or empty result clears datas and reports NORMAL_NO_DATA.
	 */
	private NetRequestListener<TopicListJson> requestTopicsListener = new NetRequestListener<TopicListJson>() {
		@Override
		public void onSuccess(TopicListJson response) {
			datas = response.resultData;
			if(datas == null || datas.isEmpty()){
				mMineDiscussListener.onNetworkCallback(MineDiscussRequestState.NORMAL_NO_DATA);
				return;
			}
			mMineDiscussListener.onNetworkCallback(MineDiscussRequestState.NORMAL_SUCCESS);
		}

		@Override
		public void onFailed(String message) {
			mMineDiscussListener.onNetworkCallback(MineDiscussRequestState.NORMAL_FAILED);
		}
	};
	
	/**
	 * Load-more callback: appends the page to datas rather than replacing it; an empty page
	 * reports OLD_NO_DATA and leaves datas as it was.
	 */
	private NetRequestListener<TopicListJson> requestMoreTopicsListener = new NetRequestListener<TopicListJson>() {
		@Override
		public void onSuccess(TopicListJson response) {
			if(response.resultData == null || response.resultData.isEmpty()){
				mMineDiscussListener.onNetworkCallback(MineDiscussRequestState.OLD_NO_DATA);
				return;
			}
				
			datas.addAll(response.resultData);
			mMineDiscussListener.onNetworkCallback(MineDiscussRequestState.OLD_SUCCESS);
		}

		@Override
		public void onFailed(String message) {
			mMineDiscussListener.onNetworkCallback(MineDiscussRequestState.OLD_FAILED);
		}
	};
	
	/**
	 * item点击处理
	 */
	public void onItemClick(int position){
		// position is the adapter row and must lie within datas; the same index travels to the
		// detail screen and comes back in onReturnFromDiscussDetail.
		Topic topic = datas.get(position);
		enterDiscussDetailActivity(position, topic);
	}
	
	/**
	 * 视频点击处理 
	 */
	public void onPlayPointClick(int position) {
		Topic topic = datas.get(position);
		ActivityHelper.enterPlayReviewActivty(context, topic, true);
	}
	
	/**
	 * 无数据时的跳转处理
	 * @param topic
	 */
	private void enterWithNoData(Topic topic) {
		Intent intent = new Intent();
		intent.putExtra("intent_course_package_id", topic.coursePackageId);
		intent.putExtra("intent_video_id", topic.videoId);
		intent.putExtra("intent_ask_id", topic.id);
		intent.setClass(context, DiscussDetailActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到问答详情
	 */
	private void enterDiscussDetailActivity(int position, Topic topic) {
		// Started for a result so the detail screen can return the list position and updated
		// counts, which onReturnFromDiscussDetail applies; the cast requires context to be an
		// Activity.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("intent_topic_item", topic);
		intent.putExtras(bundle);
		intent.putExtra("intent_list_position", position);
		intent.setClass(context, DiscussDetailActivity.class);
		((Activity)context).startActivityForResult(intent, AppConstant.REQUEST_CODE_DISCUSS_DETAIL);
	}
	
	@Override
	public void onActivityDestroy() {
		super.onActivityDestroy();
		// Cancels the list and delete requests sent with this controller's tag.
		NetWorkRequest.getInstance(context).cancleRequest(netWorkRequestTag);
	}
	
	public List<Topic> getDatas() {
		// Never returns null: before any load, datas is set to an empty list.
		if(datas == null){
			datas = Collections.emptyList();
		}
		return datas;
	}
	
	/**
	 * request datas
	 */
	public void requestDatas() {
		// Same request as refreshDatas; only the callback differs, so a first load reports
		// NORMAL_* states and a refresh reports REFRESH_* states.
		requestNormalDatas(requestTopicsListener);
	}
	
	/**
	 * refresh datas
	 */
	public void refreshDatas() {
		requestNormalDatas(refreshTopicsListener);
	}
	
	/**
	 * 请求最新的数据
	 */
	public void requestNormalDatas(NetRequestListener<TopicListJson> listener) {
		String url = "http://test.example/onlinelessonS/appTopicInfo/getSomeOneTopic";
		final HashMap<String,String> parameter = new HashMap<String, String>();
		
		// Unlike requestMoreDatas, no locationId or direction is sent, so the request is not
		// anchored to an already loaded topic.
		parameter.put("userId", AppManager.getUserId(context));
		parameter.put("count", "10");
		parameter.put("accountId", AppManager.getAccountId(context));
		NetWorkRequest.getInstance(context).getJson(url, false,
				parameter, TopicListJson.class, netWorkRequestTag,
				listener);
	}
	
	/**
	 * 删除全部
	 */
	public void deleteAllTopic(){
		String url = "http://test.example/onlinelessonS/appTopicInfo/deleteAskInfoByUserId";
		final HashMap<String,String> parameter = new HashMap<String, String>();
		
		parameter.put("userId", AppManager.getUserId(context));
		parameter.put("accountId", AppManager.getAccountId(context));
		// Only failure shows up, as a toast; a successful delete changes neither datas nor the
		// listener's state, so the caller must update the list itself.
		NetWorkRequest.getInstance(context).getJson(url, false,
				parameter, TopicDeleteJson.class, netWorkRequestTag,
				new NetRequestListener<TopicDeleteJson>(){

					@Override
					public void onSuccess(TopicDeleteJson response) {
						if(!response.isSuccess()){
							T.getInstance(context).s("删除全部失败");
						}
					}

					@Override
					public void onFailed(String message) {
						T.getInstance(context).s("删除全部失败");
					}
				});
	}
	
	/**
	 * 批量删除
	 * @param json
	 */
	public void deleteSomeTopic(String json){
		String url = "http://test.example/onlinelessonS/appTopicInfo/deleteTopics";
		final HashMap<String,String> parameter = new HashMap<String, String>();
		
		// askIds is sent as the caller's JSON string unchanged. This is the only request here sent
		// with postJson; the others use getJson.
		parameter.put("askIds", json);
		parameter.put("accountId", AppManager.getAccountId(context));
		NetWorkRequest.getInstance(context).postJson(url, false,
				parameter, TopicDeleteJson.class, netWorkRequestTag,
				new NetRequestListener<TopicDeleteJson>(){

					// As with deleteAllTopic, success is silent and datas still holds the deleted
					// topics.
					@Override
					public void onSuccess(TopicDeleteJson response) {
						if(!response.isSuccess()){
							T.getInstance(context).s("删除部分失败");
						}
					}

					@Override
					public void onFailed(String message) {
						T.getInstance(context).s("删除部分失败");
					}
				});
	}
	
	/**
	 * 请求旧的数据
	 */
	public void requestMoreDatas() {
		// With nothing loaded there is no last id to page from, so it reports OLD_NO_DATA without
		// sending a request.
		if(datas == null || datas.isEmpty()){
			mMineDiscussListener.onNetworkCallback(MineDiscussRequestState.OLD_NO_DATA);
			return;
		}
		// The last loaded topic's id is the paging anchor. For example, with ten topics loaded,
		// the tenth one's id is sent with direction "down" and count 10.
		String locationId = datas.get(datas.size() - 1).id;
		String url = "http://test.example/onlinelessonS/appTopicInfo/getSomeOneTopic";
		final HashMap<String,String> parameter = new HashMap<String, String>();
		
		parameter.put("userId", AppManager.getUserId(context));
		parameter.put("count", "10");
		parameter.put("locationId", locationId);
		parameter.put("direction", "down");
		parameter.put("accountId", AppManager.getAccountId(context));
		NetWorkRequest.getInstance(context).getJson(url, false,
				parameter, TopicListJson.class, netWorkRequestTag,
				requestMoreTopicsListener);
	}

	/**
	 * 回复详情返回
	 * @param data
	 */
	public void onReturnFromDiscussDetail(Intent data) {
		// Missing int extras default to -1, which the check below rejects; the praise flag has no
		// default and may be null.
		int position = data.getIntExtra("intent_list_position", -1);
		int replyCount = data.getIntExtra("intent_reply_count", -1);
		String hasParise =  data.getStringExtra("intent_has_praise");
		int praiseCount = data.getIntExtra("intent_praise_count", -1);
		// Updates the item in place only while the position still fits datas; for example,
		// position 3 with 3 items is ignored. The adapter must be told separately to redraw.
		if(position >= 0 && replyCount >= 0 && praiseCount >= 0 && position < datas.size()){
			datas.get(position).replyCount = replyCount;
			datas.get(position).hasPraised = hasParise;
			datas.get(position).praiseCount = praiseCount;
		}
	}

}
