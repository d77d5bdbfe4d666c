/*
 * Binds a list of RankingPojo entries to item_praise_people rows using a view holder kept in each
 * row's tag. Each row shows an avatar, an alias, an honor level, the weekly study time and a
 * praise button whose look depends on whether the current user has already praised. Taps on the
 * praise layout, the praise text and the whole row are reported by row position through
 * PraisePeopleAdapterListener. setList swaps in a new list and triggers a redraw.
 */
package com.gardebex.share.android.course.my.praisepeople;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.RankingPojo;
import com.gardebex.share.android.bean.app.UserInfo;
import com.gardebex.share.android.course.my.honor.HonorLevel;
import com.gardebex.share.android.util.GalleryUtil;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 点赞人列表适配器
 *
 */

public class PraisePeopleAdapter extends BaseAdapter {

    /**
     * Null until setList is called; getCount reports 0 and getItem returns null while it is null.
     */
    private List<RankingPojo> praisePeoples;
    private LayoutInflater inflater;
    private Context context;
    private DisplayImageOptions coverImageOptions;
    private PraisePeopleAdapterListener praisePeopleAdapterListener;

    public PraisePeopleAdapter(Context context, PraisePeopleAdapterListener praisePeopleAdapterListener) {
        this.context = context;
        this.praisePeopleAdapterListener = praisePeopleAdapterListener;
        inflater = LayoutInflater.from(context);
        initImageOptions();
    }

