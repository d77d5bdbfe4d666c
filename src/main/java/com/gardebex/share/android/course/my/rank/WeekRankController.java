/*
 * Loads the current user's weekly study ranking, keeps it in one list and drives the screen
 * through WeekRankControllerListener. requestWeekRankData fetches the data, initWeekRanks builds
 * the list with the user's own entry at index 0 and ranked entries after it, and the result is
 * reported with one of the three status codes. Praise and cover reports change the list in place
 * first, tell the listener to redraw, and then send their request. Results from the home page and
 * praise-people screens come back through onActivityResult and patch the same list. The context
 * must be an Activity, because screens are started by casting it.
 */
package com.gardebex.share.android.course.my.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.AllRanking;
import com.gardebex.share.android.bean.app.RankingPojo;
import com.gardebex.share.android.bean.net.TopicPublishJson;
import com.gardebex.share.android.bean.net.WeekRankJson;
import com.gardebex.share.android.course.my.praisepeople.PraisePeopleActivity;
import com.gardebex.share.android.dacollect.StudyRankDA;
import com.gardebex.share.android.homepage.HomePageActivity;
import com.gardebex.share.android.homepage.popup.HomePageReportPopup;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本周排行
 */
public class WeekRankController extends BaseController {
    /**
     * Status codes for onGetWeekRankData: with NO_DATA_SUCCESS and DATA_FAILED the list argument
     * is null, and with DATA_SUCCESS it is weekRanks.
     */
    public static final int GET_WEEK_RANK_NO_DATA_SUCCESS = 0;
    public static final int GET_WEEK_RANK_DATA_SUCCESS = 1;
    public static final int GET_WEEK_RANK_DATA_FAILED = 2;

	private WeekRankControllerListener weekRankControllerListener;

    /**
     * Set when a rank fetch starts and cleared in both the success and failure callbacks, so at
     * most one fetch from this controller runs at a time.
     */
    private boolean isRequesting = false;
    /**
     * Index 0 holds the current user's own entry and later indexes hold ranked entries in server
     * order; empty when there is nothing to show.
     */
    private List<RankingPojo> weekRanks = new ArrayList<>();
    /**
     * The context's class name, passed as the tag of the rank fetch so onActivityDestroy can
     * cancel it.
     */
    private String netTag;

    public WeekRankController(Context context, WeekRankControllerListener weekRankControllerListener) {
        super(context);
        this.weekRankControllerListener = weekRankControllerListener;
        netTag = context.getClass().getName();
    }

    public boolean isExistWeekRank() {
        boolean result;
        if (weekRanks == null || weekRanks.isEmpty()) {
            L.d("week rank isn't exist");
            result = false;
        } else {
            result = true;
        }
        return result;
    }

	/**
	 * Opens the home page of the entry at position, which must be a valid index of weekRanks; the
	 * result comes back under ACTIVITY_REQUEST_CODE_HOME_PAGE and is handled by homePageResult.
	 */
	public void enterPersonalDetail(int position){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("intent_rankingpojo", weekRanks.get(position));
		bundle.putString("intent_user_id", weekRanks.get(position).getUserId());
		bundle.putString("intent_user_grade", weekRanks.get(position).getUserInfoPojo().grade);
		intent.putExtras(bundle);
		intent.setClass(context, HomePageActivity.class);
		((Activity)context).startActivityForResult(intent, AppConstant.ACTIVITY_REQUEST_CODE_HOME_PAGE);
		StudyRankDA.enterHomePage(context);
	}

	/**
	 * Opens the list of people who praised the user; its result comes back under
	 * ACTIVITY_REQUEST_CODE_PRAISE_PEOPLE and is handled by praisePeopleResult.
	 */
	public void enterPraiseMeDetail(int position){
		Intent intent = new Intent();
		intent.setClass(context, PraisePeopleActivity.class);
		((Activity)context).startActivityForResult(intent, AppConstant.ACTIVITY_REQUEST_CODE_PRAISE_PEOPLE);
		StudyRankDA.enterPraiseMePeople(context);
	}

