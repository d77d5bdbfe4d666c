/*
 * Binds each PraisedUserInfo to an item_praised_user cell on top of CommonBaseAdapter, filling in
 * an avatar, an honor-level badge and a display name. Taps on items are turned into position
 * callbacks for the activity.
 */
package com.gardebex.share.android.course.people;

import android.content.Context;
import android.widget.ImageView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.PraisedUserInfo;
import com.gardebex.share.android.course.my.honor.HonorLevel;
import com.gardebex.share.android.util.GalleryUtil;
import com.gardebex.share.android.util.PosOnItemClickListener;
import com.gardebex.share.android.util.adapter.CommonBaseAdapter;
import com.gardebex.share.android.util.adapter.CommonViewHolder;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;

import java.util.List;

public class CoursePeopleAdapter extends CommonBaseAdapter<PraisedUserInfo> {
    private OnCoursePeopleItemClickListener onCoursePeopleItemClickListener;

    public CoursePeopleAdapter(Context context, List<PraisedUserInfo> mDatas, int[] itemLayoutIds, ImageOptionsFactory.DisPlayImageType imageType) {
        super(context, mDatas, itemLayoutIds, imageType);
    }

    @Override
    public void convertItemView(CommonViewHolder holder, PraisedUserInfo item, int position) {
        // Only TYPE_NORMAL entries load an avatar from headPortrait. Other types clear the image
        // and show the default head as the background, so a reused cell does not keep an earlier
        // picture.
        if (item.headType == PraisedUserInfo.TYPE_NORMAL) {// 0网络头像地址
            GalleryUtil.loadHeadPortraitToImageView(item.headPortrait, (ImageView) holder.getView(R.id.praise_user_avatar), mImageOptions);
        } else {
            ((ImageView) holder.getView(R.id.praise_user_avatar)).setImageDrawable(null);
            holder.setBackgroundResource(R.id.praise_user_avatar, R.drawable.mine_head_default);
        }

        // Maps the user's sign-in day count to a level index, and that index picks the badge
        // drawable from HonorLevel.resIdLevel.
        int honorLevel = HonorLevel.getHonorLevelBySignDay(item.signNum);
        holder.setBackgroundResource(R.id.praise_user_level_id, HonorLevel.resIdLevel[honorLevel]);
        holder.setText(R.id.praise_user_name, AppManager.getUserName(item.userAlias));
    }

    /**
     * Stores the listener and installs a position-based click handler. The handler reads the field
     * at click time, so while the listener is null, taps are ignored.
     */
    public void setOnCoursePeopleItemClickListener(OnCoursePeopleItemClickListener onCoursePeopleItemClickListener) {
        this.onCoursePeopleItemClickListener = onCoursePeopleItemClickListener;
        setOnItemClickListener(new PosOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (CoursePeopleAdapter.this.onCoursePeopleItemClickListener != null) {
                    CoursePeopleAdapter.this.onCoursePeopleItemClickListener.onCoursePeopleItemClick(position);
                }
            }
        });
    }
}
