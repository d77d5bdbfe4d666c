/*
 * Shows the stored message list and lets the user select messages and delete them. onCreate may
 * stop early for a USB connection or a forced upgrade. Otherwise it builds MessageController,
 * reads from the Intent which messages to show, binds the views and adapter, then sets the
 * buttons. Edit mode, kept in isEditorState, swaps the title bar for a cancel button and slides in
 * a bottom bar with select-all, clear-all and delete. Deletions go to MessageDBHelper first, and
 * only rows it removed leave the list.
 */
package com.gardebex.share.android.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.apkupgrade.UpgradeUtil;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.Message;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.T;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView pullToRefreshListView;
    private TextView editBtn;
    private TextView cancelBtn;
    private TextView titleTv;
    private TextView netTips;
    private Button delBtn;
    private Button allSelectBtn;
    private Button cancelAllSelectBtn;
    private Button backTv;

    private RelativeLayout noDataTips;
    private RelativeLayout noNetTips;
    private TextView tipsText;
    private Button noNetBtn;

    private LinearLayout delBottomBar;
    /**
     * True while the list shows selection controls and the delete bar; the cancel button and the
     * back key clear it.
     */
    private boolean isEditorState = false;
    /**
     * One of the three SELECT_STATE values, recomputed by getSelectState each time edit mode is
     * redrawn.
     */
    private int mSelectState = NONE_SELECT_STATE;
    private static final int NONE_SELECT_STATE = 0;
    private static final int ONE_SELECT_STATE = 1;
    private static final int ALL_SELECT_STATE = 2;
    /**
     * Number of selected items shown on the delete button; the click handlers keep it in step
     * instead of recounting.
     */
    private int mSelectNum = 0;

    private Context context;
    private MessageAdapter adapter;
    private MessageController mMessageController;
    private int showMessageCount;
    private Message.MessageType showMessageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here leaves the controller null, which is why onResume checks it.
        if (isConnectUsb()) {
            return;
        }
        if (UpgradeUtil.isEnterForcedUpgrade(MessageActivity.this, true, getIntent())) {
            finish();
            return;
        }
        setContentView(R.layout.activity_message);
        // Must run first: it sets context, which getIntentInfo passes to MessageReceiver, and
        // creates the controller that initData and initBtnState read.
        initMessageController();
        getIntentInfo();
        // initView comes before initData because initData attaches the adapter to the list view
        // found here.
        initView();
        initData();
        initBtnState();
    }

    private void getIntentInfo() {
        Intent intent = getIntent();
        // Without the extra there is no limit on how many messages are loaded.
        showMessageCount = intent.getIntExtra("intent_message_count", Integer.MAX_VALUE);
        String messageTypeStr = intent.getStringExtra("intent_message_type");
        if (TextUtils.isEmpty(messageTypeStr)) {
            showMessageType = null;
        } else {
            // valueOf needs the exact enum constant name and throws IllegalArgumentException for
            // any other string.
            showMessageType = Message.MessageType.valueOf(messageTypeStr);
        }
        // Opening the full list clears all unread counts, opening the discussion list clears only
        // that count, and other types clear nothing.
        if (null == showMessageType) {
            MessageReceiver.clearUnreadAllMessageCount(context);
        } else if (showMessageType == Message.MessageType.MSG_DISCUSS) {
            MessageReceiver.clearUnreadDISCUSSMessageCount(context);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller is null when onCreate returned early, so the tips are refreshed only
        // after a full setup.
        if (null != mMessageController) {
            initTips();
        }
    }

    @Override
    public void onclickHomeKey() {
        super.onclickHomeKey();
    }

    private void exitActivity() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initMessageController() {
        context = this;
        mMessageController = new MessageController(this);
    }

    private void initData() {
        mMessageController.initData(showMessageCount, showMessageType);
        adapter = new MessageAdapter(this, mMessageController.getDatas(),
                new int[]{R.layout.item_message_center},
                ImageOptionsFactory.DisPlayImageType.IMAGE_ICON);
        adapter.setListener(new MessageItemListener() {

            @Override
            public void onSelectClick(int position) {
                onClickSelect(position);
            }

            @Override
            public void onEditClick() {
                onClickEdit();
            }

            @Override
            public void onItemClick(int position) {
                // Opening an item needs the network; offline the user gets a toast and nothing
                // else happens.
                if (!isNetWorkConnect()) {
                    T.getInstance(context).s(R.string.no_net_learn_how_much_less_exciting);
                } else {
                    mMessageController.onItemClick(position);
                }
            }
        });
        pullToRefreshListView.setAdapter(adapter);
    }

    private void onClickSelect(int position) {
        // Only the item at position changes the count: plus one if it is flagged selected, minus
        // one if not.
        for (int i = 0; i < mMessageController.getDatas().size(); i++) {
            if (i == position) {
                if (mMessageController.getDatas().get(i).isSelected) {
                    mSelectNum++;
                } else {
                    mSelectNum--;
                }
            }
        }
        initBtnState();
    }

    private void initBtnState() {
        // An empty or missing list forces edit mode off and hides both edit and cancel, leaving
        // the title and back button.
        if (mMessageController.getDatas() == null
                || mMessageController.getDatas().isEmpty()) {
            isEditorState = false;
            titleTv.setVisibility(View.VISIBLE);
            backTv.setVisibility(View.VISIBLE);
            editBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
        } else if (isEditorState) {
            initEditorState();
        } else {
            initNotEditorState();
        }
        // The bar animates only when its visibility actually changes: it slides in on entering
        // edit mode and slides out on leaving. Otherwise it is just set to match the mode.
        if (!delBottomBar.isShown() && isEditorState) {
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.slide_bottom_in);
            delBottomBar.startAnimation(animation);
            delBottomBar.setVisibility(View.VISIBLE);
        } else if (delBottomBar.isShown() && !isEditorState) {
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.slide_bottom_out);
            delBottomBar.startAnimation(animation);
            delBottomBar.setVisibility(View.GONE);
        } else if (!isEditorState) {
            delBottomBar.setVisibility(View.GONE);
        } else if (isEditorState) {
            delBottomBar.setVisibility(View.VISIBLE);
        }
        // Rebinds every row so the adapter shows or hides selection controls for the current mode.
        adapter.setEditState(isEditorState);
        adapter.notifyDataSetChanged();
    }

    private void initEditorState() {
        titleTv.setVisibility(View.GONE);
        backTv.setVisibility(View.GONE);
        editBtn.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.VISIBLE);
        mSelectState = getSelectState();
        initBottomState(mSelectState);
    }

    private void initNotEditorState() {
        titleTv.setVisibility(View.VISIBLE);
        backTv.setVisibility(View.VISIBLE);
        editBtn.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.GONE);
    }

    private void initBottomState(int selectState) {
        // When everything is selected, the select-all button is swapped for clear-all.
        if (ALL_SELECT_STATE == selectState) {
            allSelectBtn.setVisibility(View.GONE);
            cancelAllSelectBtn.setVisibility(View.VISIBLE);
        } else {
            allSelectBtn.setVisibility(View.VISIBLE);
            cancelAllSelectBtn.setVisibility(View.GONE);
        }
        if (selectState == NONE_SELECT_STATE) {
            delBtn.setEnabled(false);
            delBtn.setTextColor(Color.LTGRAY);
            delBtn.setText(getResources().getString(R.string.note_delete));
        } else {
            delBtn.setEnabled(true);
            // The label uses mSelectNum as kept by the click handlers.
            delBtn.setText(getResources()
                    .getString(R.string.note_delete_number, mSelectNum));
            delBtn.setTextColor(0xffff7044);
        }
    }

    /**
     * Counts selected items until the first unselected one after a selection, which is enough to
     * tell the three states apart. For example, [no, yes, yes] counts 2 of 3 and gives
     * ONE_SELECT_STATE, and [yes, no, yes] stops at 1 and also gives ONE_SELECT_STATE. Only a
     * fully selected list gives ALL_SELECT_STATE. An empty list would also give ALL_SELECT_STATE,
     * but initBtnState does not reach this for an empty list.
     */
    private int getSelectState() {
        int selectNum = 0;
        for (int i = 0; i < mMessageController.getDatas().size(); i++) {
            if (mMessageController.getDatas().get(i).isSelected) {
                selectNum++;
            } else {
                if (selectNum > 0) {
                    break;
                }
            }
        }
        int selectState;
        if (mMessageController.getDatas().size() == selectNum) {
            selectState = ALL_SELECT_STATE;
        } else {
            if (selectNum > 0) {
                selectState = ONE_SELECT_STATE;
            } else {
                selectState = NONE_SELECT_STATE;
            }
        }
        return selectState;
    }

    private void initView() {
        noNetBtn = (Button) findViewById(R.id.click_refresh_id);
        noNetTips = (RelativeLayout) findViewById(R.id.no_net_tips);
        noDataTips = (RelativeLayout) findViewById(R.id.no_data_tips);
        tipsText = (TextView) findViewById(R.id.none_content_tips_main);

        backTv = (Button) findViewById(R.id.activity_message_back_id);
        backTv.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.activity_message_title_id);
        editBtn = (TextView) findViewById(R.id.activity_message_edit_btn);
        editBtn.setOnClickListener(this);
        cancelBtn = (TextView) findViewById(R.id.activity_message_cancel_btn);
        cancelBtn.setOnClickListener(this);
        delBottomBar = (LinearLayout) findViewById(R.id.message_delete_bar);
        allSelectBtn = (Button) findViewById(R.id.message_all_select_btn);
        allSelectBtn.setOnClickListener(this);
        cancelAllSelectBtn = (Button) findViewById(R.id.message_cancel_all_select_btn);
        cancelAllSelectBtn.setOnClickListener(this);
        delBtn = (Button) findViewById(R.id.message_del_btn);
        delBtn.setOnClickListener(this);

        netTips = (TextView) findViewById(R.id.tips_content_id);
        tipsText.setText("你还没有消息哦 ! ");
        netTips.setText("联网才可收消息~");

        noNetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetWorkUtils.startWifiSetting(MessageActivity.this);
            }
        });
        noNetBtn.setBackgroundResource(R.drawable.click_me_linknet_btn_selector);
        pullToRefreshListView = (PullToRefreshListView) this
                .findViewById(R.id.message_list_view);
        initListView();
    }

    private void initListView() {
        pullToRefreshListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(false);
        pullToRefreshListView.setHideHeaderEver(true);
        pullToRefreshListView.setHideFooterEver(true);
    }

    private void initTips() {
        // With no messages, being offline shows the no-network tip instead of the empty tip; with
        // messages, both are hidden.
        if (mMessageController.getDatas() == null
                || mMessageController.getDatas().isEmpty()) {
            if (!isNetWorkConnect()) {
                noNetTips.setVisibility(View.VISIBLE);
                noDataTips.setVisibility(View.GONE);
            } else {
                noNetTips.setVisibility(View.GONE);
                noDataTips.setVisibility(View.VISIBLE);
            }
        } else {
            noNetTips.setVisibility(View.GONE);
            noDataTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_all_select_btn:
                onClickAllSelect();
                break;
            case R.id.message_cancel_all_select_btn:
                onClickCancelAllSelect();
                break;
            case R.id.message_del_btn:
                onClickDel();
                break;
            case R.id.activity_message_back_id:
                onReturnClick();
                break;
            case R.id.activity_message_edit_btn:
                onClickEdit();
                break;
            case R.id.activity_message_cancel_btn:
                onClickCancel();
                break;
        }
    }

    private void onClickDel() {
        // Opens the message database and removes each selected message from it.
        MessageDBHelper hotDBHelper = new MessageDBHelper(context, "MessageDB");
        hotDBHelper.buildDataBase();
        List<Message> listBeRemoved = new ArrayList<Message>();
        for (int i = 0; i < mMessageController.getDatas().size(); i++) {
            if (mMessageController.getDatas().get(i).isSelected) {
                // Only rows the database reports as deleted are removed from the list, so a failed
                // delete stays visible and selected.
                if (hotDBHelper.deleteMessage(mMessageController.getDatas().get(i))) {
                    listBeRemoved.add(mMessageController.getDatas().get(i));
                }
            }
        }
        // Removals are collected first and done after the loop so indexes do not shift while
        // iterating.
        mMessageController.getDatas().removeAll(listBeRemoved);
        adapter.notifyDataSetChanged();
        // Resets the count and redraws; if the list is now empty, initBtnState also leaves edit
        // mode and initTips shows the empty tip.
        mSelectNum = 0;
        initBtnState();
        initTips();
    }

    private void onClickAllSelect() {
        if (mMessageController.getDatas() != null) {
            for (int i = 0; i < mMessageController.getDatas().size(); i++) {
                mMessageController.getDatas().get(i).isSelected = true;
            }
            // Every item is now selected, so the count is simply the list size.
            mSelectNum = mMessageController.getDatas().size();
            initBtnState();
        }
    }

    private void onClickCancelAllSelect() {
        if (mMessageController.getDatas() != null) {
            for (int i = 0; i < mMessageController.getDatas().size(); i++) {
                mMessageController.getDatas().get(i).isSelected = false;
            }
            mSelectNum = 0;
            initBtnState();
        }
    }

    private void onClickEdit() {
        isEditorState = true;
        initBtnState();
    }

    private void onClickCancel() {
        isEditorState = false;
        if (mMessageController.getDatas() != null) {
            // Flags are cleared only when something was counted as selected.
            if (mSelectNum > 0) {
                for (int i = 0; i < mMessageController.getDatas().size(); i++) {
                    mMessageController.getDatas().get(i).isSelected = false;
                }
                mSelectNum = 0;
            }
            initBtnState();
        }
    }

    private void onReturnClick() {
        // The controller is told the screen is closing before finishBeforeCheck decides where to
        // go.
        mMessageController.onActivityDestroy();
        finishBeforeCheck();
    }

    @Override
    public void onNetWorkConnectChanged(boolean isConnected,
            boolean isInternetConnected) {
        super.onNetWorkConnectChanged(isConnected, isInternetConnected);
        initTips();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode and keeps the screen open.
        if (isEditorState){
            onClickCancel();
            return;
        } else {
            finishBeforeCheck();
        }
    }

    private void finishBeforeCheck() {
        // When started from the desktop widget, the screen opens the home activity before closing
        // instead of just finishing.
        if (getIntent().getBooleanExtra("INTENT_FROM_DESKWIDGET", false)) {
            ActivityHelper.enterHomeActivity(MessageActivity.this, -1);
            finish();
            return;
        }
        exitActivity();
    }
}