	/**
	 * Praise is allowed when the row is not index 0 or does not belong to the current user, and
	 * that user has not already supported the row. Example: the user's own header row at index 0
	 * gives false, while the same user's ranked row at index 3 can still give true.
	 */
	public boolean isCanPraise(int position){
		boolean result = false;
		if(position != 0 || !isMe(position)){
			if(RankingPojo.SUPPORT != weekRanks.get(position).isSupport(AppManager.getUserId(context))){
				result = true;
			}
		}
		return result;
	}

	public boolean isMe(int position){
		return AppManager.getUserId(context).equals(weekRanks.get(position).getUserId());
	}

	/**
	 * Returns true, after showing a toast, when there is no network; onClickPraise treats true as
	 * a reason not to praise.
	 */
	public boolean tipPraise(){
		boolean result = false;
		if(!isNetWorkConnect()){
			T.getInstance(context).s("网络不好，无法点赞～");
			result = true;
		}
		return result;
	}

    /**
     * The count is raised locally before the request so the list redraws at once; the failure
     * callback only logs and shows a toast.
     */
    public void onClickPraise(int position) {
		if (isExistWeekRank()) {
			if (isCanPraise(position) && !tipPraise()) {
	            RankingPojo weekRank = weekRanks.get(position);
	            weekRank.addSupportUserId(AppManager.getUserId(context));
	            weekRank.setSupportNum(weekRank.getSupportNum() + 1);

				// When the praised row is the current user's ranked row, the header copy at index
				// 0 gets the same increment so both rows show the same count.
				if(isMe(position)){//页面改变头部点赞数量
					RankingPojo myWeekRank = weekRanks.get(0);
					myWeekRank.addSupportUserId(AppManager.getUserId(context));
					myWeekRank.setSupportNum(myWeekRank.getSupportNum() + 1);
				}

				String url = "http://test.example/onlinelessonS/ranking/support";
				HashMap<String, String> params = new HashMap<>();
				params.put("userId", AppManager.getUserId(context));
				params.put("supportPeople", weekRank.getUserId());
				params.put("accountId", AppManager.getAccountId(context));
				// A fresh listener is built for each request and stored in
				// praiseNetRequestListener before it is handed to postJson.
				initPraiseNetRequestListener();
				weekRankControllerListener.notifyDataSetChanged();
				NetWorkRequest.getInstance(context).postJson(url,false, params, TopicPublishJson.class,NetWorkRequest.PRIORITY_HIGHEST, "http://test.example/onlinelessonS/ranking/support", praiseNetRequestListener);
                StudyRankDA.clickPraise(context);
			}
		}
	}

	private NetRequestListener<TopicPublishJson> praiseNetRequestListener;
    private void initPraiseNetRequestListener() {
        praiseNetRequestListener= new NetRequestListener<TopicPublishJson>(){
            @Override
            public void onSuccess(TopicPublishJson topicPublishJson) {
                L.d("praise success, the success info is '" + topicPublishJson.resultData + "'");
            }

            @Override
            public void onFailed(String errorMsg) {
				L.d("praise failed, the error info is '" + errorMsg + "'");
                T.getInstance(context).s("点赞失败");
            }
        };
    }

    /**
     * Does nothing while a fetch is running; when offline the request asks for the local cache
     * instead.
     */
    public void requestWeekRankData() {
        if(isRequesting){
            L.d("the week rank is requesting...");
        }else {
            isRequesting = true;
            String url = "http://test.example/onlinelessonS/ranking/getAllRanking";
			HashMap<String, String> params = new HashMap<>();
            params.put("userId", AppManager.getUserId(context));
            params.put("accountId", AppManager.getAccountId(context));
            boolean useLocalCache = !isNetWorkConnect();
            initWeekRankNetRequestListener();
            NetWorkRequest.getInstance(context).getJson(url, useLocalCache, params, WeekRankJson.class, netTag, weekRankNetRequestListener);
        }
    }

    private NetRequestListener<WeekRankJson> weekRankNetRequestListener;
    private void initWeekRankNetRequestListener() {
        weekRankNetRequestListener = new NetRequestListener<WeekRankJson>(){
            @Override
            public void onSuccess(WeekRankJson weekRankJson) {
              requestDataSuccess(weekRankJson);
            }

            @Override
            public void onFailed(String errorMsg) {
              requestDataFailed(errorMsg);
            }
        };
    }

