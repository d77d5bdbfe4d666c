/*
 * Displays a panel announcing the honor level earned for a sign-in count, fades it in once filled,
 * and reports a close tap to a listener. Only the two-argument constructor, used when the view is
 * inflated from a layout, inflates the content and binds the text, image and click targets.
 * setLevel then fills those views and shows the panel. What a tap on the backdrop does is left to
 * the SignInListener.
 */
package com.gardebex.share.android.signin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.course.my.honor.HonorLevel;

/**
 *
 * 显示获得勋章view
 */

public class LevelUpgradeView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout rootLayout, mainLayout;
    // 根視圖
    private RelativeLayout mRootFragmentLayout = null;
    private TextView nameTv;
    private TextView tipsTv;
    private ImageView imageTv;
    /**
     * Static, so the time of the most recent showView is shared by all instances.
     */
    private static long clickTimer = -1;
    private static final long CAN_HIDE_OVER_TIME = 2000;
    private boolean isHide = false;
    private SignInListener signInListener;
    private Context mContext;

    public LevelUpgradeView(Context context) {
        super(context);
    }

    public LevelUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.initView();
    }


    /**
     * 初始化
     */
    private void initView() {
        // Inflating with this as the parent attaches the layout's content to this view and returns
        // this view itself, so the findViewById calls that follow search the inflated children.
        mRootFragmentLayout = (RelativeLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_level_upgrade, this);

        rootLayout = (RelativeLayout) mRootFragmentLayout.findViewById(R.id.view_level_upgrade_root_id);
        mainLayout = (RelativeLayout) mRootFragmentLayout.findViewById(R.id.view_level_upgrade_main_layout_id);
        nameTv = (TextView) mRootFragmentLayout.findViewById(R.id.view_level_upgrade_name_id);
        tipsTv = (TextView) mRootFragmentLayout.findViewById(R.id.view_level_upgrade_tips_id);
        imageTv = (ImageView) mRootFragmentLayout.findViewById(R.id.view_level_upgrade_image_id);

        rootLayout.setOnClickListener(this);
        // mainLayout gets a listener only so that it consumes its own taps; onClick ignores its
        // id, so tapping the content does not close the panel, while tapping the surrounding root
        // does.
        mainLayout.setOnClickListener(this);
    }

    /**
     * 设置信息
     *
     * @param userName
     * @param signNum
     */
    public void setLevel(String userName, int signNum) {
        // The level returned by HonorLevel is used as an index into both honorLevelName and
        // resIdMyHonor, so both arrays need an entry for every level it can return; for example, a
        // returned level of 2 reads element 2 of each.
        int level = HonorLevel.getHonorLevelBySignDay(signNum);
        String levelName = HonorLevel.honorLevelName[level];
        Drawable drawable = mContext.getDrawable(HonorLevel.resIdMyHonor[level]);
        // An empty or null name, or the literal text "null", is replaced by a default display name
        // before it is formatted into the string resource.
        userName = TextUtils.isEmpty(userName) ? "无名学霸" : userName;
        if (userName.equals("null")) {
            userName = "无名学霸";
        }
        nameTv.setText(mContext.getResources().getString(R.string.level_upgrade_name, userName));
        tipsTv.setText(mContext.getResources().getString(R.string.level_upgrade_tips, levelName));
        imageTv.setImageDrawable(drawable);
        showView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_level_upgrade_root_id:
                onClose();
                break;
        }
    }

    private void onClose() {
        // When no listener has been set, a tap on the backdrop does nothing.
        if (signInListener != null) {
            signInListener.onFinishActivity();
        }
    }

    /**
     * 显示view
     */
    private void showView() {
        // Starts the fade-in, makes the view visible, records the show time and clears isHide.
        Animation animation = AnimationUtils.loadAnimation(mContext,
                R.anim.alpha_show);
        startAnimation(animation);
        setVisibility(View.VISIBLE);
        clickTimer = System.currentTimeMillis();
        isHide = false;
    }

    /**
     * 隐藏view
     */
    private void hideView() {
        Animation animation = AnimationUtils.loadAnimation(mContext,
                R.anim.alpha_hide);
        startAnimation(animation);
        setVisibility(View.GONE);
        isHide = true;
    }

    public void setSignInListener(SignInListener signInListener) {
        this.signInListener = signInListener;
    }

}
