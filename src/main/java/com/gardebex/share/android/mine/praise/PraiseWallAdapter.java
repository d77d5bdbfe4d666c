/*
 * Binds each PraisedUserInfo to a grid cell with an avatar, an honor-level badge and a name, using
 * the item layout and image options the activity passes to CommonBaseAdapter. Clicks are forwarded
 * by position through OnPraiseWallItemClickListener to whoever registered it; here that is the
 * activity, which passes them on to the controller.
 */
package com.gardebex.share.android.mine.praise;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * <br>类描述:点赞详情的GridView适配器
 */
public class PraiseWallAdapter extends CommonBaseAdapter<PraisedUserInfo> {

    private OnPraiseWallItemClickListener onPraiseWallItemClickListener;

    public PraiseWallAdapter(Context context, List<PraisedUserInfo> mDatas, int[] itemLayoutIds, ImageOptionsFactory.DisPlayImageType imageType) {
        super(context, mDatas, itemLayoutIds, imageType);
    }

    @Override
    public void convertItemView(CommonViewHolder holder, PraisedUserInfo item, int position) {
        // 如果头像类型为自定义
        if(item.headType == PraisedUserInfo.TYPE_NORMAL) {
            GalleryUtil.loadHeadPortraitToImageView(item.headPortrait, (ImageView) holder.getView(R.id.praise_user_avatar), mImageOptions);
        }else {
            ((ImageView) holder.getView(R.id.praise_user_avatar)).setImageDrawable(null);
            holder.setBackgroundResource(R.id.praise_user_avatar, R.drawable.mine_head_default);
        }

        // The sign-in count is mapped to a level, and that level indexes HonorLevel.resIdLevel to
        // pick the badge background.
        int honorLevel =  HonorLevel.getHonorLevelBySignDay(item.signNum);
        holder.setBackgroundResource(R.id.praise_user_level_id, HonorLevel.resIdLevel[honorLevel]);

        // 设置用户名
        if(TextUtils.isEmpty(item.userAlias)) {
            // A null or empty alias shows this fixed name instead of going through
            // AppManager.getUserName.
            holder.setText(R.id.praise_user_name,"无名学霸");
        } else {
            holder.setText(R.id.praise_user_name, AppManager.getUserName(item.userAlias));
        }
    }

    /**
     * <br>功能简述: 设置Item点击事件
     */
    public void setOnPraiseWallItemClickListener(OnPraiseWallItemClickListener l) {
        onPraiseWallItemClickListener = l;
        // The wrapper reads the field at click time, so it forwards to the listener set last and
        // ignores clicks while that listener is null.
        setOnItemClickListener(new PosOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(onPraiseWallItemClickListener != null) {
                    onPraiseWallItemClickListener.onPraiseWallItemClick(position);
                }
            }
        });
    }

}
