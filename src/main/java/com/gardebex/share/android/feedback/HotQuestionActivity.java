/*
 * Shows a list of hot questions. onCreate inflates the layout, wires the back button, the
 * jump-to-feedback button and the list adapter, then builds a HotQuestionController whose listener
 * fills the adapter on success or shows a toast on failure. The list request is not made directly;
 * it runs 500 ms later through MyHandler, which calls requestData only while the activity is still
 * reachable.
 */
package com.gardebex.share.android.feedback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.HotFeedback;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.videoteam.utils.T;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 热门问题的Activity
 */
public class HotQuestionActivity extends BaseActivity {

    private TextView backBtn;
    private TextView jumpFeedbackBtn;

    private ListView listview;

    private HotQuestionAdapter adapter;

    private HotQuestionController mFeedbackController;
    private MyHandler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_question);
        initView();
        initController();

    }

    private void initController() {
        // The success callback uses adapter, so initView has to run before initController, as it
        // does in onCreate.
        mFeedbackController = new HotQuestionController(this, new FeedbackListener() {
            @Override
            public void onRequestListFailed() {
                T.getInstance(getApplicationContext()).s("获取热门问题列表失败");
            }

            @Override
            public void onReqeustListSuccess(List<HotFeedback> list) {
                adapter.setList(list);
            }
        });

        handler = new MyHandler(this);


        // handleMessage never checks the code 1; any delivered message starts the list request.
        handler.sendEmptyMessageDelayed(1, 500);//延迟500毫秒


    }

    public void requestData() {
        mFeedbackController.getHotFeedbackListData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitActivity();
    }

    private void exitActivity() {
        finish();
    }


    private void initView() {
        backBtn = (TextView) findViewById(R.id.my_order_back_id);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        jumpFeedbackBtn = (TextView) findViewById(R.id.hot_question_jump_feedback);
        jumpFeedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the feedback screen through ActivityHelper; this screen is not finished.
                ActivityHelper.enterFeedbackActivity(HotQuestionActivity.this);
            }
        });

        listview = (ListView) findViewById(R.id.hot_question_list_view);
        adapter = new HotQuestionAdapter(this, listview);
        listview.setAdapter(adapter);


    }


    /**
     * Holds the activity only weakly, so the delayed message does not keep it in memory; once the
     * activity is collected, the message does nothing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<HotQuestionActivity> mActivity;

        public MyHandler(HotQuestionActivity activity) {
            mActivity = new WeakReference<HotQuestionActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() != null) {
                mActivity.get().requestData();
            }
        }


    }


}
