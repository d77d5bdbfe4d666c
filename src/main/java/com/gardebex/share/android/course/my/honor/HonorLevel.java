/*
 * Holds the lookup tables for thirteen honor levels, where one index from 0 to 12 selects the same
 * level in every array: its sign-day threshold, the drawables for several screens, a color, a
 * display number and name strings. getHonorLevelBySignDay turns a day count into that index by
 * scanning signDayHonor, and callers then read the other tables with the result. Instances carry a
 * single list row's threshold and layout type, and MyHonorAdapter builds one instance for each
 * level.
 */
package com.gardebex.share.android.course.my.honor;

import com.gardebex.share.android.R;

public class HonorLevel {
    /** 勋章对应的签到天数 */
    public static final int HONOR_LEVEL_NUMBER_TWELVE_SIGN_DAY = 900;
    /**
     * The twelfth and thirteenth thresholds are declared first, but they fill the last two slots
     * of signDayHonor, and that array's order decides the level index.
     */
    public static final int HONOR_LEVEL_NUMBER_THIRTEEN_SIGN_DAY = 1200;
    /**
     * The first level starts at zero days, so every non-negative count lands on some level. The
     * values from here to 1200 must stay strictly ascending because the lookup tests half-open
     * spans between neighbouring entries.
     */
    public static final int HONOR_LEVEL_NUMBER_ONE_SIGN_DAY = 0;
    public static final int HONOR_LEVEL_NUMBER_TWO_SIGN_DAY = 8;
    public static final int HONOR_LEVEL_NUMBER_THREE_SIGN_DAY = 15;
    public static final int HONOR_LEVEL_NUMBER_FOUR_SIGN_DAY = 29;
    public static final int HONOR_LEVEL_NUMBER_FIVE_SIGN_DAY = 50;
    public static final int HONOR_LEVEL_NUMBER_SIX_SIGN_DAY = 85;
    public static final int HONOR_LEVEL_NUMBER_SEVEN_SIGN_DAY = 134;
    public static final int HONOR_LEVEL_NUMBER_EIGHT_SIGN_DAY = 211;
    public static final int HONOR_LEVEL_NUMBER_NINE_SIGN_DAY = 302;
    public static final int HONOR_LEVEL_NUMBER_TEN_SIGN_DAY = 450;
    public static final int HONOR_LEVEL_NUMBER_ELEVEN_SIGN_DAY = 650;

    /** 勋章编号 */
    public static final int HONOR_LEVEL_NUMBER_ONE = 0;
    /**
     * These level numbers equal the array indices used by every table below and by
     * getHonorLevelBySignDay.
     */
    public static final int HONOR_LEVEL_NUMBER_TWO = 1;
    public static final int HONOR_LEVEL_NUMBER_THREE = 2;
    public static final int HONOR_LEVEL_NUMBER_FOUR = 3;
    public static final int HONOR_LEVEL_NUMBER_FIVE = 4;
    public static final int HONOR_LEVEL_NUMBER_SIX = 5;
    public static final int HONOR_LEVEL_NUMBER_SEVEN = 6;
    public static final int HONOR_LEVEL_NUMBER_EIGHT = 7;
    public static final int HONOR_LEVEL_NUMBER_NINE = 8;
    public static final int HONOR_LEVEL_NUMBER_TEN = 9;
    public static final int HONOR_LEVEL_NUMBER_ELEVEN_ = 10;
    public static final int HONOR_LEVEL_NUMBER_TWELVE = 11;
    public static final int HONOR_LEVEL_NUMBER_THIRTEEN = 12;

    /** 勋章资源ID */
    public static final int[] resIdHonor = {R.drawable.number_one, R.drawable.number_two, R.drawable.number_three, R.drawable.number_four,
            R.drawable.number_five, R.drawable.number_six, R.drawable.number_seven, R.drawable.number_eight, R.drawable.number_nine,
            R.drawable.number_ten, R.drawable.number_eleven, R.drawable.number_twelve, R.drawable.number_thirteen};

    /** 勋章等级资源ID */
    public static final int[] resIdLevel = {R.drawable.number_one_icon, R.drawable.number_two_icon, R.drawable.number_three_icon,
            R.drawable.number_four_icon, R.drawable.number_five_icon, R.drawable.number_six_icon, R.drawable.number_seven_icon,
            R.drawable.number_eight_icon, R.drawable.number_nine_icon, R.drawable.number_ten_icon, R.drawable.number_eleven_icon,
            R.drawable.number_twelve_icon, R.drawable.number_thirteen_icon};

    /** 勋章对应等级颜色 */
    public static final int[] honorLevelColor = {-6511965, -11740452, -10368513, -8670977, -6645505, -2320129,
            -536320, -19406, -27322, -11544726, -16733185, -8553477, -38037};

