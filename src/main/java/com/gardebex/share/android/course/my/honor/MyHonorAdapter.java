/*
 * Feeds the honor list with thirteen rows built once in the constructor, ordered from the highest
 * threshold (1200) down to the lowest (0). Each row's type chooses which of four layouts inside
 * item_my_honor is visible, and fillView fills that layout using the user's sign-day count given
 * at construction. Icons and backgrounds switch between normal and gray drawables by comparing
 * that count with the row's threshold. Helper methods derive per-row numbers from neighbouring
 * rows, so they depend on the list staying in descending order.
 */
package com.gardebex.share.android.course.my.honor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardebex.share.android.R;

import java.util.ArrayList;
import java.util.List;

public class MyHonorAdapter extends BaseAdapter {
    /** 勋章数量 */
    public static final int HONOR_COUNT = 13;

    private LayoutInflater inflater;
    private List<HonorLevel> myHonorLevels;
    /**
     * The user's actual sign-day count, compared against each row's threshold.
     */
    private int curSignDay;

    public MyHonorAdapter(final Context mContext, final int curSignDay){
        this.curSignDay = curSignDay;
        inflater = LayoutInflater.from(mContext);
        initMyHonor();
    }

    /**
     * Rows are added from the highest threshold to the lowest, so position 0 holds index 12 and
     * position 12 holds index 0. Types run 0, 2, and then alternate between 3 and 1.
     */
    private void initMyHonor(){
        myHonorLevels = new ArrayList<>();

        HonorLevel honorLevel;

        // The top row alone uses type 0, the layout that shows a background and a day label
        // instead of a level icon.
        honorLevel  = new HonorLevel();
        honorLevel.setSignDay(HonorLevel.HONOR_LEVEL_NUMBER_THIRTEEN_SIGN_DAY);
        honorLevel.setType(0);
        myHonorLevels.add(honorLevel);

        // The second row alone uses type 2.
        honorLevel = new HonorLevel();
        honorLevel.setSignDay(HonorLevel.HONOR_LEVEL_NUMBER_TWELVE_SIGN_DAY);
        honorLevel.setType(2);
        myHonorLevels.add(honorLevel);

        honorLevel = new HonorLevel();
        honorLevel.setSignDay(HonorLevel.HONOR_LEVEL_NUMBER_ELEVEN_SIGN_DAY);
        honorLevel.setType(3);
        myHonorLevels.add(honorLevel);

        honorLevel = new HonorLevel();
        honorLevel.setSignDay(HonorLevel.HONOR_LEVEL_NUMBER_TEN_SIGN_DAY);
        honorLevel.setType(1);
        myHonorLevels.add(honorLevel);

        honorLevel = new HonorLevel();
        honorLevel.setSignDay(HonorLevel.HONOR_LEVEL_NUMBER_NINE_SIGN_DAY);
        honorLevel.setType(3);
        myHonorLevels.add(honorLevel);

        honorLevel = new HonorLevel();
        honorLevel.setSignDay(HonorLevel.HONOR_LEVEL_NUMBER_EIGHT_SIGN_DAY);
        honorLevel.setType(1);
        myHonorLevels.add(honorLevel);

        honorLevel = new HonorLevel();
        honorLevel.setSignDay(HonorLevel.HONOR_LEVEL_NUMBER_SEVEN_SIGN_DAY);
        honorLevel.setType(3);
        myHonorLevels.add(honorLevel);

        honorLevel = new HonorLevel();
        honorLevel.setSignDay(HonorLevel.HONOR_LEVEL_NUMBER_SIX_SIGN_DAY);
        honorLevel.setType(1);
        myHonorLevels.add(honorLevel);

        honorLevel = new HonorLevel();
        honorLevel.setSignDay(HonorLevel.HONOR_LEVEL_NUMBER_FIVE_SIGN_DAY);
        honorLevel.setType(3);
        myHonorLevels.add(honorLevel);

        honorLevel = new HonorLevel();
        honorLevel.setSignDay(HonorLevel.HONOR_LEVEL_NUMBER_FOUR_SIGN_DAY);
        honorLevel.setType(1);
        myHonorLevels.add(honorLevel);

        honorLevel = new HonorLevel();
        honorLevel.setSignDay(HonorLevel.HONOR_LEVEL_NUMBER_THREE_SIGN_DAY);
        honorLevel.setType(3);
        myHonorLevels.add(honorLevel);

        honorLevel = new HonorLevel();
        honorLevel.setSignDay(HonorLevel.HONOR_LEVEL_NUMBER_TWO_SIGN_DAY);
        honorLevel.setType(1);
        myHonorLevels.add(honorLevel);

        honorLevel = new HonorLevel();
        honorLevel.setSignDay(HonorLevel.HONOR_LEVEL_NUMBER_ONE_SIGN_DAY);
        honorLevel.setType(3);
        myHonorLevels.add(honorLevel);
    }

