/*
 * Shows wrong questions one per page in a ViewPager, each page a WebView with JavaScript enabled
 * that renders the question's HTML title. instantiateItem inflates a page, registers an
 * AndroidJSObject bridge in jsObjArray keyed by position and tries to load it. loadWebView marks
 * each page it handles with a true tag. setPrimaryItem reports the current position, loads that
 * page if its tag is unset and preloads the two neighbours that childIndexOf finds. Page
 * JavaScript reaches the listener through the bridge and mHandler, and WrongWebViewClient passes
 * the saved answer back into the page.
 */
package com.gardebex.share.android.studyreport.wrong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.WrongQuestion;
import com.gardebex.share.android.util.PosOnClickListener;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class WrongQuestionAdapter extends PagerAdapter {
    private Activity mActivity;
    private List<WrongQuestion> mCollectQuestionList;
    private int mTotalSize;
    private WrongQuestionAdapterListener mListener;

    /**
     * Built without a Looper argument, so it binds to the thread that constructs the adapter;
     * openDraftPaper posts through it so that onClickDraftPaper runs on that thread.
     */
    private Handler mHandler;

    private final int MESSAGE_OPEN_DRAFT_PAPER = 102;

    private LayoutInflater mInflater;

    private OnIndicatorTextClickListener mOnIndicatorTextClickListener;

    private int mCurrentPosition;
    private View mCurrentView;

    /**
     * Maps a page position to its JavaScript bridge and WebView, which is how childIndexOf finds a
     * position's page among the container's children. Instantiating a page again replaces the
     * entry for that position.
     */
    private SparseArray<AndroidJSObject> jsObjArray;

    /**
     * Returning true consumes the long press, so the WebView's own long-press handling never
     * starts.
     */
    private View.OnLongClickListener doNothingLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    };

    public WrongQuestionAdapter(Activity activity, List<WrongQuestion> data, int size,
                                WrongQuestionAdapterListener listener) {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_OPEN_DRAFT_PAPER:
                        mListener.onClickDraftPaper(msg.arg1);
                        break;
                }
                return false;
            }
        });
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        mCollectQuestionList = data;
        mTotalSize = size;
        mListener = listener;
        jsObjArray = new SparseArray<>();
    }

    @Override
    public int getCount() {
        // This is the count passed to the constructor and may exceed the loaded list; pages
        // without data are still instantiated, and loadWebView leaves them untouched.
        return mTotalSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The inflated root is also the key object returned to the pager, which is why
        // isViewFromObject compares by identity.
        View view = mInflater.inflate(R.layout.item_collect_question, container, false);

        WebView webView = (WebView) view.findViewById(R.id.collect_question_item_webview);
        webView.setOnLongClickListener(doNothingLongClickListener);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        AndroidJSObject jsObj = new AndroidJSObject(position, webView);
        // Each page registers its own bridge under the JavaScript name jsObj, so a call from a
        // page reports that page's position.
        webView.addJavascriptInterface(jsObj, "jsObj");
        jsObjArray.put(position, jsObj);

        // Fills the page at once when its data exists; otherwise the tag stays unset, and a later
        // setPrimaryItem or preload tries again.
        loadWebView(view, position);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        WebView webView = (WebView) itemView.findViewById(R.id.collect_question_item_webview);
        // Clients and the bridge are detached before destroy, so no callback reaches the adapter
        // for a page that has been removed.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.removeJavascriptInterface("jsObj");
        webView.removeAllViews();
        webView.destroy();

        mListener.onItemViewDestory(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager can call this more than once for the same position, so onCurrentChange may
        // repeat; the loaded tag stops these repeats from reloading the page.
        mListener.onCurrentChange(position);
        mCurrentPosition = position;
        mCurrentView = (View) object;
        initCurrentView();
        preLoadAdjacentWebView(container, position, (View) object);
    }

    /**
     * Maps difficulty 1, 3 and 5 to one, two and three stars; any other value, for example 2, sets
     * the bar to zero.
     */
    private void showDifficultRating(RatingBar ratingBar, int difficult) {
        switch (difficult) {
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

    private void changedIndicatorText(TextView textView, int newIndex) {
        // Positions are zero-based, so newIndex 0 with mTotalSize 20 shows 1/20, with the current
        // number coloured.
        int showIndex = newIndex + 1;
        String indicatorText = "<font color=\"#00c79f\">" + showIndex + "</font>" + "/"
                + mTotalSize;
        textView.setText(Html.fromHtml(indicatorText));
    }

    /**
     * Neighbours are found by identity and not by child order. A neighbour that has not been
     * instantiated gives -1 and is skipped.
     */
    private void preLoadAdjacentWebView(ViewGroup container, int position, View currentView) {
        int beforeChildIndex = childIndexOf(container, position - 1);
        int nextChildIndex = childIndexOf(container, position + 1);
        preLoadWebView(container, beforeChildIndex, position - 1);
        preLoadWebView(container, nextChildIndex, position + 1);
    }

    /**
     * position对应的页面在container中的下标，没有时返回-1<br/>
     * ViewPager按实例化的先后加入页面（跳转、回翻时新页面加在最后），子View的顺序不是题目的顺序
     */
    private int childIndexOf(ViewGroup container, int position) {
        AndroidJSObject jsObj = jsObjArray.get(position);
        // The loop runs only when a bridge exists for the position, so a position that was never
        // instantiated, such as -1, returns -1 at once.
        for (int i = 0; jsObj != null && i < container.getChildCount(); i++) {
            if (container.getChildAt(i).findViewById(R.id.collect_question_item_webview) == jsObj.mWebView) {
                return i;
            }
        }
        return -1;
    }

    private void preLoadWebView(ViewGroup container, int childIndex, int childPosition) {
        // Catches the -1 from childIndexOf and any index outside the current children.
        if (childIndex < 0 || childIndex >= container.getChildCount()) {
            return;
        }
        View nextChild = container.getChildAt(childIndex);
        // The tag is the loaded flag set by loadWebView; null means the page was never loaded.
        if (nextChild != null
                && (nextChild.getTag() == null || !(boolean) nextChild.getTag())) {
            loadWebView(nextChild, childPosition);
        }
    }

    private void initCurrentView() {
        // Stops when the current position lies beyond the loaded list. The page then stays
        // unloaded until onDataChanged runs after more data arrives.
        if (mCollectQuestionList == null || mCollectQuestionList.size() <= mCurrentPosition
                || mCurrentView == null) {
            return;
        }
        if (mCurrentView.getTag() == null || !(boolean) mCurrentView.getTag()) {
            loadWebView(mCurrentView, mCurrentPosition);
        }
    }

    /**
     * 加载WebView
     */
    private void loadWebView(View itemView, int position) {
        if (mCollectQuestionList == null || position < 0
                || mCollectQuestionList.size() <= position
                || mCollectQuestionList.get(position) == null) {
            return;
        }
        WrongQuestion itemData = mCollectQuestionList.get(position);
        View errorView = itemView.findViewById(R.id.collect_question_item_tips_net_error_layout);
        // An empty title is handled as a failed load: the error layout shows, the spinner hides
        // and nothing is loaded into the WebView.
        if (TextUtils.isEmpty(itemData.getTitle())) {
            errorView.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.collect_question_item_loading).setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            TextView textView = (TextView) itemView.findViewById(R.id.collect_question_item_text_indicator);
            RatingBar ratingBar = (RatingBar) itemView.findViewById(R.id.collect_question_item_rating_difficult);
            showDifficultRating(ratingBar, itemData.getDifficulty());
            changedIndicatorText(textView, position);

            // PosOnClickListener keeps this page's position as mPosition, and that position is
            // what gets passed to the indicator callback.
            textView.setOnClickListener(new PosOnClickListener(position) {
                @Override
                public void onClick(View v) {
                    if (mOnIndicatorTextClickListener != null) {
                        mOnIndicatorTextClickListener.onIndicatorTextClick(mPosition);
                    }
                }
            });

            WebView itemWebView = (WebView) itemView.findViewById(R.id.collect_question_item_webview);
            itemWebView.setWebViewClient(new WrongWebViewClient(position));
            itemWebView.setWebChromeClient(new CollectWebChromeClient(itemView, position));

            // Loads the title as an HTML document with an empty base URL; once it finishes,
            // WrongWebViewClient injects the user's answer.
            itemWebView.loadDataWithBaseURL("", itemData.getTitle(), "text/html", "utf-8", "");
        }
        // Set on both branches, so a page with an empty title also counts as loaded and
        // initCurrentView and preLoadWebView do not retry it.
        itemView.setTag(true);
    }

    public void onDataChanged() {
        // Checks the current page again so it can load once the list holds its data.
        initCurrentView();
    }

    public void setOnIndicatorTextClickListener(OnIndicatorTextClickListener listener) {
        mOnIndicatorTextClickListener = listener;
    }

    public interface OnIndicatorTextClickListener {
        public void onIndicatorTextClick(int position);
    }

    private class CollectWebChromeClient extends WebChromeClient {
        private View mItemView;

        public CollectWebChromeClient(View itemView, int pos) {
            mItemView = itemView;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Forwards each page console message to the listener; returning false leaves the
            // WebView's default console handling in place.
            mListener.onNewJSConsoleMessage(consoleMessage.message());
            L.d("yjj-collect", "consoleMessage:" + consoleMessage.message());
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Hides this page's spinner once progress reaches 100.
            if (newProgress >= 100) {
                mItemView.findViewById(R.id.collect_question_item_loading).setVisibility(View.GONE);
            }
        }
    }

    private class WrongWebViewClient extends WebViewClient {
        private int mPos;

        public WrongWebViewClient(int pos) {
            mPos = pos;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            L.d("yjj-collect", "onPageFinished-" + mPos + "-" + mCollectQuestionList.get(mPos).getResult());
            // Runs after the HTML has loaded, so the page's setUserAnswer function exists by then;
            // the saved result is passed as a double-quoted string literal.
            view.loadUrl("javascript: setUserAnswer(\"" + mCollectQuestionList.get(mPos).getResult() + "\")");
        }
    }

    /**
     * Bridge exposed to page JavaScript; mIndex is the page position, and mWebView is the view
     * that childIndexOf matches against.
     */
    private class AndroidJSObject {
        int mIndex;
        WebView mWebView;

        public AndroidJSObject(int index, WebView webView) {
            mIndex = index;
            mWebView = webView;
        }

        /**
         * JS可以调用的程序
         */
        @JavascriptInterface
        public void openDraftPaper() {
            // JavaScript interface methods are not called on the main thread, so the position
            // travels in arg1 through mHandler instead of going straight to the listener.
            Message msg = Message.obtain();
            msg.what = MESSAGE_OPEN_DRAFT_PAPER;
            msg.arg1 = mIndex;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void showToast(String toast) {
            T.getInstance(mActivity).s(toast);
            L.d("yjj-collect", "JS call showToast:" + toast);
        }
    }

    /**
     * Looks up bridges by keys 0 to size-1, detaches each WebView it finds from its parent,
     * destroys it and clears the reference, so those pages cannot be shown again afterwards.
     */
    public void recycleWebView(){
        if(jsObjArray != null){
            int size = jsObjArray.size();
            for(int i = 0; i < size; i++){
                AndroidJSObject item = jsObjArray.get(i);
                if(item != null){
                    ((ViewGroup)item.mWebView.getParent()).removeView(item.mWebView);
                    item.mWebView.removeAllViews();
                    item.mWebView.destroy();
                    item.mWebView = null;
                }
            }
        }
    }
}