    /** 勋章对应等级数值 */
    public static final int[] honorLevelNum = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};

    /** 勋章对应等级名称 */
    public static final String[] honorLevelName
            = {"学童", "书生", "秀才", "举人", "解元", "进士", "探花", "榜眼", "状元", "御史", "侍郎", "尚书", "丞相"};

    /** 我的荣誉勋章资源列表 */
    public static final int[] resIdMyHonor = {R.drawable.my_honor_number_one, R.drawable.my_honor_number_two, R.drawable.my_honor_number_three,
            R.drawable.my_honor_number_four, R.drawable.my_honor_number_five, R.drawable.my_honor_number_six, R.drawable.my_honor_number_seven,
            R.drawable.my_honor_number_eight, R.drawable.my_honor_number_nine, R.drawable.my_honor_number_ten, R.drawable.my_honor_number_eleven,
            R.drawable.my_honor_number_twelve, R.drawable.my_honor_number_thirteen};

    /** 我的荣誉勋章资源列表（灰色）*/
    public static final int[] resIdMyHonorGray = {-1, R.drawable.my_honor_number_two_gray, R.drawable.my_honor_number_three_gray,
            R.drawable.my_honor_number_four_gray, R.drawable.my_honor_number_five_gray, R.drawable.my_honor_number_six_gray,
            R.drawable.my_honor_number_seven_gray, R.drawable.my_honor_number_eight_gray, R.drawable.my_honor_number_nine_gray,
            R.drawable.my_honor_number_ten_gray, R.drawable.my_honor_number_eleven_gray,
            R.drawable.my_honor_number_twelve_gray, -1};

    /** 勋章所需签到天数 */
    public static final int[] signDayHonor = {HONOR_LEVEL_NUMBER_ONE_SIGN_DAY, HONOR_LEVEL_NUMBER_TWO_SIGN_DAY, HONOR_LEVEL_NUMBER_THREE_SIGN_DAY,
            HONOR_LEVEL_NUMBER_FOUR_SIGN_DAY, HONOR_LEVEL_NUMBER_FIVE_SIGN_DAY, HONOR_LEVEL_NUMBER_SIX_SIGN_DAY,
            HONOR_LEVEL_NUMBER_SEVEN_SIGN_DAY, HONOR_LEVEL_NUMBER_EIGHT_SIGN_DAY, HONOR_LEVEL_NUMBER_NINE_SIGN_DAY,
            HONOR_LEVEL_NUMBER_TEN_SIGN_DAY, HONOR_LEVEL_NUMBER_ELEVEN_SIGN_DAY, HONOR_LEVEL_NUMBER_TWELVE_SIGN_DAY,
            HONOR_LEVEL_NUMBER_THIRTEEN_SIGN_DAY};

    /**
     * 桌面widget资源列表
     */
    public static final int[] resIdWidgetHonor = {R.drawable.widget_number_one, R.drawable.widget_number_two, R.drawable.widget_number_three,
            R.drawable.widget_number_four, R.drawable.widget_number_five, R.drawable.widget_number_six, R.drawable.widget_number_seven,
            R.drawable.widget_number_eight, R.drawable.widget_number_nine, R.drawable.widget_number_ten, R.drawable.widget_number_eleven,
            R.drawable.widget_number_twelve, R.drawable.widget_number_thirteen};

    /**
     * 桌面widget等级名称列表
     */
    public static final String[] honorWidgetLevelName
            = {"学 童", "书 生", "秀 才", "举 人", "解 元", "进 士", "探 花", "榜 眼", "状 元", "御 史", "侍 郎", "尚 书", "丞 相"};

    /**
     * The threshold of the level that one adapter row stands for, copied from one of the sign-day
     * constants.
     */
    private int signDay;
    /**
     * The layout selector read by MyHonorAdapter.fillView, where 0, 1, 2 and 3 each show a
     * different one of four row layouts.
     */
    private int type;

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(final int signDay) {
        this.signDay = signDay;
    }

    public int getType() {
        return type;
    }

    public void setType(final int type) {
        this.type = type;
    }

    /**
     * Returns the index i whose span signDayHonor[i] <= signDay < signDayHonor[i+1] holds, or the
     * last index once the top threshold is reached. For example, 100 falls between 85 and 134 and
     * gives 5, and 450 gives 9 because a threshold belongs to its own level.
     */
    public static int getHonorLevelBySignDay(final int signDay){
        final int arrayLength = signDayHonor.length;
        final int maxDay = signDayHonor[arrayLength-1];

        // This stays 0 when no span matches, which happens for a negative signDay.
        int level = 0;

        // Counts at or above the last threshold skip the scan entirely.
        if(signDay < maxDay){
            for (int i = 0; i < arrayLength; i++) {
                // The last index has no upper neighbour, so the loop only tests spans whose upper
                // bound exists.
                if(i+1 < arrayLength){
                    // The lower bound is inclusive and the upper bound exclusive, so a count equal
                    // to a threshold (29, say) belongs to that threshold's level (3), not the one
                    // below.
                    if(signDay >= signDayHonor[i] && signDay < signDayHonor[i+1]){
                        level = i;
                        break;
                    }
                }
            }
        }else {
            // For example, 1200 or 1500 both map to index 12.
            level = arrayLength - 1;
        }
        return level;
    }
}
