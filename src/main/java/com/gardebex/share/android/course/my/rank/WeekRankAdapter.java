/*
 * Binds a weekly ranking list to a ListView whose rows all share one recycled layout. getCount
 * must run before getView: it stores itemCount and hasEmptyBlock, and fillValues and
 * setEmptyHeight read both. Row 0 is drawn by initMyRankInfo, with rank change and a praise
 * control that is never clickable. Later rows go through initNationalRankInfo. With fewer than six
 * entries, one blank filler row is added at the end. Its height is set to fill the rest of the
 * visible list. Taps on the praise views and the row report the position stored in each view's tag
 * to WeekRankAdapterListener.
 */
package com.gardebex.share.android.course.my.rank;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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

public class WeekRankAdapter extends BaseAdapter {

    /**
     * Lists shorter than this get one filler row appended so the rows fill the screen.
     */
    private final static int SCREEN_ITEM_COUNT = 6;
    private final static int EMPTY_BLOCK = 1;

    private Context context;
    private LayoutInflater inflater;

    private List<RankingPojo> weekRanks;

    /**
     * Recomputed on every getCount call; getView's bounds check and the filler height both use the
     * last value.
     */
    private int itemCount = 0;
    /**
     * True when the final position (itemCount - 1) is the filler row rather than an entry.
     */
    private boolean hasEmptyBlock = false;
    /**
     * Pixel height of the list area, used with a dimension resource to size the filler row.
     */
    private int listViewHeight;

    private DisplayImageOptions coverImageOptions;

    private WeekRankAdapterListener weekRankAdapterListener;

    public WeekRankAdapter(Context context, int listViewHeight, DisplayImageOptions coverImageOption, WeekRankAdapterListener weekRankAdapterListener) {
        this.context = context;
        this.listViewHeight = listViewHeight;
        this.coverImageOptions = coverImageOption;
        this.weekRankAdapterListener = weekRankAdapterListener;
        this.inflater = LayoutInflater.from(context);

        // A null options argument falls back to the avatar image options from ImageOptionsFactory.
        if (coverImageOptions == null)
            initImageOptions();
    }