    @Override
    public int getCount() {
        // Returns 0 if the list was never built; after the constructor it is always 13.
        return myHonorLevels == null ? 0 : myHonorLevels.size();
    }

    @Override
    public Object getItem(final int position) {
        // Out-of-range positions return null instead of throwing an exception.
        if(position >= 0 && myHonorLevels != null && position < myHonorLevels.size()){
            return myHonorLevels.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Reuses the row and its holder through the view tag when convertView is supplied. Otherwise
     * it inflates a new row; MyHonorActivity relies on this when it measures rows with a null
     * convertView.
     */
    @Override
    public View getView(final int position, final View view, final ViewGroup parent) {
        View convertView = view;
        // Positions outside 0 to 12 are returned unbound, and a null view stays null.
        if(position >= 0 && position < HONOR_COUNT){
            final MyHonorHolderView holderView;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_my_honor,null);
                holderView = new MyHonorHolderView(convertView);
                convertView.setTag(holderView);
            } else {
                holderView = (MyHonorHolderView)convertView.getTag();
            }
            fillView(holderView, position);
        }
        return convertView;
    }

    /**
     * Each branch hides three layouts and shows one, so a recycled row never keeps the previous
     * type's layout visible.
     */
    private void fillView(final MyHonorHolderView holderView, final int position){
        final HonorLevel curHonorLevel = myHonorLevels.get(position);
        if(curHonorLevel.getType() == 0){
            holderView.getNoneTypeLayout().setVisibility(View.VISIBLE);
            holderView.getLeftToRightLayout().setVisibility(View.GONE);
            holderView.getLeftMidToRightLayout().setVisibility(View.GONE);
            holderView.getRightToLeftLayout().setVisibility(View.GONE);

            // Type 0 writes the row's own threshold, for example 1200, into the day label.
            setHonorIconSignDay(holderView.getNoneTypeTv(), curHonorLevel.getSignDay());
            setNoneTypeBg(holderView.getNoneTypeBgIv(), curHonorLevel.getSignDay());
        } else if(2 == curHonorLevel.getType()){
            holderView.getNoneTypeLayout().setVisibility(View.GONE);
            holderView.getLeftToRightLayout().setVisibility(View.GONE);
            holderView.getLeftMidToRightLayout().setVisibility(View.VISIBLE);
            holderView.getRightToLeftLayout().setVisibility(View.GONE);

            // The dot view receives the row type, the first day above this threshold, the user's
            // count and the gap to the next level up.
            holderView.getLeftMidToRightDotTv().setMoreDotType(curHonorLevel.getType(), getDotMinDay(position), curSignDay, getDayCount(position));
            setHonorIcon(holderView.getLeftMidToRightIv(), curHonorLevel.getSignDay());
        } else if(1 == curHonorLevel.getType()){
            holderView.getNoneTypeLayout().setVisibility(View.GONE);
            holderView.getLeftToRightLayout().setVisibility(View.VISIBLE);
            holderView.getLeftMidToRightLayout().setVisibility(View.GONE);
            holderView.getRightToLeftLayout().setVisibility(View.GONE);

            holderView.getLeftToRightDotTv().setMoreDotType(curHonorLevel.getType(), getDotMinDay(position), curSignDay, getDayCount(position));
            setHonorIcon(holderView.getLeftToRightIv(), curHonorLevel.getSignDay());
            // Types 1 and 3 also label the threshold of the row above, which is the next level up.
            setSignDay(holderView.getLeftToRightPreviousLevelDayCountTv(), getPreviousLevelDay(position));
        } else if(3 == curHonorLevel.getType()){
            holderView.getNoneTypeLayout().setVisibility(View.GONE);
            holderView.getLeftToRightLayout().setVisibility(View.GONE);
            holderView.getLeftMidToRightLayout().setVisibility(View.GONE);
            holderView.getRightToLeftLayout().setVisibility(View.VISIBLE);

            holderView.getRightToLeftDotTv().setMoreDotType(curHonorLevel.getType(), getDotMinDay(position), curSignDay, getDayCount(position));
            setHonorIcon(holderView.getRightToLeftIv(), curHonorLevel.getSignDay());
            setSignDay(holderView.getRightToLeftPreviousLevelDayCountTv(), getPreviousLevelDay(position));
        }
    }

