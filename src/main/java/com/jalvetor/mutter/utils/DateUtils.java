/*
 * Formats and parses millisecond timestamps for display: fixed-pattern dates, clock-style
 * durations, coarse "time ago" labels, chat timestamps, ages and a sign name chosen from month and
 * day. The relative-day methods anchor on todayStartMillis, which is local midnight of the current
 * day, and compare against it and against the 24 hours before it. Each formatter factory returns a
 * new SimpleDateFormat on every call, most of them in the default locale. Durations are broken
 * down with divideMillis, a truncating integer division. The sign names are read from string
 * resources when the class is initialised.
 */
package com.jalvetor.mutter.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private static final String[] zodiacAnimals = {"猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊"};
    /**
     * Day of the month on which each month's sign starts, with index 0 for January; a day before
     * it belongs to the previous month's sign.
     */
    private static final int[] constellationStartDays = {20, 19, 21, 21, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Filled through CommonUtils.getString during class initialisation, so the first use of any
     * DateUtils member performs these twelve lookups; index i holds the sign that starts in month
     * i+1.
     */
    private static final String[] constellationNames = {
            CommonUtils.getString(R.string.string_constellation_0),
            CommonUtils.getString(R.string.string_constellation_1),
            CommonUtils.getString(R.string.string_constellation_2),
            CommonUtils.getString(R.string.string_constellation_3),
            CommonUtils.getString(R.string.string_constellation_4),
            CommonUtils.getString(R.string.string_constellation_5),
            CommonUtils.getString(R.string.string_constellation_6),
            CommonUtils.getString(R.string.string_constellation_7),
            CommonUtils.getString(R.string.string_constellation_8),
            CommonUtils.getString(R.string.string_constellation_9),
            CommonUtils.getString(R.string.string_constellation_10),
            CommonUtils.getString(R.string.string_constellation_11)
    };


    public static String toDaysString(long millis) {
        // Divides by 86,400,000 ms per day and keeps six decimals through NumberUtils.formatFixed,
        // so 43,200,000 ms gives "0.500000".
        return NumberUtils.formatFixed((double) millis / (1000 * 60 * 60 * 24), 6);
    }

    public static String formatWithPattern(long millis, String pattern) {
        // Uses Locale.ENGLISH rather than the default locale, unlike the factory formats below,
        // and builds a new formatter on each call.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    public static String formatWithFormat(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }


    public static Date toDate(long millis) {
        return new Date(millis);
    }

    public static String formatFullDateTime(long millis) {
        return formatDate(millis, newDateSecondFormat());
    }


    /**
     * The caller's formatter is used as given, including its time zone and locale.
     */
    public static String formatDate(long millis, @NonNull DateFormat format) {
        return format.format(new Date(millis));
    }

    public static String formatShortDateTime(long millis) {
        return formatDate(millis, newMonthDayTimeFormat());
    }


    /**
     * Splits a span into hours, minutes and seconds by successive truncating division. Hours are
     * neither padded nor capped at 24, and minutes and seconds get two digits. For 3,725,000 ms
     * this gives 1 hour, then 125,000 ms leaves 2 minutes, then 5,000 ms leaves 5 seconds, so the
     * result is "1:02:05"; leftover milliseconds are dropped.
     */
    public static String formatClockDuration(long duration) {
        long d = divideMillis(duration, (1000 * 60 * 60));
        duration -= (d * (1000 * 60 * 60));
        long f = divideMillis(duration, (1000 * 60)); // 分钟
        duration -= (f * (1000 * 60));
        long s = divideMillis(duration, (1000)); // 秒

        return (f < 10 ? (d + ":0" + f) : (d + ":" + f))
                + (s < 10 ? ":0" + s : ":" + s);
    }

    /**
     * Integer division that truncates toward zero; a zero divisor throws ArithmeticException.
     */
    private static long divideMillis(long start, int end) {
        return start / end;
    }

    /**
     * Returns 0 both for null or empty text and for text the format cannot parse, after printing
     * the stack trace, so a 0 result can also mean failure.
     */
    public static long parseTime(String time, @NonNull DateFormat format) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }

        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Example: a birth at day-of-year 166 and today at day 100, 24 calendar years later, gives 24
     * - 1 = 23 with no bump, because 100 < 166.
     */
    public static int getAge(long millis) {
        int age = 0;
        try {
            // Both calendars use the default time zone, so years and days of year are compared in
            // local time.
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());// 当前时间

            Calendar birth = Calendar.getInstance();
            birth.setTime(toDate(millis));

            if (birth.after(now)) {// 如果传入的时间，在当前时间的后面，返回0岁
                age = 0;
            } else {
                // The age is counted as one less than the year difference and bumped only when
                // today's day of year is on or past the birth day of year. On the birthday itself
                // the bump applies. In leap years the day-of-year comparison can shift by one
                // around March.
                age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR) - 1;
                if (now.get(Calendar.DAY_OF_YEAR) >= birth.get(Calendar.DAY_OF_YEAR)) {
                    age += 1;
                }
            }
            return age;
        } catch (Exception e) {
        }
        return age;
    }

    @SuppressLint("StringFormatInvalid")
    public static String formatDateYmd(long dateMill) {
        // Zero is treated as "no date" and yields an empty string instead of the epoch day.
        if (dateMill == 0) {
            return "";
        }
        return formatWithPattern(dateMill, "yyyy-MM-dd");
    }


    /**
     * 格式化相对时间，用于显示在某个时间多久之前引起的
     *
     * @param timestamp 时间，单位毫秒
     * @return 相对时间
     */
    public static String formatRelativeTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = now - timestamp;

        if (diff < 5 * 60 * 1000) { // 5分钟内
            return "刚刚";
        } else if (diff < 60 * 60 * 1000) { // 1小时内
            return String.format(Locale.getDefault(), "%d分钟前", diff / (60 * 1000));
        } else if (diff < 24 * 60 * 60 * 1000) { // 24小时内
            // Hours are truncated, so 90 minutes gives "1小时前".
            return String.format(Locale.getDefault(), "%d小时前", diff / (60 * 60 * 1000));
        } else if (diff < 2 * 24 * 60 * 60 * 1000) { // 昨天
            // Chosen by elapsed time rather than by calendar day, so anything from 24 up to 48
            // hours old reads as yesterday.
            return "昨天";
        } else if (diff < 30L * 24 * 60 * 60 * 1000) { // 30天内
            // The 30L literal keeps the bound in long arithmetic, because 30 days is 2,592,000,000
            // ms, which is beyond the int range. Days are truncated.
            return String.format(Locale.getDefault(), "%d天前", diff / (24 * 60 * 60 * 1000));
        } else {
            return "30天前";
        }
    }

    /**
     * 格式化相对时间，用于显示在某个用户几秒或几分钟之前上线
     *
     * @param lastOnlineTime 上线时间戳
     * @return 格式化后的上线时间表示
     */
    public static String formatRelativeOnline(long lastOnlineTime) {
        // Uses the same thresholds and truncation as formatRelativeTime, with each label carrying
        // the online suffix; future times also land in the first tier.
        long currentTime = System.currentTimeMillis();
        long diffMillis = currentTime - lastOnlineTime;

        if (diffMillis < 5 * 60 * 1000) { // 5分钟内
            return "刚刚上线";
        } else if (diffMillis < 60 * 60 * 1000) { // 1小时内
            long minutes = diffMillis / (60 * 1000);
            return String.format(Locale.getDefault(), "%d分钟前上线", minutes);
        } else if (diffMillis < 24 * 60 * 60 * 1000) { // 24小时内
            long hours = diffMillis / (60 * 60 * 1000);
            return String.format(Locale.getDefault(), "%d小时前上线", hours);
        } else if (diffMillis < 2 * 24 * 60 * 60 * 1000) { // 昨天
            return "昨天上线";
        } else if (diffMillis < 30L * 24 * 60 * 60 * 1000) { // 30天内
            long days = diffMillis / (24 * 60 * 60 * 1000);
            return String.format(Locale.getDefault(), "%d天前上线", days);
        } else {
            return "30天前上线";
        }
    }


    public static String formatTimeSpan(long millis) {
        // Zero or negative spans are shown as the permanent label rather than as a duration.
        if (millis <= 0) {
            return "永久";
        }

        // Only the largest fitting unit is shown and it is truncated, so 90,000 ms gives "1分钟".
        if (millis < 1000) {
            return millis + "毫秒";
        } else if (millis < 1000 * 60) {
            return millis / 1000 + "秒";
        } else if (millis < 1000 * 60 * 60) {
            return millis / (1000 * 60) + "分钟";
        } else if (millis < 1000 * 60 * 60 * 24) {
            return millis / (1000 * 60 * 60) + "小时";
        } else {
            return millis / (1000 * 60 * 60 * 24) + "天";
        }
    }


    public static SimpleDateFormat newDayMonthYearFormat() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    }


    /**
     * Returns an empty string for non-positive or future times. When keepYearMonth is false, the
     * under-a-minute and minutes-ago tiers are skipped, so a fresh message shows its HH:mm time.
     */
    public static String formatChatTime(long millis, boolean keepYearMonth) {
        long now = System.currentTimeMillis();
        if (millis <= 0 || millis > now) {
            return "";
        }

        long diff = now - millis;
        // Every branch below overwrites this initial value.
        String format = "一天前";
        // Within 24 hours, isToday decides between the bare time and the "昨天" prefix, since a
        // 20-hour-old message may fall on the previous calendar day. From 24 to 48 hours the
        // one-day-ago label is used, and anything older gets month/day with the trailing space
        // from newMonthDayFormat.
        if (keepYearMonth) {
            if (diff < 1000 * 60) {format = "刚刚"; }
            else if (diff < 1000 * 60 * 60) { format = (diff / (60 * 1000)) + "分钟前"; }
            else if (diff < 1000 * 60 * 60 * 24) {format = isToday(millis) ? formatWithFormat(millis, newHourMinuteFormat()) : "昨天" + formatWithFormat(millis, newHourMinuteFormat()); }
            else if (diff < 1000 * 60 * 60 * 24 * 2) {format = "一天前"; }
            else { format = formatWithFormat(millis, newMonthDayFormat()); }
        } else {
            if (diff < 1000 * 60 * 60 * 24) { format = isToday(millis) ? formatWithFormat(millis, newHourMinuteFormat()) : "昨天" + formatWithFormat(millis, newHourMinuteFormat()); }
            else if (diff < 1000 * 60 * 60 * 24 * 2) {format = "一天前"; }
            else { format = formatWithFormat(millis, newMonthDayFormat()); }
        }

        return format;
    }

    public static String formatRelativeDay(long millis) {
        // Today covers everything from local midnight onward, so future stamps also show only the
        // time. Yesterday is the 24 hours before midnight, and anything older falls through to
        // %tF, which is yyyy-MM-dd.
        long largerTimeMillis = todayStartMillis();
        if (millis >= largerTimeMillis) {
            // %tR renders a long millisecond value as 24-hour HH:mm; String.format without a
            // locale uses the default one.
            return String.format("%tR", millis);
        } else if (millis >= largerTimeMillis - 24 * 60 * 60 * 1000) {
            return String.format("昨天%tR", millis);
        } else {
            return String.format("%tF", millis);
        }
    }

    /**
     * Uses the same boundaries as formatRelativeDay, but today's times get a prefix as well.
     */
    public static String formatRelativeDayWithToday(long millis) {
        long largerTimeMillis = todayStartMillis();
        if (millis >= largerTimeMillis) {
            return String.format("今天%tR", millis);
        } else if (millis >= largerTimeMillis - 24 * 60 * 60 * 1000) {
            return String.format("昨天%tR", millis);
        } else {
            return String.format("%tF", millis);
        }
    }


    public static SimpleDateFormat newHourMinuteFormat() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    public static SimpleDateFormat newMonthDayFormat() {
        // The pattern ends with a space, which is carried into every formatted result.
        return new SimpleDateFormat("MM/dd ", Locale.getDefault());
    }


    public static SimpleDateFormat newMonthDayTimeFormat() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    }


    public static String formatChatDate(long millis) {
        try {
            long largerTimeMillis = todayStartMillis();
            if (millis >= largerTimeMillis) {
                // The hour is found by formatting HH and parsing it back. Hours 0 to 11 select the
                // morning prefix and the rest the afternoon prefix, each followed by 12-hour h:mm,
                // so 15:07 gives "下午3:07".
                int hour = Integer.parseInt(formatWithFormat(millis, new SimpleDateFormat("HH", Locale.getDefault())));
                if (hour >= 0 && hour < 12) {
                    return "上午" + formatWithFormat(millis, new SimpleDateFormat("h:mm", Locale.getDefault()));
                } else {
                    return "下午" + formatWithFormat(millis, new SimpleDateFormat("h:mm", Locale.getDefault()));
                }
            } else if (millis >= largerTimeMillis - 24 * 60 * 60 * 1000) {
                // Yesterday uses 24-hour %tR while today uses 12-hour time, and older dates drop
                // the year and show MM-dd.
                return String.format("昨天%tR", millis);
            } else {
                return formatWithFormat(millis, new SimpleDateFormat("MM-dd", Locale.getDefault()));
            }
        } catch (NumberFormatException e) {
            // Only a failed hour parse is caught; it is logged and an empty string is returned.
            e.printStackTrace();
            return "";
        }
    }

    public static long now() {
        return System.currentTimeMillis();
    }


    public static String formatHoursOrDays(long millis) {
        if (millis <= 0) {
            return "永久";
        }

        // Anything under an hour is shown as one hour. Longer spans are truncated to whole hours
        // or days, so 36 hours gives "1天".
        if (millis < 1000 * 60 * 60) {
            return "1小时";
        } else if (millis < 1000 * 60 * 60 * 24) {
            return millis / (1000 * 60 * 60) + "小时";
        } else {
            return millis / (1000 * 60 * 60 * 24) + "天";
        }
    }


    /**
     * Counts the whole units between two stamps, truncated, so unit 60,000 turns a 150,000 ms gap
     * into 2. Reversed arguments give a negative count, and unit 0 throws.
     */
    public static long elapsedUnits(long largerTimeMillis, long smallerTimeMillis, int unit) {
        return divideMillis(largerTimeMillis - smallerTimeMillis, unit);
    }


    /**
     * Stamps from today show HH:mm and the previous calendar day shows the one-day-ago label.
     * Earlier stamps show yyyy-MM-dd with the trailing space from newDateOnlyFormat.
     */
    public static String formatDayTime(long millis) {
        long largerTimeMillis = todayStartMillis();
        if (millis >= largerTimeMillis) {
            return formatWithFormat(millis, newHourMinuteFormat());
        } else if (millis >= largerTimeMillis - 24 * 60 * 60 * 1000) {
            return "一天前";
        } else {
            return formatWithFormat(millis, newDateOnlyFormat());
        }
    }

    /**
     * 返回今天0点0分0秒的毫秒值
     */
    private static long todayStartMillis() {
        // Starts from the current moment in the default time zone and clears hour, minute, second
        // and millisecond, so the result is local midnight and moves each time the day changes.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }


    public static SimpleDateFormat newDateOnlyFormat() {
        return new SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault());
    }


    public static SimpleDateFormat newDateMinuteFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    }

    public static SimpleDateFormat newDateSecondFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }


    /**
     * 根据日期获取星座
     *
     * @param month 月
     * @param day   日
     * @return 星座
     **/
    public static String getConstellationByDate(int month, int day) {
        // month must be 1 to 12, or the table lookup throws; day is not checked. A day before the
        // month's start day selects (month + 10) % 12, which is the previous month's index wrapped
        // around. So month 1, day 10 picks index 11, and month 3, day 25 picks index 2.
        return constellationNames[day < constellationStartDays[month - 1] ? (month + 10) % 12 : month - 1];
    }

    public static String getConstellationOfMillis(long millis) {
        return getConstellationOfDate(toDate(millis));
    }


    public static String getConstellationOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Calendar.MONTH is zero-based, hence the + 1; DATE is the day of the month.
        return getConstellationByDate(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }

    public static SimpleDateFormat newMinuteSecondFormat() {
        return new SimpleDateFormat("mm:ss", Locale.getDefault());
    }


    /**
     * 确认选定的时间是否是今天还是历史信息
     */
    public static boolean isToday(long millis) {
        long todayStartMillis = todayStartMillis();
        // The window is local midnight up to, but not including, midnight plus a fixed 24 hours.
        long tomorrowStartMillis = todayStartMillis + 24 * 60 * 60 * 1000;
        return millis >= todayStartMillis && millis < tomorrowStartMillis;
    }


}
