/*
 * Shows each collected question as a ViewPager page whose WebView renders the question's HTML and
 * talks back to the app through a JavaScript bridge. instantiateItem inflates pages, and
 * destroyItem tears them down. loadWebView fills a page when it becomes primary or sits next to
 * the primary one. Each page's bridge object is kept in jsObjArray by position. Bridge calls
 * arrive off the main thread and are forwarded as messages to mHandler, which calls the
 * CollectQuestionAdapterListener. A view tag of true marks a page as already loaded, so repeated
 * setPrimaryItem calls do not reload it.
 */
package com.gardebex.share.android.collect.question;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.collect.bean.CollectQuestion;
import com.gardebex.share.android.util.PosOnClickListener;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class CollectQuestionAdapter extends PagerAdapter {
	private View.OnClickListener mPlayBtnClickListener;
	private LayoutInflater mInflater;
	private Activity mActivity;
	private List<CollectQuestion> mCollectQuestionList;
	/**
	 * Page count reported to the ViewPager. It can exceed the size of mCollectQuestionList, and
	 * pages past the loaded data stay unfilled until onDataChanged runs with more data.
	 */
	private int mTotalSize;
	private CollectQuestionAdapterListener mListener;
	private OnIndicatorTextClickListener mOnIndicatorTextClickListener;
	private int mCurrentPostion;
	private View mCurrentView;
	private SparseBooleanArray mRecordAnalysisList; //标识是否点击过解析
	private final int MESSAGE_CLICK_ANALYSIS = 101;
	private final int MESSAGE_OPEN_DRAFT_PAPER = 102;
	
	/**
	 * Bridge objects keyed by page position. They are filled in instantiateItem and used to find a
	 * page's WebView in childIndexOf and to resend the user's answer after an analysis click.
	 */
	private SparseArray<AndroidJSObject> jsObjArray;

	/**
	 * The isTeacherList array is kept as mRecordAnalysisList, the per-position record read when a
	 * page finishes loading.
	 */
	public CollectQuestionAdapter (Activity context, List<CollectQuestion> data, int totalSize, CollectQuestionAdapterListener listener, SparseBooleanArray isTeacherList) {
		mActivity = context;
		mInflater = LayoutInflater.from(mActivity);
		mCollectQuestionList = data;
		mTotalSize = totalSize;
		mListener = listener;
		mRecordAnalysisList = isTeacherList;
		jsObjArray = new SparseArray<CollectQuestionAdapter.AndroidJSObject>();
	}
	
	public void setOnPlayBtnClickListener (View.OnClickListener l) {
		mPlayBtnClickListener = l;
	}
	
	/**
	 * Exposed to page JavaScript as jsObj, with each instance bound to one page position and its
	 * WebView. JavascriptInterface methods run on the WebView's JavaScript thread, not the main
	 * thread, so they hand work to mHandler or runOnUiThread instead of touching views or the
	 * listener directly.
	 */
	private class AndroidJSObject {
		public int mIndex;
		public WebView mWebView;
		public AndroidJSObject (int index, WebView webview) {
			mIndex = index;
			mWebView = webview;
		}
		
		@JavascriptInterface
		public void openDraftPaper () {//打开草稿纸
			// Posted rather than calling the listener here, so the listener runs on the handler's
			// thread with the page position in arg1.
			Message msg = Message.obtain();
			msg.what = MESSAGE_OPEN_DRAFT_PAPER;
			msg.arg1 = mIndex;
			mHandler.sendMessage(msg);
		}
		
		/**
		 * js调用此方法用以弹出信息
		 * @param toast 信息内容
		 */
		@JavascriptInterface
		public void showToast (String toast) {
			T.getInstance(mActivity).s(toast);
			L.d("dev-collect", "JS call showToast:" + toast);
		}
		
		/**
		 * js调用此方法用以获取点击“看答案”的回调
		 */
		@JavascriptInterface
		public void onClickAnalysisBtn () {
			Message msg = Message.obtain();
			msg.what = MESSAGE_CLICK_ANALYSIS;
			msg.arg1 = mIndex;
			mHandler.sendMessage(msg);
		}
		/**
		 * 调用js设置学生答案
		 */
		@JavascriptInterface
		public void requestAnalysisAnswer () {
			// WebView.loadUrl must run on the UI thread. This method is also called from mHandler,
			// where the extra hop does no harm.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					L.d("dev-collect", "setUserAnswer-" + mCollectQuestionList.get(mIndex).result);
					mWebView.loadUrl("javascript: setUserAnswer(\"" + mCollectQuestionList.get(mIndex).result + "\")");
				}
			});
		}
	};
	
	/**
	 * 处理js回调消息的handler
	 */
	private Handler mHandler = new Handler (new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_CLICK_ANALYSIS:
				L.d("dev-collect", "onClickAnalysisBtn");
				mListener.onClickAnalysis(msg.arg1);
				// After the listener has recorded the click, the stored answer is pushed back into
				// the same page so the analysis can show it. A position without a bridge object is
				// skipped.
				AndroidJSObject jsObj = jsObjArray.get(msg.arg1, null);
				if (jsObj != null) {
					jsObj.requestAnalysisAnswer();
				}
				break;
			case MESSAGE_OPEN_DRAFT_PAPER:
				mListener.onClickDraftPaper(msg.arg1);
				break;
			}
			// Returning false lets Handler.handleMessage run afterwards; by default it does
			// nothing.
			return false;
		}});
	
	@Override
	public int getCount() {
		return mTotalSize;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mInflater.inflate(R.layout.item_collect_question, container, false);

		WebView webView = (WebView) view.findViewById(R.id.collect_question_item_webview);
		webView.setOnLongClickListener(doNothingLongClickListener);//取消长按操作
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		AndroidJSObject jsObj = new AndroidJSObject(position, webView);
		webView.addJavascriptInterface(jsObj, "jsObj");
		jsObjArray.put(position, jsObj);
		
		loadWebView(view, position);
		
		Button playBtn = (Button) view.findViewById(R.id.collect_question_item_btn_play);
		playBtn.setOnClickListener(this.mPlayBtnClickListener);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Clients and the bridge are detached before destroy so the WebView no longer points back
		// into this adapter. The listener is told last, with the page position.
		View itemView = (View)object;
        container.removeView(itemView);
        WebView webView = (WebView) itemView.findViewById(R.id.collect_question_item_webview);
        
        webView.setWebChromeClient(null);//这里要置空WebChromeClient和WebViewClient, 不然会内存泄漏。
        webView.setWebViewClient(null);
        
        webView.removeJavascriptInterface("jsObj");
        webView.removeAllViews();
        webView.destroy();
        mListener.onItemViewDestory(position);
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		mListener.onCurrentChange(position);
		mCurrentPostion = position;
		mCurrentView = (View) object;
		initCurrentView();
		
		preLoadAdjacentWebView(container, position, (View) object);
	}
	
	/**
	 * 预加载左右相邻题目的webview
	 * @param container
	 * @param position
	 * @param view
	 */
	private void preLoadAdjacentWebView (ViewGroup container, int position, View view) {
		// Neighbours are found through their WebView because container child order follows
		// creation order, not position. A neighbour that is not instantiated yields -1 and is
		// skipped.
		int beforeChildIndex = childIndexOf(container, position - 1);
		int nextChildIndex = childIndexOf(container, position + 1);
		
		preLoadWebView(container, beforeChildIndex, position - 1);
		preLoadWebView(container, nextChildIndex, position + 1);
	}
	
	/**
	 * position对应的页面在container中的下标，没有时返回-1<br/>
	 * ViewPager按实例化的先后加入页面（跳转、回翻时新页面加在最后），子View的顺序不是题目的顺序
	 */
	private int childIndexOf (ViewGroup container, int position) {
		// When no bridge exists for position, jsObj is null, which ends the loop at once and
		// returns -1.
		AndroidJSObject jsObj = jsObjArray.get(position);
		for (int i = 0; jsObj != null && i < container.getChildCount(); i++) {
			if (container.getChildAt(i).findViewById(R.id.collect_question_item_webview) == jsObj.mWebView) {
				return i;
			}
		}
		return -1;
	}
	
	private void preLoadWebView(ViewGroup container, int childIndex, int childPosition) {
		if (childIndex >= 0 && childIndex < container.getChildCount()) {
			View nextChild = container.getChildAt(childIndex);
			if (nextChild != null) {
				// Only loadWebView sets the tag, so an untagged child has never been filled.
				if (nextChild.getTag() == null || !(Boolean)nextChild.getTag()) {
					loadWebView(nextChild, childPosition);
				}
			}
		}
	}
	
	/**
	 * Needs data for the current position. Pages past the loaded list stay blank until
	 * onDataChanged calls this again.
	 */
	private void initCurrentView() {
		if (mCollectQuestionList == null) return;
		if (mCollectQuestionList.size() <= mCurrentPostion) return;
		if (mCurrentView == null) return;
		if (mCurrentView.getTag() == null || !(Boolean)mCurrentView.getTag()) {
			loadWebView(mCurrentView, mCurrentPostion);
		}
	}
	
	/**
	 * 加载webview
	 * @param view position对应的webview的view
	 * @param position 与adapter中的list相对应
	 */
	private void loadWebView(View view, int position) {
		// Returns without tagging the view when position is negative or beyond the loaded list, so
		// the page can still load once data arrives. Empty content shows the error layout instead
		// of loading the WebView, and the view is still tagged, so it is not retried.
		if (mCollectQuestionList == null || position < 0) {
			return;
		}
		if (mCollectQuestionList.size() <= position) {
			return;
		}
		CollectQuestion itemData = mCollectQuestionList.get(position);
		if (itemData == null) return;
		View webLoadFail = view.findViewById(R.id.collect_question_item_tips_net_error_layout);
		if (TextUtils.isEmpty(itemData.content)) {//如果问题内容为空，置loading失败
			webLoadFail.setVisibility(View.VISIBLE);
			view.findViewById(R.id.collect_question_item_loading).setVisibility(View.GONE);
		} else {
			webLoadFail.setVisibility(View.GONE);
			
			TextView textView = (TextView) view.findViewById(R.id.collect_question_item_text_indicator);
			
			RatingBar ratingBar = (RatingBar) view.findViewById(R.id.collect_question_item_rating_difficult);
			showDifficultRating(ratingBar, itemData.difficulty);
			
			changedIndicatorText(textView, position);
			
			// PosOnClickListener carries the position as mPosition. The indicator listener is read
			// at click time, so it may be set after the page is bound.
			textView.setOnClickListener(new PosOnClickListener(position) {
				@Override
				public void onClick(View v) {
					if (mOnIndicatorTextClickListener != null) {
						mOnIndicatorTextClickListener.onIndicatorTextClick(mPosition);
					}
				}
			});
			
			WebView itemWebView = (WebView) view.findViewById(R.id.collect_question_item_webview);
			// Both clients are bound to this position so page-finished and progress callbacks act
			// on the right data and item view. The base URL and history URL are empty.
			itemWebView.setWebViewClient(new CollectWebViewClient(position));
			itemWebView.setWebChromeClient(new CollectWebChromeClient(view, position));
			itemWebView.loadDataWithBaseURL("", itemData.content, "text/html", "utf-8", "");
		}
		view.setTag(true);
	}
	
	private class CollectWebViewClient extends WebViewClient {
		private int mPos;
		public CollectWebViewClient (int pos) {
			mPos = pos;
		}
		@Override
	    public void onPageFinished(WebView view, String url) {
			L.d("dev-collect", "onPageFinished-" + mPos + "-" + mCollectQuestionList.get(mPos).result);
			// Runs after every page load and first switches the page script to collect mode using
			// the question's collectType.
			view.loadUrl("javascript: changedToCollectMode(\"" + mCollectQuestionList.get(mPos).collectType + "\")");
			// Positions absent from mRecordAnalysisList default to true, so the answer is set
			// unless the position is recorded as false.
			if (mRecordAnalysisList.get(mPos, true)) {//未记录或已点击过解析时显示答案
				view.loadUrl("javascript: setUserAnswer(\"" + mCollectQuestionList.get(mPos).result + "\")");
			}
	    }
	}
	
	private class CollectWebChromeClient extends WebChromeClient {
		private int mPos;
		private View mItemView;
		public CollectWebChromeClient (View itemView, int pos) {
			mPos = pos;
			mItemView = itemView;
		}
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			// Console output goes to the listener, and returning false leaves WebView's default
			// handling in place.
			mListener.onNewJSConsoleMessage(consoleMessage.message());
			L.d("dev-collect", "consoleMessage:" + consoleMessage.message());
			return false;
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The loading overlay is hidden only at full progress and is not shown again here.
			if (newProgress >= 100) {
				mItemView.findViewById(R.id.collect_question_item_loading).setVisibility(View.GONE);;
			}
		}
	}
	
	/**
	 * 当数据变化时，加载当前页的webview
	 */
	public void onDataChanged() {
		initCurrentView();
	}
	
	private void changedIndicatorText (TextView textView, int newIndex) {
		// Shown one-based: position 4 with mTotalSize 20 gives a green 5 followed by /20.
		int showIndex = newIndex + 1;
		String indicatorFormatStr = "<font color=\"#00c79f\">" + showIndex + "</font>/" + mTotalSize;
		textView.setText(Html.fromHtml(indicatorFormatStr));
	}
	
	/**
	 * 显示难度系数对应星数
	 * @param ratingBar RatingBar对象
	 * @param difficulty 难度系数
	 */
	private void showDifficultRating(RatingBar ratingBar, int difficulty) {
		// Only difficulties 1, 3 and 5 map to stars (1, 2 and 3). Any other value, such as 2,
		// shows zero stars.
		switch (difficulty) {
		case 1:
			ratingBar.setRating(1);
			break;
		case 3:
			ratingBar.setRating(2);
			break;
		case 5:
			ratingBar.setRating(3);
			break;
		default:
			ratingBar.setRating(0);
			break;
		}
	}
	
	public void setOnIndicatorTextClickListener (OnIndicatorTextClickListener l) {
		mOnIndicatorTextClickListener = l;
	}
	
	public interface OnIndicatorTextClickListener {
		public void onIndicatorTextClick (int pos);
	}
	
	/**
	 * Consumes every long press by returning true, so the WebView gets no long-press handling.
	 */
	private View.OnLongClickListener doNothingLongClickListener = new View.OnLongClickListener() {//长按无反应
		
		@Override
		public boolean onLongClick(View v) {
			return true;
		}
	};
	
	/**
	 * 释放WebView内存
	 */
	public void recycleWebView() {
		// Removes each WebView held in jsObjArray from its parent, destroys it and drops the
		// reference. The pages should not be used afterwards.
		if (jsObjArray == null) return;
		int size = jsObjArray.size();
		for (int i = 0; i < size; i++) {
			AndroidJSObject jsObj = jsObjArray.get(i);
			if (jsObj != null) {
				((ViewGroup) jsObj.mWebView.getParent()).removeView(jsObj.mWebView);
				jsObj.mWebView.removeAllViews();
				jsObj.mWebView.destroy();
				jsObj.mWebView = null;
			}
		}
	}
}
