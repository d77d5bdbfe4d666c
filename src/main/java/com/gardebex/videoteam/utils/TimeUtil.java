package com.gardebex.videoteam.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具: play points (ms or s), dates from millisecond stamps or "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtil {

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * A play point in milliseconds as "mm:ss", or "hh:mm:ss" from one hour on.
     */
    public static String formatPlayTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatPlayTime(String timeMs) {
        try {
            return formatPlayTime(Long.parseLong(timeMs.trim()));
        } catch (Exception e) {
            return formatPlayTime(0L);
        }
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public static String getFormatterTime(String timeMs, String pattern) {
        try {
            return format(Long.parseLong(timeMs), pattern);
        } catch (Exception e) {
            return "";
        }
    }

    /** 今天, 昨天 or 前天, else the day of the month ("dd日"). */
    public static String getDayString(long timeMs) {
        long days = daysBeforeToday(timeMs);
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "昨天";
        } else if (days == 2) {
            return "前天";
        }
        return getDay(timeMs) + "日";
    }

    public static String getDay(long timeMs) {
        return format(timeMs, "dd");
    }

    public static String getMonth(long timeMs) {
        return format(timeMs, "MM");
    }

    public static String getMonthAndDay(long timeMs) {
        return format(timeMs, "MM月dd日");
    }

    public static String getHourAndMin(long timeMs) {
        return format(timeMs, "HH:mm");
    }

    public static String getWeek(long timeMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMs);
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** A play point in milliseconds as "mm:ss" (minutes may pass 59). */
    public static String getMinAndSec(long timeMs) {
        long totalSeconds = timeMs / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /** Seconds as "mm:ss". */
    public static String secondTommss(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 刚刚, N分钟前, N小时前, 昨天, N天前, then the date "yyyy-MM-dd".
     */
    public static String getStandardDate(String time) {
        long timeMs = parse(time);
        if (timeMs <= 0) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (daysBeforeToday(timeMs) == 0) {
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (daysBeforeToday(timeMs) == 1) {
            return "昨天";
        } else if (daysBeforeToday(timeMs) < 30) {
            return daysBeforeToday(timeMs) + "天前";
        }
        return format(timeMs, "yyyy-MM-dd");
    }

    /**
     * 刚刚, N分钟前, N小时前 within today, else "yyyy-MM-dd HH:mm".
     */
    public static String getStandardDate2(String time) {
        long timeMs = parse(time);
        if (timeMs <= 0) {
            return time == null ? "" : time;
        }
        if (daysBeforeToday(timeMs) == 0) {
            return getStandardDate(time);
        }
        return format(timeMs, "yyyy-MM-dd HH:mm");
    }

    /** The date as "yyyy-MM-dd". */
    public static String getYYYYMMDDTime(String time) {
        long timeMs = parse(time);
        return timeMs <= 0 ? (time == null ? "" : time) : format(timeMs, "yyyy-MM-dd");
    }

    public static String getYYYYMMDDTime(long timeMs) {
        return format(timeMs, "yyyy-MM-dd");
    }

    private static long parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
            } catch (ParseException pe) {
                return 0;
            }
        }
    }

    private static long daysBeforeToday(long timeMs) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (timeMs >= today.getTimeInMillis()) {
            // a later day counts below 0, so only today's times read 今天
            return -((timeMs - today.getTimeInMillis()) / (24 * 60 * 60 * 1000L));
        }
        return (today.getTimeInMillis() - timeMs - 1) / (24 * 60 * 60 * 1000L) + 1;
    }

    private static String format(long timeMs, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMs));
    }
}