    /**
     * Clearing isRequesting lets a later call or network change retry the fetch.
     */
    private void requestDataFailed(String errorMsg) {
        L.d("request week rank data failed, the error info is '" + errorMsg + "'");
        isRequesting = false;
		weekRankControllerListener.onGetWeekRankData(null, GET_WEEK_RANK_DATA_FAILED);
    }

    private AllRanking allRanking;
    private void requestDataSuccess(WeekRankJson weekRankJson) {
        // Empty result data is reported as a successful load with no data, and weekRanks is left
        // as it was.
        if(weekRankJson.isResultDataEmpty() ){
			weekRankControllerListener.onGetWeekRankData(null, GET_WEEK_RANK_NO_DATA_SUCCESS);
        }else{
            allRanking = weekRankJson.resultData;
            initWeekRanks(allRanking);
			weekRankControllerListener.onGetWeekRankData(weekRanks, GET_WEEK_RANK_DATA_SUCCESS);
		}
        isRequesting = false;
    }
    
    /**
     * Appends the personal entry, then ranked entries in order until the first whose weekly study
     * time fails VideoUtil.isExistTime; entries after that are dropped even if they would pass.
     * Example: times that pass, pass, fail, pass give the personal entry plus two ranked ones.
     * getWeekStudyTime must be a numeric string, or Long.parseLong throws.
     */
    private void initWeekRanks(AllRanking allRanking) {
        weekRanks.add(allRanking.getPersonalRank());

        for(RankingPojo rankingPojo : allRanking.getAllRank()){
            if(VideoUtil.isExistTime(Long.parseLong(rankingPojo.getWeekStudyTime()))){
                weekRanks.add(rankingPojo);
            }else{
                break;
            }
        }

        // Only the personal entry means no one else ranked, so the list is replaced with an empty
        // one and isExistWeekRank turns false.
        if(weekRanks.size() == 1){
            weekRanks = new ArrayList<>();
        }else {
            // Rows whose user id matches the account id take the nickname and head image held by
            // AppManager.
            for(RankingPojo rankingPojo : weekRanks){
                if(rankingPojo.getUserId().equals(AppManager.getAccountId(context))){
                    rankingPojo.getUserInfoPojo().userAlias = AppManager.getUserNickName();
                    rankingPojo.getUserInfoPojo().headPortrait = AppManager.getUserHeadImg();
                }
            }
        }
    }

    public boolean isExistReport() {
        return false;
    }

    /**
     * Index 1 is the top ranked entry, since index 0 is the user's own; for [me, A, B] this
     * returns A. Returns null when the list is empty.
     */
    private RankingPojo getFirstRankPojo() {
        RankingPojo rankPojo;
		if(!isExistWeekRank()){
			rankPojo = null;
		}else{
			rankPojo = weekRanks.get(1);
		}
        return rankPojo;
    }

    /**
     * True when the current user holds the top ranked entry; false when there is no list.
     */
    private boolean isFirstMyRank() {
        boolean result = false;
        RankingPojo rankPojo = getFirstRankPojo();
        if(rankPojo != null){
            result = AppManager.getUserId(context).equals(rankPojo.getUserId());
        }
        return result;
    }

    /**
     * Only the violation cover type leads to a report; any other value does nothing.
     */
    private void onClickReport(int coverType) {
            if(RankingPojo.COVER_TYPE_VIOLATION == coverType){
                reportCover(RankingPojo.COVER_TYPE_VIOLATION);
            }
    }

    private void updateCoverType(RankingPojo rankPojo, int coverType) {
        rankPojo.setCoverType(coverType);
		weekRankControllerListener.notifyDataSetChanged();
		weekRankControllerListener.updateCover(weekRanks);
    }