    private void initImageOptions() {
        coverImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR);
    }

    /**
     * Stores the list reference and asks the ListView to re-query getCount and rebind; a null list
     * gives a count of 0.
     */
    public void setList(List<RankingPojo> weekRanks) {
        this.weekRanks = weekRanks;

        this.notifyDataSetChanged();
    }

    /**
     * Example: 4 entries is less than 6, so itemCount becomes 5 and position 4 is the filler. With
     * 6 or more entries, the count equals the size and there is no filler. An empty list yields
     * itemCount 1, where the only row is the filler.
     */
    @Override
    public int getCount() {
        if (weekRanks != null) {
            itemCount = weekRanks.size();

            if (weekRanks.size() < SCREEN_ITEM_COUNT) {
                itemCount += EMPTY_BLOCK;
                hasEmptyBlock = true;
            } else {
                hasEmptyBlock = false;
            }

            return itemCount;
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        // The filler position equals weekRanks.size(), so it falls outside this range and returns
        // null.
        if (weekRanks != null
                && position >= 0 && position < weekRanks.size())
            return weekRanks.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parents) {

        // Positions at or beyond itemCount, or a null list, return convertView without binding
        // anything.
        if (weekRanks != null
                && position >= 0
                && position < itemCount) {
            WeekRankHolderView weekRankHolderView;

            // The holder is kept in the view's tag so recycled rows reuse their looked-up child
            // views.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_week_rank, null);

                weekRankHolderView = new WeekRankHolderView(convertView);

                convertView.setTag(weekRankHolderView);
            } else
                weekRankHolderView = (WeekRankHolderView) convertView.getTag();

            fillValues(position, weekRankHolderView);
        }

        return convertView;
    }

    public void fillValues(final int position, WeekRankHolderView weekRankHolderView) {

        // Every branch sets all five parts' visibility because a recycled view may last have been
        // a filler row or an entry row.
        if(hasEmptyBlock && position == itemCount - 1) {
            weekRankHolderView.getSeparatesBlocksView().setVisibility(View.GONE);
            weekRankHolderView.getTransparentView().setVisibility(View.GONE);
            weekRankHolderView.getItemLayout().setVisibility(View.GONE);
            weekRankHolderView.getDividingLineView().setVisibility(View.GONE);
            weekRankHolderView.getEmptyView().setVisibility(View.VISIBLE);

            setEmptyHeight(weekRankHolderView);
        }else {
            if (position == 0) {
                weekRankHolderView.getSeparatesBlocksView().setVisibility(View.VISIBLE);
                weekRankHolderView.getTransparentView().setVisibility(View.VISIBLE);
                weekRankHolderView.getItemLayout().setVisibility(View.VISIBLE);
                weekRankHolderView.getDividingLineView().setVisibility(View.VISIBLE);
                weekRankHolderView.getEmptyView().setVisibility(View.GONE);

                final RankingPojo weekRank = weekRanks.get(position);

                initMyRankInfo(weekRank, weekRankHolderView, position);
            } else {
                weekRankHolderView.getSeparatesBlocksView().setVisibility(View.VISIBLE);
                weekRankHolderView.getTransparentView().setVisibility(View.VISIBLE);
                weekRankHolderView.getItemLayout().setVisibility(View.VISIBLE);
                weekRankHolderView.getDividingLineView().setVisibility(View.VISIBLE);
                weekRankHolderView.getEmptyView().setVisibility(View.GONE);

                final RankingPojo weekRank = weekRanks.get(position);

                initNationalRankInfo(weekRank, weekRankHolderView, position);
            }
        }

        // Listeners are attached for every row, the filler included, each tagged with its current
        // position.
        setSupportLayoutClickListener(position, weekRankHolderView.getPraiseLayout());

        setSupportClickListener(position, weekRankHolderView.getPraiseTv());

        setItemClickListener(position, weekRankHolderView.getItemClickView());
    }

    /**
     * The filler height is the content height minus the first row minus each middle row. The first
     * row is transparent + item + line + block; each middle row is item + line. There are
     * itemCount - 2 middle rows, which excludes row 0 and the filler. Example: contentHeight 1056,
     * heights 20, 150, 2 and 20 give startHeight 192. With 3 entries, itemCount is 4, so the
     * middle rows take 2 * 152 = 304 and the filler is 560.
     */
    private void setEmptyHeight(WeekRankHolderView weekRankHolderView) {
        // 获取组成元素的高度
        int tHeight = weekRankHolderView.getTransparentView().getLayoutParams().height;
        // These heights are read from layout params, so the views need fixed pixel heights;
        // MATCH_PARENT or WRAP_CONTENT would enter the sum as -1 or -2.
        int itemHeight = weekRankHolderView.getItemClickView().getLayoutParams().height;
        int lineHeight = weekRankHolderView.getDividingLineView().getLayoutParams().height;
        int blockHeight = weekRankHolderView.getSeparatesBlocksView().getLayoutParams().height;

        // 计算ListView display region height
        int contentHeight = listViewHeight
                + context.getResources().getDimensionPixelSize(R.dimen.dimen_56px);

        // 计算第一行，以及除去最后一行的其余的各行占据的高度
        int startHeight = tHeight + itemHeight + lineHeight + blockHeight;
        int totalMidItemHeight = (itemCount - 2) * (itemHeight + lineHeight);

        // 填充空白填充块
        LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) weekRankHolderView.getEmptyView()
                .getLayoutParams();
        l.height = contentHeight - startHeight - totalMidItemHeight;
        weekRankHolderView.getEmptyView().setLayoutParams(l);
    }

    private void setSupportLayoutClickListener(int position, RelativeLayout praiseLayout) {
        // The click handler reads the position back from the tag, so a recycled view reports the
        // row it was last bound to.
        praiseLayout.setTag(position);

        praiseLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                weekRankAdapterListener.onClickPraise(v, (Integer)v.getTag());
            }
        });
    }

    private void setSupportClickListener(int position, TextView praiseTv) {
        praiseTv.setTag(position);

        // 填充支持按钮点击事件
        praiseTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                weekRankAdapterListener.onClickPraise(v, (Integer)v.getTag());
            }
        });
    }

    private void setItemClickListener(int position, View itemClickView) {
        // 填充ItemClickView的tag，以作为具体项的依据
        itemClickView.setTag(position);
        itemClickView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                weekRankAdapterListener.onClickWeekRankItem((Integer)v.getTag());
            }
        });
    }

    /**
     * Renders a non-first row: rank, avatar, name, level, study time and praise, without the
     * rank-change text.
     */
    private void initNationalRankInfo(RankingPojo weekRank, WeekRankHolderView weekRankHolderView, final int position) {
        // 隐藏排名变化的部分
        hideView(weekRankHolderView);

        // Rank
        int color = 0xFFFF6C00;
        int textSizeId = R.dimen.dimen_52px;

        // 前三名使用橙色和较大字号，其余为深灰色
        if (position > 3) {
            color = 0xFF464646;
            textSizeId = R.dimen.dimen_50px;

        }

        setRankLayout(weekRankHolderView.getRankLayout(), weekRank.getTotalRank(), weekRank.getWeekStudyTime(),
                weekRank.getWeekRankChange(), false);

        setRank(weekRankHolderView.getRankTv(), weekRank.getTotalRank(), weekRank.getWeekStudyTime(),
                color, textSizeId);

        // 先设置默认图片，头像类型为默认类型时异步加载头像
        if (null != weekRankHolderView.getHeadPortraitIv().getTag()) {
            // The tag holds the Integer position stored at the end of the previous bind of this
            // view.
            int tag = Integer.parseInt(weekRankHolderView.getHeadPortraitIv().getTag().toString());

            // 只有当标签号不等于position时，才需要显示默认图片，防止显示头像的跳动效果
            if (tag != position)
                weekRankHolderView.getHeadPortraitIv().setImageResource(
                        R.drawable.mine_head_default);
        }

        // 头像
        if (weekRank.getUserInfoPojo().headType == UserInfo.HEAD_TYPE_NORMAL)
            setHeadPortrait(weekRankHolderView.getHeadPortraitIv(), weekRank.getUserInfoPojo().headPortrait);
        else
            setHeadPortrait(weekRankHolderView.getHeadPortraitIv(), null);
        // 为头像标签添加position，后续显示时需要
        weekRankHolderView.getHeadPortraitIv().setTag(position);

        // UserName
        String userName = AppManager.getUserName(weekRank.getUserInfoPojo().userAlias);
        setUserAlias(weekRankHolderView.getUserAliasTv(), userName);

        // Level
        setLevel(weekRankHolderView.getLevelTv(), weekRank.getSignNum());

        // WeekStudyTime
        setWeekStudyTime(weekRankHolderView.getWeekStudyTimeTv(), weekRank.getWeekStudyTime());

        // Praise
        setPraise(weekRankHolderView.getPraiseTv(), weekRankHolderView.getPraiseLayout(),
                weekRank.getSupportNum(), weekRank.isSupport(AppManager.getUserId(context)), weekRank.getUserId(),
                false);
    }

    /**
     * Picks the narrow (127px dimen) or wide (178px dimen) rank column. It is narrow when there is
     * no study time. Otherwise it is narrow when the rank has at most 3 characters, unless a shown
     * rank change exceeds 9999. Example: rank "12", time "30", change 12000 with showRankChange
     * gives wide; rank "1234", time "30" gives wide.
     */
    private void setRankLayout(RelativeLayout rankLayout, String rank, String weekStudyTime,
                               int weekRankChange, boolean showRankChange) {
        boolean isNarrowWidth = false;
        if (TextUtils.isEmpty(weekStudyTime) || weekStudyTime.equals("0"))
            isNarrowWidth =true;
        else {
            if(!TextUtils.isEmpty(rank) && rank.length() <= 3)
                isNarrowWidth = true;

            if(showRankChange && Math.abs(weekRankChange) > 9999)
                isNarrowWidth = false;
        }

        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) rankLayout.getLayoutParams();
        if (l != null) {
            if (isNarrowWidth)
                l.width = (int) context.getResources().getDimension(R.dimen.dimen_127px);
            else
                l.width = (int) context.getResources().getDimension(R.dimen.dimen_178px);
            rankLayout.setLayoutParams(l);
        }
    }

    private void setRank(TextView rankTv, String rank, String weekStudyTime, int color, int textSizeId) {
        if(TextUtils.isEmpty(weekStudyTime) || weekStudyTime.equals("0")) {
            // INVISIBLE rather than GONE keeps the rank's space in the row.
            rankTv.setVisibility(View.INVISIBLE);

        }else {
            rankTv.setVisibility(View.VISIBLE);
            int textSize = context.getResources().getDimensionPixelSize(textSizeId);
            rankTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            rankTv.setTextColor(color);

            String showText = rank;

            if (!TextUtils.isEmpty(showText)) {
                // The rank must be decimal digits; parseLong throws NumberFormatException
                // otherwise, and values above 9999 show as "9999+".
                if (Long.parseLong(showText) > 9999) {
                    showText = "9999+";
                }

                rankTv.setText(showText);
            }
        }
    }

    // 隐藏排名变化、透明占位和分隔块三个部分的View
    private void hideView(WeekRankHolderView weekRankHolderView) {
        weekRankHolderView.getRankChangeTv().setVisibility(View.GONE);
        weekRankHolderView.getTransparentView().setVisibility(View.GONE);
        weekRankHolderView.getSeparatesBlocksView().setVisibility(View.GONE);
    }

    /**
     * Renders row 0 in grey at the 50px dimen, with the wider rank-column rule and the rank-change
     * text enabled.
     */
    private void initMyRankInfo(RankingPojo weekRank, WeekRankHolderView weekRankHolderView, final int position) {

        // Rank
        int textSizeId = R.dimen.dimen_50px;
        setRankLayout(weekRankHolderView.getRankLayout(), weekRank.getTotalRank(),
                weekRank.getWeekStudyTime(), weekRank.getWeekRankChange(), true);
        setRank(weekRankHolderView.getRankTv(), weekRank.getTotalRank(),
                weekRank.getWeekStudyTime(), 0xFF464646,
                textSizeId);

        setRankChange(weekRankHolderView.getRankChangeTv(), weekRank.getWeekRankChange(), weekRank.getWeekStudyTime());

        // 先设置默认的图片, 再加载头像图片,如果是默认头像的话
        if (null != weekRankHolderView.getHeadPortraitIv().getTag()) {
            int tag = Integer.parseInt(weekRankHolderView.getHeadPortraitIv().getTag().toString());

            // 只有当标签号不等于position时，才需要显示默认图片，防止显示头像的跳动效果
            if (tag != position)
                weekRankHolderView.getHeadPortraitIv().setImageResource(
                        R.drawable.mine_head_default);
        }
        if(weekRank.getUserInfoPojo().headType == UserInfo.HEAD_TYPE_NORMAL)
            setHeadPortrait(weekRankHolderView.getHeadPortraitIv(), weekRank.getUserInfoPojo().headPortrait);
        else
            setHeadPortrait(weekRankHolderView.getHeadPortraitIv(), null);
        // 为头像标签添加position，后续显示时需要
        weekRankHolderView.getHeadPortraitIv().setTag(position);

        // UserName
        String userName = AppManager.getUserName(weekRank.getUserInfoPojo().userAlias);
        setUserAlias(weekRankHolderView.getUserAliasTv(), userName);

        // Level
        setLevel(weekRankHolderView.getLevelTv(), weekRank.getSignNum());

        // WeekStudyTime
        setWeekStudyTime(weekRankHolderView.getWeekStudyTimeTv(), weekRank.getWeekStudyTime());

        // Praise
        setPraise(weekRankHolderView.getPraiseTv(), weekRankHolderView.getPraiseLayout(),
                weekRank.getSupportNum(), weekRank.isSupport(AppManager.getUserId(context)), weekRank.getUserId(),
                true);
    }

    // 排名变化，上升和下降的文字颜色与图标不同。当排名没有变化或没有学习时长时，文字隐藏
    private void setRankChange(TextView rankChangeTv, int rankChange, String sutdyTime) {
        if (rankChange != 0 && !TextUtils.isEmpty(sutdyTime) && !sutdyTime.equals("0")) {
            int resId;
            // A positive change uses the rising icon in grey, and a negative one the falling icon
            // in red. Example: -12000 becomes magnitude 12000 and shows "9999+".
            if (rankChange > 0) {
                resId = R.drawable.rank_rising;
                rankChangeTv.setTextColor(0xFF9CA2A3);
            } else {
                resId = R.drawable.rank_falling;
                rankChangeTv.setTextColor(0xFFFF615F);
            }

            rankChangeTv.setVisibility(View.VISIBLE);
            int tmpChange = Math.abs(rankChange);

            if(tmpChange > 9999)
                rankChangeTv.setText("9999+");
            else
                rankChangeTv.setText(String.valueOf(tmpChange));

            Drawable drawable = context.getResources().getDrawable(resId);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rankChangeTv.setCompoundDrawables(drawable, null, null, null);

        } else {
            rankChangeTv.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the praise icon and clickability. Value 2 and RankingPojo.SUPPORT both disable
     * clicks, with the plain and pressed icons respectively. Any other value enables the selector
     * icon and clicks, except for row 0, which gets the plain icon and stays unclickable. The
     * count is always shown as text above the icon.
     */
    private void setPraise(TextView praiseTv, RelativeLayout praiseLayout, long praise,
                           int isSupport, String userId, boolean isMe) {
        int resId;
        if (2 == isSupport) {
            resId = R.drawable.rank_list_praise;
            praiseTv.setClickable(false);
            praiseLayout.setClickable(false);

        } else if (RankingPojo.SUPPORT == isSupport) {
            resId = R.drawable.rank_list_praise_press;
            praiseTv.setClickable(false);
            praiseLayout.setClickable(false);

        } else {
            if(!isMe) {
                resId = R.drawable.rank_list_praise_selector;
                praiseTv.setClickable(true);
                praiseLayout.setClickable(true);
            }else {
                resId = R.drawable.rank_list_praise;
                praiseTv.setClickable(false);
                praiseLayout.setClickable(false);
            }
        }

        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        praiseTv.setCompoundDrawables(null, drawable, null, null);
        praiseTv.setText(String.valueOf(praise));
    }

    /**
     * weekStudyTime must be a decimal number or empty, which counts as no study time; parseLong
     * throws on a non-numeric value.
     */
    private void setWeekStudyTime(TextView weekStudyTimeTv, String weekStudyTime) {
        weekStudyTimeTv
                .setText(VideoUtil.formatTime(TextUtils.isEmpty(weekStudyTime) ? 0L : Long.parseLong(weekStudyTime)));
    }

    private void setUserAlias(TextView userAliasTv, String userAlias) {
        userAliasTv.setText(userAlias);
    }

    /**
     * Builds text such as "LV3:" followed by the level name. Only the prefix is coloured, so the
     * span covers 0 to 4 for "LV3:". The level returned by HonorLevel is used as an index into
     * three arrays, so it must be within their bounds.
     */
    private void setLevel(TextView levelTv, int signNum) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        int honorLevel = HonorLevel.getHonorLevelBySignDay(signNum);

        String levelNum = new StringBuilder().append("LV").
                append(HonorLevel.honorLevelNum[honorLevel]).append(":").toString();
        ssb.append(levelNum); // 设置荣誉的级别
        ssb.append(HonorLevel.honorLevelName[honorLevel]);// 设置荣誉的等级名称
        int color = HonorLevel.honorLevelColor[honorLevel];
        ssb.setSpan(new ForegroundColorSpan(color), 0,
                levelNum.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置级别展示的颜色

        levelTv.setText(ssb);
    }

    private void setHeadPortrait(CircleImageView headPortraitIv, String headPortrait) {
        GalleryUtil.loadHeadPortraitToImageView(headPortrait, headPortraitIv, coverImageOptions);
    }
}
