/*
 * Hosts GraduationCourseFragment and drives its edit mode from the title bar and a bottom delete
 * bar. isEditState is the activity's mode flag. Each button handler calls the fragment first and
 * then initDelState, which reads the fragment's course and selection state, sets which views are
 * visible, and pushes the flag back to the fragment. The fragment reports changes through its
 * listener, which either stores the flag alone or reruns initDelState. When isConnectUsb() is true
 * in onCreate, no layout or fragment is set up and the view fields stay null.
 */
package com.gardebex.share.android.course.my.graduation;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseFragmentActivity;

public class GraduationCourseActivity extends BaseFragmentActivity implements View.OnClickListener {
    private FragmentManager mFragmentManager;
    // 返回、标题、编辑、取消
    private TextView returnTv, titleTv, editTv, cancelTv;
    // 取消全选、全选、删除
    private Button cancelAllSelectBtn, allSelectBtn, delBtn;
    // 已选隐藏布局
    private LinearLayout delBarLayout;
    // 是否处于编辑状态
    private boolean isEditState = false;

    private GraduationCourseFragment graduationCourseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isConnectUsb()) {
            setContentView(R.layout.activity_graduation_course);
            initView();
            initFragment();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        titleTv = (TextView) findViewById(R.id.graduation_title_id);
        returnTv = (TextView) findViewById(R.id.graduation_return_id);
        returnTv.setOnClickListener(this);

        editTv = (TextView) findViewById(R.id.graduation_edit_id);
        editTv.setOnClickListener(this);

        cancelTv = (TextView) findViewById(R.id.graduation_cancel_id);
        cancelTv.setOnClickListener(this);

        allSelectBtn = (Button) findViewById(R.id.graduation_all_select_btn);
        allSelectBtn.setOnClickListener(this);
        cancelAllSelectBtn = (Button) findViewById(R.id.graduation_cancel_all_select_btn);
        cancelAllSelectBtn.setOnClickListener(this);

        delBtn = (Button) findViewById(R.id.graduation_del_btn);
        delBtn.setOnClickListener(this);

        delBarLayout = (LinearLayout) findViewById(R.id.graduation_del_bottom_bar_id);
    }

    /**
     * 结束Activity
     */
    private void finishActivity() {
        finish();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        // Creates the fragment only if none is held, so a repeat call reuses the same instance.
        if (graduationCourseFragment == null) {
            graduationCourseFragment = new GraduationCourseFragment(new GraduationCourseFragmentListener() {
                @Override
                public void setEditState(boolean isEditState) {
                    // Only stores the flag; the bars refresh at the next initDelState call.
                    GraduationCourseActivity.this.isEditState = isEditState;
                }

                @Override
                public void updateState() {
                    initDelState();
                }

                @Override
                public void requestDataFinish() {
                    initDelState();
                }
            });
        }
        // Connectivity is handed over before the transaction, so the fragment already has it when
        // it is attached.
        graduationCourseFragment.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        ft.replace(R.id.graduation_course_layout, graduationCourseFragment);
        // Unlike commit(), this does not throw if the activity's state has already been saved; the
        // change may then be lost when the activity is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.graduation_return_id:
                onClickReturn();
                break;
            case R.id.graduation_edit_id:
                onClickEdit();
                break;
            case R.id.graduation_cancel_id:
                onClickCancel();
                break;

            case R.id.graduation_all_select_btn:
                onClickAllSelect();
                break;
            case R.id.graduation_cancel_all_select_btn:
                onClickCancelAllSelect();
                break;
            case R.id.graduation_del_btn:
                onClickDel();
                break;

            default:
                break;
        }
    }

    /**
     * 编辑
     */
    private void onClickEdit() {
        isEditState = true;
        initDelState();
    }

    /**
     * 取消
     */
    private void onClickCancel() {
        isEditState = false;
        initDelState();
    }

    /**
     * 全选
     */
    private void onClickAllSelect() {
        // Every bar action updates the fragment first so that initDelState reads the new selection
        // state.
        graduationCourseFragment.clickAllSelect();
        initDelState();
    }

    /**
     * 取消全选
     */
    private void onClickCancelAllSelect() {
        graduationCourseFragment.clickCancelAllSelect();
        initDelState();
    }

    /**
     * 删除
     */
    private void onClickDel() {
        graduationCourseFragment.clickDel();
        initDelState();
    }

    /**
     * 返回
     */
    private void onClickReturn() {
        finishActivity();
    }

    private void initDelState() {
        // With no courses, the edit and cancel actions are hidden whatever the mode, while the
        // delete bar below still follows isEditState.
        if (graduationCourseFragment.isExistGraduationCourse()) {
            if (isEditState) {
                // 初始化编辑状态
                initEditState();
            } else {
                // 初始化非编辑状态
                initNotEditState();
            }
        } else {
            editTv.setVisibility(View.GONE);
            cancelTv.setVisibility(View.GONE);
            returnTv.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.VISIBLE);
        }

        // 初始化编辑按钮显示
        initDelBarLayout();
        // Runs last so the fragment gets the same mode the bars were just drawn for.
        graduationCourseFragment.setEditState(isEditState);
    }

    /**
     * 初始化编辑状态
     */
    private void initEditState() {
        returnTv.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        editTv.setVisibility(View.GONE);
        cancelTv.setVisibility(View.VISIBLE);

        initBottomState();
    }

    private void initBottomState() {
        int iSelectState = graduationCourseFragment.getSelectState();

        // Select-all and cancel-select-all are exclusive: only ALL_SELECT_STATE shows the cancel
        // button, and any other state shows select-all.
        if (GraduationCourseFragment.ALL_SELECT_STATE == iSelectState) {
            allSelectBtn.setVisibility(View.GONE);
            cancelAllSelectBtn.setVisibility(View.VISIBLE);
        } else {
            allSelectBtn.setVisibility(View.VISIBLE);
            cancelAllSelectBtn.setVisibility(View.GONE);
        }

        // With nothing selected, delete is disabled, grey and shows no count; otherwise it is
        // enabled and its label is formatted with getSelectNum(), for example 3 into the
        // note_delete_number string.
        if (iSelectState == GraduationCourseFragment.NONE_SELECT_STATE) {
            delBtn.setEnabled(false);
            delBtn.setTextColor(0xffcccccc);
            delBtn.setText(getResources().getString(R.string.note_delete));
        } else {
            delBtn.setEnabled(true);
            delBtn.setText(getResources().getString(R.string.note_delete_number, graduationCourseFragment.getSelectNum()));
            delBtn.setTextColor(0xffff7044);
        }
    }

    /**
     * 初始化非编辑状态
     */
    private void initNotEditState() {
        returnTv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        editTv.setVisibility(View.VISIBLE);
        cancelTv.setVisibility(View.GONE);
    }

    /**
     * 底部刪除布局
     */
    private void initDelBarLayout() {
        if (isEditState) {
            // isShown is false while the bar is GONE, so the slide-in plays only on the change
            // from hidden to shown, not on each refresh.
            if (!delBarLayout.isShown()) {
                // 上显动画
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
                delBarLayout.startAnimation(animation);
            }
            delBarLayout.setVisibility(View.VISIBLE);
        } else {
            // Likewise the slide-out plays only when the bar was visible; the animation is started
            // before the view is set to GONE.
            if (delBarLayout.isShown()) {
                // 下隐动画
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
                delBarLayout.startAnimation(animation);
            }
            delBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetWorkConnectChanged(boolean iswifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(iswifiOn, isMobileOn);
        // The fragment is null when onCreate skipped setup or before initFragment has run.
        if (graduationCourseFragment != null)
            graduationCourseFragment.onNetWorkConnectChanged(iswifiOn, isMobileOn);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back leaves edit mode through the same path as the cancel button instead
        // of closing the activity.
        if (isEditState) {
            onClickCancel();
        } else {
            super.onBackPressed();
        }
    }
}
