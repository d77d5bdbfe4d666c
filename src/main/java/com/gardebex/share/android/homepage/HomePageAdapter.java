/*
 * Feeds the home page list: position 0 is one profile row built from a PraisedUserInfo and the
 * weekly study times, and each later position shows one joined course. setList replaces all three
 * data sources and triggers a redraw. getView inflates or reuses a single layout for every row,
 * and fillValues shows or hides its sections by position. Taps on the cover, credit, honor, praise
 * and course views are forwarded to the HomePageAdapterListener. One chart helper is kept across
 * redraws, and a tapped chart point is stored in showTimeIndex, which picks the week label drawn
 * on the next bind of the profile row.
 */
package com.gardebex.share.android.homepage;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.ClientTeacher;
import com.gardebex.share.android.bean.app.PraisedUserInfo;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.share.android.bean.app.WeekStudyTimeVo;
import com.gardebex.share.android.course.my.honor.HonorLevel;
import com.gardebex.share.android.util.GalleryUtil;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.CircleImageView;
import com.gardebex.videoteam.utils.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 功能：首页个人信息数据适配器
 */
public class HomePageAdapter extends BaseAdapter {

    /**
     * Number of header rows placed before the course rows, so course indices are adapter positions
     * minus this value.
     */
    private static final int USER_INFO_COUNT = 1;
    private LayoutInflater inflater;

    private PraisedUserInfo mPraisedUserInfo;
    private List<UserPlanPojo> myCourseLists;
    private List<WeekStudyTimeVo> myWeekStudyTimeLists;
    /**
     * Created on the first bind of the profile row and reused afterwards, so its touch listener is
     * registered only once.
     */
    private WeekStudyLineChartPlaceholder mWeekStudyLineChartPlaceholder;

    private DisplayImageOptions coverImageOptions;
    private DisplayImageOptions headImageOptions;

    private Context context;
    /**
     * Index of the weekly point whose time is labelled. It starts at 4, the last of the five slots
     * setWeekText handles, and changes when the user taps a chart point.
     */
    private int showTimeIndex = 4;

    private HomePageAdapterListener homePageAdapterListener;

    public HomePageAdapter(Context context, HomePageAdapterListener homePageAdapterListener) {
        this.context = context;
        this.homePageAdapterListener = homePageAdapterListener;
        inflater = LayoutInflater.from(context);

        initImageOptions();
    }