    /**
     * Marks the top ranked entry's cover with coverType and redraws before the request, then
     * reports that entry's user id; does nothing when there is no list.
     */
    private void reportCover(int coverType){
        RankingPojo rankPojo = getFirstRankPojo();
        if(rankPojo != null){
            updateCoverType(rankPojo, coverType);
            String url = "http://test.example/onlinelessonS/ranking/reportCover";
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", rankPojo.getUserId());
            params.put("reportUserId", AppManager.getUserId(context));
            params.put("coverType",  String.valueOf(coverType));
            params.put("accountId", AppManager.getAccountId(context));
            initReportCoverNetRequestListener();
            NetWorkRequest.getInstance(context).getJson(url, false, params,TopicPublishJson.class, NetWorkRequest.PRIORITY_HIGHEST, "http://test.example/onlinelessonS/ranking/reportCover", reportCoverNetRequestListener);
        }
    }

    private HomePageReportPopup reportCoverTypePopup;

    /**
     * Cancels requests registered under netTag, the tag requestWeekRankData gives to its fetch.
     */
    public void onActivityDestroy() {
        super.onActivityDestroy();
        NetWorkRequest.getInstance(context).cancleRequest(netTag);
    }

    private NetRequestListener<TopicPublishJson> reportCoverNetRequestListener;
    private void initReportCoverNetRequestListener() {
        reportCoverNetRequestListener= new NetRequestListener<TopicPublishJson>(){
            @Override
            public void onSuccess(TopicPublishJson topicPublishJson) {
                L.d("report cover success, the success info is '" + topicPublishJson.resultData + "'");
                T.getInstance(context).s("举报封面成功！");
            }

            @Override
            public void onFailed(String errorMsg) {
                L.d("report cover failed, the error info is '" + errorMsg + "'");
            }
        };
    }

    /**
     * Retries the rank fetch once the network is back, if there is still no list and no fetch is
     * running.
     */
    public void onNetWorkConnectChanged(boolean isWifiConneced, boolean isMobileConnected) {
        super.onNetWorkConnectChanged(isWifiConneced, isMobileConnected);
        if(isNetWorkConnect() && !isExistWeekRank() && !isRequesting){
            requestWeekRankData();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(AppConstant.ACTIVITY_REQUEST_CODE_HOME_PAGE == requestCode){
			homePageResult(data);
		}else if(AppConstant.ACTIVITY_REQUEST_CODE_PRAISE_PEOPLE == requestCode){
			praisePeopleResult(data);
		}
	}

	/**
	 * Each returned user id that matches a row adds one support to that row and is then removed
	 * from the id list, so one id raises at most one row. Example: ids [u1, u2] with rows [me, u1,
	 * u2] raise u1 and u2 by one each and leave the id list empty. The listener is told only when
	 * a row changed.
	 */
	private void praisePeopleResult(Intent data) {
		if(data != null){
			boolean isnotifyDataSetChanged = false;
			List<String> praisePeoples = data.getStringArrayListExtra("intent_praise_people");
			if(praisePeoples != null && !praisePeoples.isEmpty()){
				List<RankingPojo> rankInfosList = weekRanks;
				int index;
				for (RankingPojo rankInfo : rankInfosList){
					index = praisePeoples.indexOf(rankInfo.getUserId());
					if(-1 != index){
						rankInfo.setSupportNum(rankInfo.getSupportNum() + 1);
						rankInfo.addSupportUserId(AppManager.getUserId(context));
						praisePeoples.remove(index);
						isnotifyDataSetChanged = true;
					}
				}
			}

			if(isnotifyDataSetChanged){
				weekRankControllerListener.notifyDataSetChanged();
			}
		}
	}

	/**
	 * A non-empty cover URL is written to every row whose user id equals the account id, which can
	 * include both the header row and the ranked row; the cover and list callbacks fire only if
	 * some row changed.
	 */
	private void homePageResult(Intent data) {
		if(data != null){
			String newCover = data.getStringExtra("intent_cover_url");
			if(!TextUtils.isEmpty(newCover)){
				boolean isUpdate = false;
				for(int i = 0, ci = weekRanks.size(); i < ci; i++){
					if(AppManager.getAccountId(context).equals(weekRanks.get(i).getUserId())){
						weekRanks.get(i).setCoverUrl(newCover);
						isUpdate = true;
					}
				}

				if(isUpdate){
					weekRankControllerListener.updateCover(weekRanks);
					weekRankControllerListener.notifyDataSetChanged();
				}
			}
		}
	}
}
