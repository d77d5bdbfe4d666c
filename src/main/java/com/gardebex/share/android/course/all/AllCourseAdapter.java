/*
 * Binds each ClientCoursePackage to a course list row: cover image, name, teachers, watch count,
 * one status badge and the price display. Clicks on the whole row, the watch-count text and the
 * press area are forwarded to the AllCourseItemListener given to setAllCourseItemListener, using
 * the holder's position as read at click time. The constructor reads a stored date preference once
 * to decide isFirstUse, which then hides the new-upload badge on every row this adapter binds.
 */
package com.gardebex.share.android.course.all;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.ClientTeacher;
import com.gardebex.share.android.util.PosOnItemClickListener;
import com.gardebex.share.android.util.adapter.CommonBaseAdapter;
import com.gardebex.share.android.util.adapter.CommonViewHolder;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.videoteam.utils.TimeUtil;
import com.gardebex.videoteam.utils.UserPreferences;

import java.util.List;

/**
 * 全部课程列表适配器
 */
public class AllCourseAdapter extends CommonBaseAdapter<ClientCoursePackage>{

    /**
     * Stays null until setAllCourseItemListener is called; every click handler checks it, so
     * clicks before then do nothing.
     */
    private AllCourseItemListener mAllCourseItemListener;       // 全部课程Item监听器

    /**
     * Computed once in the constructor and never updated, so a later change of the stored date
     * only shows up in a new adapter.
     */
    private boolean isFirstUse;                                 // 是否是第一次使用筛选

    public AllCourseAdapter(Context context, List<ClientCoursePackage> mDatas, int[] itemLayoutIds,
                            ImageOptionsFactory.DisPlayImageType imageType) {
        super(context, mDatas, itemLayoutIds, imageType);

        // 是否第一次使用筛选
        String date = UserPreferences.loadString(context, "PREFERENCE_FIRST_USER_FILTER_DATE", "");
        String now = TimeUtil.getCurrentDate();
        // True when the preference was never stored (the default is returned) or holds today's
        // date as TimeUtil formats it; for example a stored date equal to today hides new-upload
        // badges all day, while an earlier stored date lets them show.
        isFirstUse = TextUtils.isEmpty(date) || now.equals(date);
    }

