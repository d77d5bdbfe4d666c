/*
 * Hosts two statistics pages, practice and video, in a ViewPager that a pair of radio buttons
 * switches between, with a back text that closes the screen. onCreate reads the class id from the
 * launching intent, finds the views, wires the clicks, marks practice as selected and then builds
 * both fragments with that id. Page 0 is the practice fragment and page 1 the video fragment, and
 * the click handlers rely on that order. Network changes reported to this activity are passed on
 * to both fragments.
 */
package com.gardebex.share.android.homework.statistics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseFragment;
import com.gardebex.share.android.base.CustomFragmentPagerAdapter;
import com.gardebex.share.android.base.OnFragmentChangeListener;
import com.gardebex.share.android.base.BaseFragmentActivity;
import com.gardebex.share.android.homework.statistics.views.ExerciseViewPager;
import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;
import java.util.List;

public class ExerciseStatisticsActivity extends BaseFragmentActivity implements  View.OnClickListener{

    private static final String TAG = "xsh---> ExerciseStatisticsActivity";

    private RadioButton practiseRaBtn ;

    private RadioButton videoRaBtn ;

    private TextView backTv ;


    private FragmentManager mSupportFragmentManager ;

    private VideoStatisticsFragment mVideoStatisticsFragment ;
    private PractiseStatisticsFragment mPractiseStatisticsFragment ;


    /**
     * The order of this list sets the page positions: index 0 is practice and index 1 is video.
     * The adapter reads its pages from this list by position.
     */
    private List<BaseFragment> subjectFragmentList = new ArrayList<>() ;

    private CustomFragmentPagerAdapter mViewPagerAdapter ;
    private ExerciseViewPager viewPager ;

    /**
     * Read from the intent extra "classId", so it is null when the launcher did not supply it. It
     * is handed unchanged to both fragments.
     */
    private String classId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exercise_statistics);

        classId = getIntent().getStringExtra("classId") ;

        // initView must run first, because every later step uses the buttons or the pager it
        // assigns.
        initView() ;

        initOnclick() ;

        initFragmentState() ;

        initViewPager() ;
    }

    private void initView() {

        mSupportFragmentManager = getSupportFragmentManager() ;


        practiseRaBtn = (RadioButton) findViewById(R.id.exercise_statistic_practise_btn) ;
        videoRaBtn = (RadioButton) findViewById(R.id.exercise_statistic_video_btn) ;

        backTv = (TextView) findViewById(R.id.exercise_statistic_back_tv) ;

        viewPager = (ExerciseViewPager) findViewById(R.id.viewPager) ;

    }

    /**
     * The starting state matches page 0: practice is checked and tinted with title_bar_bg_color,
     * and video is white.
     */
    private void initFragmentState() {
        practiseRaBtn.setChecked(true);
        videoRaBtn.setChecked(false);

        practiseRaBtn.setTextColor(getResources().getColor(R.color.title_bar_bg_color));
        videoRaBtn.setTextColor(getResources().getColor(R.color.white));

    }

    private void initOnclick() {
        practiseRaBtn.setOnClickListener(this);
        videoRaBtn.setOnClickListener(this);
        backTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exercise_statistic_back_tv :
                finish();
                break;

            case R.id.exercise_statistic_practise_btn :
                disPlayPractiseFragment() ;
                break;

            case R.id.exercise_statistic_video_btn :
                disPlayVideoFragment() ;
                break;
        }
    }

    @Override
    public  void onNetWorkConnectChanged(boolean wifiConnect , boolean mobileConnect){
        super.onNetWorkConnectChanged(wifiConnect, mobileConnect);
        L.d(TAG , " 网络变化。。。。");
        notifyNetWorkChanged() ;
    }

    /**
     * Forwards the state read back through isWifiConnect and isMobileConnect. A fragment that is
     * still null, before initViewPager has run, is skipped.
     */
    private void notifyNetWorkChanged(){
        if(mPractiseStatisticsFragment != null){
            mPractiseStatisticsFragment.onNetWorkConnectChanged(isWifiConnect(),isMobileConnect());
        }

        if(mVideoStatisticsFragment != null){
            mVideoStatisticsFragment.onNetWorkConnectChanged(isWifiConnect(),isMobileConnect());
        }
    }

    private void disPlayPractiseFragment(){
        if(!practiseRaBtn.isSelected()) {
            practiseRaBtn.setChecked(true);
            videoRaBtn.setChecked(false);

            practiseRaBtn.setTextColor(getResources().getColor(R.color.title_bar_bg_color));
            videoRaBtn.setTextColor(getResources().getColor(R.color.white));

            // Jumps to the practice page without the scroll animation.
            viewPager.setCurrentItem(0,false);
        }
    }

    private void disPlayVideoFragment(){
        if(!videoRaBtn.isSelected()) {
            practiseRaBtn.setChecked(false);
            videoRaBtn.setChecked(true);

            videoRaBtn.setTextColor(getResources().getColor(R.color.title_bar_bg_color));
            practiseRaBtn.setTextColor(getResources().getColor(R.color.white));

            viewPager.setCurrentItem(1,false);
        }

    }

    private void initViewPager() {

        // Both fragments get the same classId through their constructors, so they exist before the
        // adapter first asks for a page.
        mVideoStatisticsFragment = new VideoStatisticsFragment(classId);
        mPractiseStatisticsFragment = new PractiseStatisticsFragment(classId);

        subjectFragmentList.add(mPractiseStatisticsFragment);
        subjectFragmentList.add(mVideoStatisticsFragment);

        mViewPagerAdapter = new CustomFragmentPagerAdapter(mSupportFragmentManager, new OnFragmentChangeListener() {
            @Override
            public Fragment getFragment(int position) {
                return subjectFragmentList.get(position);
            }
        });

        // The page count comes from the list, here 2, so adding a fragment to the list also adds a
        // page.
        mViewPagerAdapter.setCount(subjectFragmentList.size());
        viewPager.setAdapter(mViewPagerAdapter);

        // Starts on the practice page, in line with the buttons set in initFragmentState.
        viewPager.setCurrentItem(0);
    }


}