    private void initImageOptions() {
        coverImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR);
    }

    /**
     * Keeps the given reference as it is, so later changes to that list show up after
     * notifyDataSetChanged.
     */
    public void setList(List<RankingPojo> mPraisePeoples) {
        this.praisePeoples = mPraisePeoples;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return praisePeoples != null ? praisePeoples.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return praisePeoples != null && position >= 0 && position < praisePeoples.size() ? praisePeoples.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tmpConvertView = convertView;

        // A row is bound only for an in-range position with a non-null entry; otherwise the
        // incoming convertView is returned unchanged.
        if (praisePeoples != null && position >= 0 && position < praisePeoples.size() && praisePeoples.get(position) != null) {
            PraisePeopleHolderView praisePeopleHolderView;

            if (tmpConvertView == null) {
                // Inflated without a parent; the holder is stored in the tag so recycled rows skip
                // the findViewById calls.
                tmpConvertView = inflater.inflate(R.layout.item_praise_people, null);
                praisePeopleHolderView = new PraisePeopleHolderView(tmpConvertView);
                tmpConvertView.setTag(praisePeopleHolderView);
            } else {
                praisePeopleHolderView = (PraisePeopleHolderView) tmpConvertView.getTag();
            }
            fillValues(position, praisePeopleHolderView);
            convertView = tmpConvertView;
        }
        return convertView;
    }

    public void fillValues(int position, PraisePeopleHolderView praisePeopleHolderView) {

        RankingPojo praisePeople = praisePeoples.get(position);

        // The split block shows only above the first row.
        if (position == 0) {
            praisePeopleHolderView.getSplitBlockView().setVisibility(View.VISIBLE);
        } else {
            praisePeopleHolderView.getSplitBlockView().setVisibility(View.GONE);
        }

        initNationalRankInfo(praisePeople, praisePeopleHolderView, position);

        setSupportLayoutClickListener(position, praisePeopleHolderView.getPraiseLayout());
        setSupportClickListener(position, praisePeopleHolderView.getPraiseTv());

        setItemClickListener(position, praisePeopleHolderView.getItemClickView());

    }

    private void setSupportLayoutClickListener(int position, RelativeLayout praiseLayout) {
        // The position is stored in the tag and read back at click time. A recycled view is
        // re-tagged on each bind, so the click reports the row it currently shows.
        praiseLayout.setTag(position);
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praisePeopleAdapterListener.onClickPraise(v, (Integer) v.getTag());
            }
        });
    }

    private void setSupportClickListener(int position, TextView praiseTv) {
        praiseTv.setTag(position);
        praiseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praisePeopleAdapterListener.onClickPraise(v, (Integer) v.getTag());
            }
        });
    }

    private void setItemClickListener(int position, View itemClickView) {
        itemClickView.setTag(position);
        itemClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praisePeopleAdapterListener.onClickPraisePeopleItem((Integer) v.getTag());
            }
        });
    }

    private void initNationalRankInfo(RankingPojo praisePeople, PraisePeopleHolderView praisePeopleHolderView, int position) {

        // The avatar's tag holds the position it was last bound to. If a recycled view was showing
        // another row, it is reset to the default image so the old face does not appear while the
        // new one loads.
        if (praisePeopleHolderView.getHeadPortraitIv().getTag() != null &&
                Integer.parseInt(praisePeopleHolderView.getHeadPortraitIv().getTag().toString()) != position) {
            praisePeopleHolderView.getHeadPortraitIv().setImageResource(R.drawable.mine_head_default);
        }

        // Only the normal head type loads the user's URL; any other type passes null to the
        // loader.
        if (praisePeople.getUserInfoPojo().headType == UserInfo.HEAD_TYPE_NORMAL) {
            setHeadPortrait(praisePeopleHolderView.getHeadPortraitIv(), praisePeople.getUserInfoPojo().headPortrait);
        } else {
            setHeadPortrait(praisePeopleHolderView.getHeadPortraitIv(), null);
        }

        praisePeopleHolderView.getHeadPortraitIv().setTag(position);

        setUserAlias(praisePeopleHolderView.getUserAliasTv(), AppManager.getUserName(praisePeople.getUserInfoPojo().userAlias));

        setLevel(praisePeopleHolderView.getLevelTv(), praisePeople.getSignNum());

        setWeekStudyTime(praisePeopleHolderView.getWeekStudyTimeTv(), praisePeople.getWeekStudyTime());

        int isSupport = getSupportType(praisePeople);

        setPraise(praisePeopleHolderView.getPraiseTv(), isSupport);
    }

    /**
     * Turns the RankingPojo praise result for the current user id into a display state: SUPPORT
     * stays SUPPORT, and any other result becomes 2.
     */
    private int getSupportType(RankingPojo praisePeople) {
        int support;
        int supportResult = praisePeople.isSupport(AppManager.getUserId(context));
        if (RankingPojo.SUPPORT == supportResult) {
            //已赞
            support = RankingPojo.SUPPORT;
        } else {
            support = 2;
        }
        return support;
    }

    /**
     * State 2 shows the plain praise drawable and SUPPORT shows the pressed one, both not
     * clickable. Any other value uses the selector and stays clickable.
     */
    private void setPraise(TextView praiseTv, int isSupport) {

        int resultDrawable;

        if (2 == isSupport) {
            resultDrawable = R.drawable.rank_list_praise;
            praiseTv.setClickable(false);
        } else if (RankingPojo.SUPPORT == isSupport) {
            //已赞
            resultDrawable = R.drawable.rank_list_praise_press;
            praiseTv.setClickable(false);
        } else {
            resultDrawable = R.drawable.rank_list_praise_selector;
            praiseTv.setClickable(true);
        }

        praiseTv.setBackgroundResource(resultDrawable);
    }

    private void setWeekStudyTime(TextView weekStudyTimeTv, String time) {
        // time must be a decimal number string or empty, which counts as no study time; parseLong
        // throws on a non-numeric value. An empty formatted result shows as "0分".
        String weekStudyTime = VideoUtil.formatTime(TextUtils.isEmpty(time) ? 0L : Long.parseLong(time));
        if (TextUtils.isEmpty(weekStudyTime)){
            weekStudyTime = "0分";
        }
        weekStudyTimeTv.setText(weekStudyTime);
    }

    private void setUserAlias(TextView userAliasTv, String userAlias) {
        userAliasTv.setText(userAlias);
    }

    /**
     * Builds "LV<number>:<name>" and colors only the "LV<number>:" prefix. For example, if
     * honorLevelNum at the level index is 3, the prefix "LV3:" has length 4 and characters 0–3 get
     * the level color. The index from getHonorLevelBySignDay selects the number, the name and the
     * color from three parallel arrays.
     */
    private void setLevel(TextView levelTv, int signNum) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int honorLevel = HonorLevel.getHonorLevelBySignDay(signNum);
        String honourStrNum = "LV" + (HonorLevel.honorLevelNum[honorLevel]) + ":";
        spannableStringBuilder.append(honourStrNum);
        spannableStringBuilder.append(HonorLevel.honorLevelName[honorLevel]);
        int color = HonorLevel.honorLevelColor[honorLevel];
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), 0, honourStrNum.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        levelTv.setText(spannableStringBuilder);
    }

    /**
     * All avatars share the IMAGE_AVATAR options created once in the constructor.
     */
    private void setHeadPortrait(CircleImageView headPortraitIv, String headImageUrl) {
        GalleryUtil.loadHeadPortraitToImageView(headImageUrl, headPortraitIv, coverImageOptions);
    }
}