    /**
     * The parameter shadows the field; this.curSignDay is the user's count, and the background
     * turns non-gray once it reaches the row threshold.
     */
    private void setNoneTypeBg(final ImageView noneTypeBg, final int curSignDay){
        int resId = R.drawable.my_honor_level_bg_gray;
        if(this.curSignDay >= curSignDay){
            resId = R.drawable.my_honor_level_bg;
        }
        noneTypeBg.setBackgroundResource(resId);
    }

    /**
     * The first day past this row's threshold, for example 901 for the 900 row.
     */
    private int getDotMinDay(final int position){
        return myHonorLevels.get(position).getSignDay() + 1;
    }

    /**
     * The number of days strictly between this threshold and the one above, for example 1200 - 900
     * - 1 = 299 at position 1. Position 0 has no row above it, so it returns a large constant
     * instead.
     */
    private int getDayCount(final int position){
        if(position == 0){
            return 9999999;
        } else {
            return (myHonorLevels.get(position - 1).getSignDay() - myHonorLevels.get(position).getSignDay() - 1);
        }
    }

    /**
     * Passing the threshold itself yields exactly its own level, for example 450 gives 9. The
     * colored drawable replaces the gray one once the user's count reaches the threshold.
     */
    private void setHonorIcon(final ImageView honorIv, final int signDay){
        int level = HonorLevel.getHonorLevelBySignDay(signDay);

        // At index 0 and 12 the gray table holds -1. The threshold for index 0 is 0, so any
        // non-negative count picks the colored drawable, and the index-12 row is type 0, which
        // does not call this method.
        int resId = HonorLevel.resIdMyHonorGray[level];
        if(this.curSignDay >= signDay){
            resId = HonorLevel.resIdMyHonor[level];
        }
        honorIv.setBackgroundResource(resId);
    }

    private void setHonorIconSignDay(final TextView honorTv, final int signDay){
        // A value of -1 leaves the existing text unchanged.
        if(-1 == signDay){
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("签到").append(signDay).append("天");
        honorTv.setText(stringBuilder);
    }

    /**
     * Returns the threshold of the next higher level, or -1 for the top row, which has none.
     */
    private int getPreviousLevelDay(final int position){
        if(position == 0){
            return -1;
        } else {
            return myHonorLevels.get(position - 1).getSignDay();
        }
    }

    private void setSignDay(final TextView signDayTv, final int signDay){
        // A value of -1 hides the label. Only types 1 and 3 call this method, and they sit at
        // positions 2 and above, so they always pass a real threshold.
        if(-1 == signDay){
            signDayTv.setVisibility(View.GONE);
        } else {
            signDayTv.setVisibility(View.VISIBLE);
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("签到").append(signDay).append("天");
            signDayTv.setText(stringBuilder);
        }
    }
}