    /**
     * 设置全部课程Item监听器
     */
    public void setAllCourseItemListener(AllCourseItemListener l){
        // Besides storing the listener, this registers a position-based item click callback with
        // the base adapter that also ends in onItemClick, so both click paths lead to the same
        // listener method.
        mAllCourseItemListener = l;

        setOnItemClickListener(new PosOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(mAllCourseItemListener != null){
                    mAllCourseItemListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public void convertItemView(final CommonViewHolder holder, ClientCoursePackage item, int position) {

        // A null item binds nothing, so the recycled row keeps whatever it showed last.
        if(item != null) {
            String coverUrl = item.coursePackageCoverUrl;   // 封面图地址
            // Default text kept when teacherList is null or empty.
            String teachers = "主讲教师: ?";                  // 老师
            String peopleStr = item.watchedCount + "人看过"; // 学习人数
            float score = (float) item.score;               // 评分

            if (item.teacherList != null && !item.teacherList.isEmpty()) {
                // Each name is followed by four spaces, so teachers A and B give "主讲: A    B    "
                // with trailing spaces.
                StringBuffer sb = new StringBuffer();
                sb.append("主讲: ");
                for (ClientTeacher tc : item.teacherList) {
                    sb.append(tc.name).append("    ");
                }
                teachers = sb.toString();
            }

            ImageView coverIv = (ImageView) holder.getView(R.id.all_course_item_cover_img);
            // The tag holds the position this ImageView was last bound to; when a recycled view
            // comes back for another position, its old cover is swapped for the default drawable
            // before the new URL loads, so the previous row's picture does not linger. The tag is
            // always the Integer set below, so parsing its string form works; an untagged view
            // skips the reset.
            if (coverIv.getTag() != null && Integer.parseInt(coverIv.getTag()+"") != position){
                holder.setImageResource(R.id.all_course_item_cover_img, R.drawable.course_item_cover_default);
            }
            coverIv.setTag(position);
            holder.setImageUrl(R.id.all_course_item_cover_img, coverUrl, mImageOptions);
            holder.setText(R.id.all_course_item_name, item.coursePackageName);
            // The click handlers read holder.getPosititon() when the click happens rather than
            // capturing the position argument.
            holder.setOnClickListenr(R.id.all_course_item_learned_count, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mAllCourseItemListener != null) {
                        mAllCourseItemListener.onPeopleClick(holder.getPosititon());
                    }
                }
            });
            holder.setOnClickListenr(R.id.all_course_press_area, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mAllCourseItemListener != null) {
                        mAllCourseItemListener.onPeopleClick(holder.getPosititon());
                    }
                }
            });
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mAllCourseItemListener != null) {
                        mAllCourseItemListener.onItemClick(holder.getPosititon());
                    }
                }
            });

            // 是否参加过
            if (item.isGraduate()) {
                // 显示已结业图标
                holder.setVisibility(R.id.all_course_is_graduate_icon, View.VISIBLE);
                // Each branch sets all three badges, because a recycled row may still show another
                // badge; graduate takes precedence over joined, and joined over new upload.
                holder.setVisibility(R.id.all_course_has_join_icon, View.GONE);
                holder.setVisibility(R.id.all_course_new_upload_icon, View.GONE);
            } else if (item.isJoinPlan) {
                // 显示已参与图标
                holder.setVisibility(R.id.all_course_has_join_icon, View.VISIBLE);
                holder.setVisibility(R.id.all_course_new_upload_icon, View.GONE);
                holder.setVisibility(R.id.all_course_is_graduate_icon, View.GONE);
            }else{
                // orderNO为1时显示最新上传图标
                holder.setVisibility(R.id.all_course_has_join_icon, View.GONE);
                holder.setVisibility(R.id.all_course_is_graduate_icon, View.GONE);
                // An orderNO of 1 is the only value that shows the new-upload badge.
                if (item.orderNO == 1) {
                    holder.setVisibility(R.id.all_course_new_upload_icon, View.VISIBLE);
                }else {
                    holder.setVisibility(R.id.all_course_new_upload_icon, View.GONE);
                }
            }

            // 第一次使用筛选，不显示最新上传图标
            if (isFirstUse){
                // Applied after the badge branches so it overrides an orderNO of 1.
                holder.setVisibility(R.id.all_course_new_upload_icon, View.GONE);
            }

            holder.setText(R.id.all_course_item_teacher, teachers);
            holder.setText(R.id.all_course_item_learned_count, peopleStr);

            // 设置是否显示免费
            if(item.coursePackageTruePrice == 0){
                // A true price of 0 shows the free icon and moves the mark price, prefixed with ￥,
                // into the free-style price view; the regular price view turns INVISIBLE, so it
                // keeps its space.
                holder.setVisibility(R.id.all_course_item_free, View.VISIBLE);
                holder.setImageFree(R.id.all_course_item_free, R.drawable.all_course_free_icon);

                holder.setVisibility(R.id.all_course_item_mark_price, View.INVISIBLE);
                holder.setVisibility(R.id.all_course_item_mark_price_free, View.VISIBLE);
                holder.setTextPriceFree(R.id.all_course_item_mark_price_free, "￥" + item.coursePackageMarkPrice);

            }else{
                // The paid case shows the true price, not the mark price; the free icon uses GONE
                // while the free-style price view stays INVISIBLE.
                holder.setVisibility(R.id.all_course_item_free, View.GONE);

                holder.setVisibility(R.id.all_course_item_mark_price_free, View.INVISIBLE);
                holder.setVisibility(R.id.all_course_item_mark_price, View.VISIBLE);
                holder.setTextPrice(R.id.all_course_item_mark_price, "￥" + item.coursePackageTruePrice);
            }

        }

    }

}