    private void initImageOptions() {
        coverImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_COURSE_COVER);
        headImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR);
    }

    /**
     * Any argument may be null, and a null praisedUserInfo empties the list through getCount. The
     * week list must be non-null whenever a profile is set, because setWeekText calls size() on
     * it.
     */
    public void setList(List<UserPlanPojo> myCourseLists, PraisedUserInfo praisedUserInfo, List<WeekStudyTimeVo> weekStudyTimeLists) {
        this.myCourseLists = myCourseLists;
        this.mPraisedUserInfo = praisedUserInfo;
        this.myWeekStudyTimeLists = weekStudyTimeLists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Without a profile there are no rows at all, even if courses exist. Otherwise there is
        // one header plus the courses: 3 courses give 4 rows, and a null course list gives 1.
        return mPraisedUserInfo == null ? 0 : myCourseLists != null ? myCourseLists.size() + USER_INFO_COUNT : USER_INFO_COUNT;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns the profile; position 3 returns course index 2.
        return position == 0 ? mPraisedUserInfo : myCourseLists.get(position - USER_INFO_COUNT);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomePageHolderView holderView;
        View tmpConvertView = convertView;
        if (tmpConvertView == null) {
            // Every row uses the same layout, so any recycled view can serve any position;
            // fillValues shows or hides the sections instead of using view types. A null parent
            // means the root's layout params from the XML are not applied.
            tmpConvertView = inflater.inflate(R.layout.item_home_page, null);
            holderView = new HomePageHolderView(tmpConvertView);
            tmpConvertView.setTag(holderView);
        } else {
            holderView = (HomePageHolderView) tmpConvertView.getTag();
        }

        fillValues(holderView, position);

        return tmpConvertView;
    }

    /**
     * 根据数据条目与索引判断不同条目之间的数据设置
     * @param holderView
     * @param position
     */
    private void fillValues(HomePageHolderView holderView, int position) {
        if (position == 0) {
            // 周学习时长、学习成绩等个人信息条目
            holderView.getUserInfoLayout().setVisibility(View.VISIBLE);

            // The empty-course hint sits inside the header row, so it is toggled here rather than
            // shown as a separate row.
            if (myCourseLists == null || myCourseLists.isEmpty()) {
                holderView.getEmptyTipTv().setVisibility(View.VISIBLE);
            } else {
                holderView.getEmptyTipTv().setVisibility(View.GONE);
            }
            holderView.getMyCourseLayout().setVisibility(View.GONE);
            fillUserInfoValues(holderView);
        } else {
            holderView.getUserInfoLayout().setVisibility(View.GONE);
            holderView.getEmptyTipTv().setVisibility(View.GONE);
            holderView.getMyCourseLayout().setVisibility(View.VISIBLE);
            fillMyCourseValues(holderView, position - USER_INFO_COUNT);
        }
    }

    /**
     * 设置个人信息条目值
     * @param holder
     */
    private void fillUserInfoValues(HomePageHolderView holder) {
        // Only TYPE_NORMAL heads use the user's portrait URL; every other type passes null to the
        // loader.
        if (mPraisedUserInfo.headType == PraisedUserInfo.TYPE_NORMAL) {
            setHeadPortrait(holder.getHeadPortraitIv(), mPraisedUserInfo.headPortrait);
        } else {
            setHeadPortrait(holder.getHeadPortraitIv(), null);
        }

        // Listeners are attached again on each bind because the holder may come from a recycled
        // row.
        setClickHomePageCoverListener(holder.getCoverSetView());
        setClickCreditListener(holder.getTotalCreditTv());
        setClickMedalHonorListener(holder.getMedalHonorTv());
        setClickPraiseListener(holder.getPraiseLayout(), holder.getPraiseAnimTv());

        setUserAlias(holder.getUserAliasTv(), AppManager.getUserName(mPraisedUserInfo.userAlias), mPraisedUserInfo.sex);
        setUserBaseInfo(holder.getUserBaseInfoTv(), mPraisedUserInfo.province, mPraisedUserInfo.school, mPraisedUserInfo.grade);
        setTotalCredit(holder.getTotalCreditTv(), mPraisedUserInfo.totalScore);
        setUserCreditText(holder.getCreditTitleTv(), mPraisedUserInfo.userId);
        setMedalHonorTv(holder.getMedalHonorTv(), mPraisedUserInfo.signNum);
        setLevelIv(holder.getLevelIv(), mPraisedUserInfo.signNum);

        setStudyTotalTime(holder.getTotalStudyTimeTv(), mPraisedUserInfo.totalStudyTime);
        setCourseTitle(holder.getCourseTitleTv(), mPraisedUserInfo.userId, mPraisedUserInfo.courseNum);
        setTotalPraise(holder.getPraiseLayout(), holder.getTotalPraiseTv(), holder.getPraiseTitleTv(),
                mPraisedUserInfo.count, mPraisedUserInfo.isPraised, mPraisedUserInfo.userId);

        // The chart is rebuilt on every header bind; setWeekText then labels the point chosen by
        // the last tap, or slot 4 before any tap.
        setWeekStudyTimeChart(holder.getChartView());
        setWeekText(holder, showTimeIndex);
    }

    private void setLevelIv(ImageView levelIv, int signNum) {
        // The number of sign-in days maps to an honor level, which is used as an index into the
        // level image table.
        int honorLevel = HonorLevel.getHonorLevelBySignDay(signNum);
        levelIv.setBackgroundResource(HonorLevel.resIdLevel[honorLevel]);
    }

    private void setCourseTitle(TextView courseTitleTv, String userId, int count) {
        if (AppManager.getUserId(context).equals(userId)) {
            courseTitleTv.setText(context.getResources().getString(R.string.home_page_my_join_course_tip, count));
        } else {
            courseTitleTv.setText(context.getResources().getString(R.string.home_page_ta_join_course_tip, count));
        }
    }

    private void setStudyTotalTime(TextView studyTotalTimeTv, String totalStudyTime) {
        // totalStudyTime is a numeric string; Long.parseLong throws NumberFormatException on null
        // or non-numeric text.
        studyTotalTimeTv.setText(VideoUtil.formatTime(Long.parseLong(totalStudyTime)));
    }

    private void setTotalCredit(TextView totalCreditTv, long totalCredit) {
        totalCreditTv.setText(String.valueOf(totalCredit));
    }

    private void setMedalHonorTv(TextView medalHonorTv, int signNum) {
        int honorLevel = HonorLevel.getHonorLevelBySignDay(signNum);
        Drawable drawable = context.getResources().getDrawable(HonorLevel.resIdHonor[honorLevel]);
        // setCompoundDrawables uses the drawable's existing bounds, so they must be set to its
        // intrinsic minimum size first, or the icon would have empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        medalHonorTv.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Builds "province · school grade", skipping parts that are empty or the literal "null", and
     * colours everything before the grade grey. For province "A", school "B" and grade "C", the
     * text is "A · B C" and the grey span covers "A · B ". For province "A" with only grade "C", a
     * space is inserted and the text is "A C".
     */
    private void setUserBaseInfo(TextView userBaseInfoTv, String province, String school, String grade) {
        String title = "";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(province) && !"null".equals(province)) {
            spannableStringBuilder.append(province);
        }
        if (!TextUtils.isEmpty(school) && !"null".equals(school)) {
            if (spannableStringBuilder.length() != 0) {
                spannableStringBuilder.append(" · ");
            }
            spannableStringBuilder.append(school);
            spannableStringBuilder.append(" ");
        }
        title = spannableStringBuilder.toString();
        if (!TextUtils.isEmpty(grade) && !"null".equals(grade)) {
            // A school part already ends in a space, so a separator is added only when the last
            // part was the province.
            if (title.length() != 0 && !title.endsWith(" ")) {
                spannableStringBuilder.append(" ");
                title = spannableStringBuilder.toString();
            }
            spannableStringBuilder.append(grade);
        }
        // title was captured before the grade was appended, so the grade keeps the TextView's
        // default colour. When every part is missing, the span covers zero characters.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff6e6e6e), 0,
                title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userBaseInfoTv.setText(spannableStringBuilder);
    }

    private void setUserCreditText(TextView userCreditTv, String userId) {
        if (userId.equals(AppManager.getUserId(context))) {
            userCreditTv.setText("我的积分");
        } else {
            userCreditTv.setText("TA的积分");
        }
    }

    private void setUserAlias(TextView userAliasTv, String userAlias, String sex) {
        Drawable drawable;
        // Any value other than "1", including an empty string, gets the female label; a null sex
        // throws.
        if (sex.equals("1")) { // 1 男
            drawable = context.getResources().getDrawable(R.drawable.sex_label_man);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.sex_label_woman);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        userAliasTv.setCompoundDrawables(null, null, drawable, null);
        userAliasTv.setText(userAlias);
    }

    private void setHeadPortrait(CircleImageView headPortraitIv, String headPortrait) {
        GalleryUtil.loadHeadPortraitToImageView(headPortrait, headPortraitIv, headImageOptions);
    }

    /**
     * 设置背景图为设置监听器
     * @param coverSetView
     */
    private void setClickHomePageCoverListener(View coverSetView) {
        coverSetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the profile's owner may change the cover; taps on someone else's page do
                // nothing.
                if (AppManager.getUserId(context).equals(mPraisedUserInfo.userId)) {
                    homePageAdapterListener.onClickCoverSet(getGlobalVisibleRect(v));
                }
            }
        });
    }

    /**
     * 设置周学习时间线图标及其内容
     * @param chart
     */
    private void setWeekStudyTimeChart(LineChartView chart) {
        if (mWeekStudyLineChartPlaceholder == null) {
            mWeekStudyLineChartPlaceholder = new WeekStudyLineChartPlaceholder(context);
            // A tap records the point index and redraws the list, so the header row runs
            // setWeekText again with the new index.
            mWeekStudyLineChartPlaceholder.setValueTouchListener(new WeekStudyLineChartPlaceholder.ValueTouchListener() {
                @Override
                public void onValueSelected(int lineIndex, int pointIndex, PointValue point) {
                    showTimeIndex = pointIndex;
                    notifyDataSetChanged();
                }
            });
        }

        // The current week list is loaded into the shared helper on every header bind, so data
        // from setList reaches the chart.
        mWeekStudyLineChartPlaceholder.setList(myWeekStudyTimeLists);
        mWeekStudyLineChartPlaceholder.initLineChart(chart);
    }

    /**
     * 设置积分点击监听器
     * @param totalCreditTv
     */
    private void setClickCreditListener(TextView totalCreditTv) {
        totalCreditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homePageAdapterListener.onClickCredit();
            }
        });
    }

    /**
     * 设置点击荣誉徽章监听器
     * @param medalHonorTv
     */
    private void setClickMedalHonorListener(TextView medalHonorTv) {
        medalHonorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homePageAdapterListener.onClickHonor();
            }
        });
    }

    /**
     * 设置个人信息点赞监听
     * @param praiseLayout
     * @param praiseAnimTv
     */
    private void setClickPraiseListener(RelativeLayout praiseLayout, final TextView praiseAnimTv) {
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current praise count is sent as a string together with the view the listener
                // can animate.
                homePageAdapterListener.onClickPraise(mPraisedUserInfo.count + "", praiseAnimTv);
            }
        });
    }

    /**
     * 设置点赞数提示内容
     * @param praiseLayout
     * @param totalPraiseTv
     * @param praiseTitleTv
     * @param praiseCount
     * @param isPraised
     * @param userId
     */
    private void setTotalPraise(RelativeLayout praiseLayout, TextView totalPraiseTv, TextView praiseTitleTv,
                                int praiseCount, int isPraised, String userId) {
        if (AppManager.getUserId(context).equals(userId)) {
            praiseTitleTv.setText("赞我主页的人");
        } else {
            // A visitor can praise once: 0 enables the layout, and any other value disables it, so
            // its click listener no longer fires.
            if (isPraised == 0) { // 0:未点赞
                praiseLayout.setEnabled(true);
                praiseTitleTv.setText("给我点个赞吧");
            } else {
                praiseLayout.setEnabled(false);
                praiseTitleTv.setText("你已经赞过了哦");
            }
        }
        totalPraiseTv.setText(praiseCount + "");
    }

    /**
     * Returns the visible part of the view in window coordinates, which onClickCoverSet receives
     * as the cover button's position.
     */
    private Rect getGlobalVisibleRect(View v) {
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        L.d("rect=" + rect.toString());
        return rect;
    }

    /**
     * 设置我加入的课程的值及其监听器
     * @param holderView
     * @param position
     */
    private void fillMyCourseValues(HomePageHolderView holderView, int position) {
        // position here is already a course index, because fillValues removed the header offset.
        UserPlanPojo myCourse = myCourseLists.get(position);

        setCourseCover(holderView.getCourseCoverIv(), myCourse.coursePackageCoverurl);
        setCourseName(holderView.getCourseNameTv(), myCourse.coursePackageName);
        setTeacherName(holderView.getTeacherNameTv(), myCourse.teacherList);
        setCourseStarLevel(holderView.getStarLevelRb(), myCourse.score);
        setCourseLearningNumber(holderView.getLearningNumberTv(), myCourse.applyNumber);
        setItemClickListener(holderView.getItemClickView(), position);
    }

    private void setItemClickListener(View itemClickView, int position) {
        // The index is stored on the view and read back when clicked, so a recycled row reports
        // its current course, not the one it was first bound to. The value sent is a course index,
        // not an adapter position.
        itemClickView.setTag(position);
        itemClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homePageAdapterListener.onClickCourseItem((Integer) v.getTag());
            }
        });
    }

    private void setCourseLearningNumber(TextView learningNumberTv, int learningNumber) {
        StringBuilder learningNumberStr = new StringBuilder();
        learningNumberStr.append(learningNumber);
        learningNumberStr.append("人在学");
        learningNumberTv.setText(learningNumberStr);
    }

    private void setCourseStarLevel(RatingBar starLevelRb, double score) {
        starLevelRb.setRating((float) score);
    }

    /**
     * Returns null for a null or empty list so setTeacherName can hide the label. Otherwise it
     * returns the speaker prefix followed by each name plus a space, so teachers X and Y give the
     * prefix then "X Y ".
     */
    private StringBuilder getTeacherName(List<ClientTeacher> teacherList) {
        StringBuilder teacherContent = null;
        if (teacherList != null && !teacherList.isEmpty()) {
            teacherContent = new StringBuilder(context.getString(R.string.speaker_tip));
            for (ClientTeacher teacher : teacherList) {
                teacherContent.append(teacher.name).append(" ");
            }
        }
        return teacherContent;
    }

    private void setTeacherName(TextView teacherNameTv, List<ClientTeacher> teacherList) {
        StringBuilder teacherContent = getTeacherName(teacherList);
        if (teacherContent != null) {
            teacherNameTv.setVisibility(View.VISIBLE);
            teacherNameTv.setText(teacherContent);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so course rows stay the same
            // height with or without teachers.
            teacherNameTv.setVisibility(View.INVISIBLE);
        }
    }

    private void setCourseName(TextView courseNameTv, String name) {
        courseNameTv.setText(name);
    }

    private void setCourseCover(ImageView courseCoverIv, String url) {
        try {
            ImageLoader.getInstance().displayImage(url, courseCoverIv, coverImageOptions);
        } catch (IllegalStateException e) {
            L.d("load course cover failed, load default cover");
            courseCoverIv.setImageResource(R.drawable.course_item_cover_default);
        }
    }

    /**
     * 周学习时间折线图上散点对应的周时间更新
     * @param holderView
     * @param index
     */
    public void setWeekText(HomePageHolderView holderView, int index) {
        // Five slots share three labels: indices 0, 2 and 4 reuse the first label with start,
        // centre and end gravity, and 1 and 3 use the other two. All three are hidden first so
        // only one shows. An index at or beyond the list size leaves the labels as the last bind
        // set them, and an index above 4 that is within range hides them all.
        if (index < myWeekStudyTimeLists.size()) {
            String timeStr = VideoUtil.formatTime(Long.parseLong(myWeekStudyTimeLists.get(index).getWeekStudyTime()));
            holderView.getWeek1TextTv().setVisibility(View.INVISIBLE);
            holderView.getWeek2TextTv().setVisibility(View.INVISIBLE);
            holderView.getWeek3TextTv().setVisibility(View.INVISIBLE);
            switch (index) {
                case 0:
                    holderView.getWeek1TextTv().setGravity(Gravity.START);
                    holderView.getWeek1TextTv().setText(timeStr);
                    holderView.getWeek1TextTv().setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holderView.getWeek2TextTv().setText(timeStr);
                    holderView.getWeek2TextTv().setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holderView.getWeek1TextTv().setGravity(Gravity.CENTER);
                    holderView.getWeek1TextTv().setText(timeStr);
                    holderView.getWeek1TextTv().setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holderView.getWeek3TextTv().setText(timeStr);
                    holderView.getWeek3TextTv().setVisibility(View.VISIBLE);
                    break;
                case 4:
                    holderView.getWeek1TextTv().setGravity(Gravity.END);
                    holderView.getWeek1TextTv().setText(timeStr);
                    holderView.getWeek1TextTv().setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
