/*
 * Date and time helpers built on SimpleDateFormat and Calendar in the default locale and time
 * zone: they parse strings into epoch milliseconds, format timestamps, describe elapsed durations
 * and build label lists for a day, hour and minute picker. dates(), getHour() and getMinute()
 * produce those three columns, with the caller passing the start hour and minute for the first
 * entry. The parse helpers catch ParseException, print it and return 0, an empty string or a
 * fallback, so a 0 result can mean the input did not match the pattern. Each call creates its own
 * formatter, so no formatter is shared between calls.
 */
package com.brasatro.client.utils;

import com.brasatro.client.model.TimeCustom;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    /**
     * Month and year are approximations: a month is 30 days and a year is 12 such months, 360
     * days; within this class they are used by refreshUpdatedAtValue.
     */
    public final static long ONE_MINUTE = 60 * 1000;//毫秒ms
    public final static long ONE_HOUR = 3600 * 1000;
    public final static long ONE_DAY = 24 * ONE_HOUR;
    public final static long ONE_MONTH = 30 * ONE_DAY;
    public final static long ONE_YEAR = 12 * ONE_MONTH;
    private static final int FIRST_DAY = Calendar.MONDAY;

    /**
     * Takes an elapsed duration in milliseconds, not a timestamp, and picks the first bucket it
     * falls under, truncating the count: 90 minutes is 5,400,000 ms, below ONE_DAY, so 5,400,000 /
     * 3,600,000 = 1 gives "1小时前". Negative durations take the first branch.
     */
    public static String refreshUpdatedAtValue(long time) {
        StringBuffer update_at_value = new StringBuffer();
        if (time < ONE_MINUTE) {
            update_at_value.append("刚刚");
        } else if (time < ONE_HOUR) {
            update_at_value.append(String.valueOf(time / ONE_MINUTE)).append("分钟前");
        } else if (time < ONE_DAY) {
            update_at_value.append(String.valueOf(time / ONE_HOUR)).append("小时前");
        } else if (time < ONE_MONTH) {
            update_at_value.append(String.valueOf(time / ONE_DAY)).append("天前");
        } else if (time < ONE_YEAR) {
            update_at_value.append(String.valueOf(time / ONE_MONTH)).append("月前");
        } else {
            update_at_value.append(String.valueOf(time / ONE_YEAR)).append("年前");
        }
        return update_at_value.toString();
    }

    /**
     * Expects yyyy-MM-dd; if parsing fails, cal keeps the current time, so today's weekday is
     * returned rather than an error.
     */
    public static String dateToWeek(String datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        Date datet = null;
        try {
            datet = f.parse(datetime);
            cal.setTime(datet);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
        // directly: Wednesday is 4, giving index 3, "周三".
        int w = cal.get((Calendar.DAY_OF_WEEK)) - 1; // 指示一个星期中的某天。
        if (w < 0)
            w = 0;
        return weekDays[w];
    }


    /**
     * Builds 30 entries for the 30 consecutive days starting tomorrow, with ids 0 to 29 in order.
     */
    public static ArrayList<TimeCustom> dates() {
        ArrayList<TimeCustom> aa = new ArrayList<TimeCustom>();
        Calendar calendar = Calendar.getInstance();   //初始化Calendar对象
        calendar.add(Calendar.DAY_OF_MONTH, 1); //从明天开始
        for (int i = 0; i < 30; i++) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日 E");
            String format = dateFormat.format(calendar.getTime());
            // Parsing the same string back with getMMddEETime gives midnight of that day in epoch
            // milliseconds, or 0 if the parse fails.
            long mMddEETime = getMMddEETime(format);
            // Replacing "星期" and keeping the text after "年" turns "yyyy年M月d日 星期X" into the label
            // "M月d日 周X".
            String s = format.replace("星期", "周");
            s = s.split("年")[1];
            aa.add(new TimeCustom(i, s, mMddEETime));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return aa;
    }

    /**
     * Appends one entry to options3Items per day in options1Items, each entry wrapping a single
     * list of two-digit minute labels; only day 0 starts at timeMM, the others start at 0. With
     * timeMM 57, day 0 gets "57 分", "58 分", "59 分" and every other day gets all 60 labels; timeMM
     * of 60 or more leaves day 0's list empty. The passed list is changed and returned.
     */
    public static ArrayList<ArrayList<ArrayList<String>>> getMinute(ArrayList<TimeCustom> options1Items, ArrayList<ArrayList<ArrayList<String>>> options3Items, int timeMM) {
        for (int k = 0; k < options1Items.size(); k++) {
            ArrayList<ArrayList<String>> arrayLists = new ArrayList<>();
            ArrayList<String> strings = new ArrayList<String>();
            int j = 0;
            if (k == 0) {
                j = timeMM;
            }
            for (int i = j; i < 60; i++) {
                if (i < 10)
                    strings.add("0" + i + " 分");
                else
                    strings.add(i + " 分");
            }
            arrayLists.add(strings);
            options3Items.add(arrayLists);
        }
        return options3Items;
    }

    /**
     * 返回时间戳
     *
     * @param time
     * @return
     */
    public static long getTempTime(String time) {
        // Parses "yyyy年MM月dd日 HH时mm分" into epoch milliseconds in the default time zone; a parse
        // failure leaves 0.
        long timeStamp=0;
        // 格式化时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");// 初始化Formatter的转换格式。
        Date date;
        try {
            date = sdf.parse(time);
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 计算两个时间的天数差
     *
     * @param fDate
     * @param oDate
     * @return
     */
    public static long getCountTime(String fDate, String oDate) {
        // Whole days from oDate to fDate, positive when fDate is later and truncated toward zero:
        // fDate three days after oDate gives 3, the reverse gives -3. A parse failure gives 0, the
        // same as equal dates.
        long day = 0;
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

            java.util.Date date = df.parse(fDate);
            java.util.Date mydate = df.parse(oDate);
            // Dividing by a fixed 24 hours assumes every day has 24 hours; across a
            // daylight-saving change, two calendar days can span 47 hours, which truncates to 1.
            day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * time 格式：yyyy-MM-dd
     *
     * @param time
     * @return
     */
    public static String getyyyyMMdd2MMdd(String time) {
        // Reformats "yyyy-MM-dd" to "MM月dd日" and drops the year, so the fifth day of the third
        // month gives "03月05日"; a parse failure returns "".
        long timeStamp = 0;
        String str = "";
        // 格式化时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 初始化Formatter的转换格式。
        Date date;
        try {
            date = sdf.parse(time);
            timeStamp = date.getTime();

            SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日");// 初始化Formatter的转换格式。
            str = sdf1.format(new Date(timeStamp));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * 返回时间戳
     * time 格式：MM月dd日
     *
     * @param time
     * @return
     */
    public static long getMMddTime(String time) {
        long timeStamp = 0;
        // 格式化时间
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");// 初始化Formatter的转换格式。
        Date date;
        try {
            date = sdf.parse(time);
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }


    /**
     * 返回时间戳
     *
     * @param time
     * @return
     */
    public static long getMMddTime(long time) {
        // 格式化时间
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");// 初始化Formatter的转换格式。
        // Formatting to a date-only string and parsing it back drops the hours, minutes, seconds
        // and milliseconds, leaving local midnight of the same day.
        String str = sdf1.format(new Date(time));

        long timeStamp = 0;
        // 格式化时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 初始化Formatter的转换格式。
        Date date;
        try {
            date = sdf.parse(str);
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }


    /**
     * 返回时间戳
     *
     * @param time 时间格式为：yyyy年MM月dd日 E
     * @return
     */
    public static long getMMddEETime(String time) {
        long timeStamp = 0;
        // 格式化时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 E");// 初始化Formatter的转换格式。
        Date date;
        try {
            date = sdf.parse(time);
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 返回当前时间与给定日期之差（毫秒）
     *
     * @param time
     * @return
     */
    public static long getLongTimeYMD(String time) {
        long timeStamp = 0;
        // 格式化时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 初始化Formatter的转换格式。
        Date date;
        try {
            date = sdf.parse(time);
            timeStamp = date.getTime();
            long nowT = new Date().getTime();
            // The result is the current time minus local midnight of the given day, so today's
            // date gives the milliseconds since midnight and a future date gives a negative value.
            timeStamp = nowT - timeStamp;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeStamp;
    }

    public static String[] split(String time) {
        // Splits on the exact separator " ~ " with its spaces, and returns null unless there are
        // exactly two parts: "A ~ B" gives {"A", "B"}, while "A~B" gives null, as does "A ~ "
        // because split drops the trailing empty string.
        String[] split = time.split(" ~ ");
        if (split.length != 2) {
            return null;
        }
        return split;
    }


    /**
     * @return int 类型
     * 返回类型说明：<br/>
     * 1.输入日期与开始或结束日期相等返回 1 <br/>
     * 2.晚于开始日期且不早于结束日期返回 2 <br/>
     * 3.早于结束日期且不晚于开始日期返回 3 <br/>
     * 4.其他结果返回 0<br/>
     * @param nowTime   输入比较的第一个时间
     * @param startTime 开始日期
     * @param endTime   结束日期
     * @param type      时间类型
     */
    public static int isEffectiveDate(String nowTime, String startTime, String endTime, String type) {
        // type is the SimpleDateFormat pattern applied to all three strings; a failure on any of
        // them returns 0.
        DateFormat df = new SimpleDateFormat(type);

        Date d1 = null;
        Date d2 = null;
        Date d3 = null;
        try {
            d1 = df.parse(nowTime);
            d2 = df.parse(startTime);
            d3 = df.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // Equality with either bound is checked first, so a time on a boundary returns 1 before
        // the range tests run.
        if (d1.getTime() == d2.getTime() || d1.getTime() == d3.getTime()) {
            return 1;
        }
        Calendar date = Calendar.getInstance();

        date.setTime(d1);

        Calendar begin = Calendar.getInstance();
        begin.setTime(d2);

        Calendar end = Calendar.getInstance();
        end.setTime(d3);
        // The branches are tested in order: strictly inside gives 0, after start gives 2, before
        // end gives 3, otherwise 0. With start before end, 2 means later than end and 3 means
        // earlier than start; for the range 10..20 in the pattern's unit, 15 gives 0, 25 gives 2,
        // 5 gives 3, and 10 or 20 gives 1.
        if (date.after(begin) && date.before(end)) {
            return 0;
        } else if (date.after(begin)) {
            return 2;
        } else if (date.before(end)) {
            return 3;
        } else {
            return 0;
        }
    }


    /**
     * 将时间戳格式化为 yy-MM-dd HH:mm
     *
     * @return
     */
    public static String getTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm");// 初始化Formatter的转换格式。
        return format.format(new Date(time));
    }

    /**
     * 将时间戳格式化为 yy.MM.dd HH:mm
     *
     * @return
     */
    public static String getTime1(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yy.MM.dd HH:mm");// 初始化Formatter的转换格式。
        return format.format(new Date(time));
    }


    public static int getTimeHH() {
        SimpleDateFormat format = new SimpleDateFormat("HH");// 初始化Formatter的转换格式。
        // Formats the current time and parses the text back to an int, giving the 24-hour clock
        // hour from 0 to 23.
        return Integer.valueOf(format.format(new Date()));
    }

    public static int getTimeMM() {
        SimpleDateFormat format = new SimpleDateFormat("mm");// 初始化Formatter的转换格式。
        // Same method as getTimeHH, giving the current minute from 0 to 59.
        return Integer.valueOf(format.format(new Date()));
    }


    /**
     * 将时间戳格式化为 yyyy-MM-dd
     *
     * @return
     */
    public static String getYYMMDDTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");// 初始化Formatter的转换格式。
        return format.format(new Date(time));
    }

    /**
     * 将时间戳格式化为 yyyyMMdd
     *
     * @return
     */
    public static String getYYYYMMDDTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");// 初始化Formatter的转换格式。
        return format.format(new Date(time));
    }


    /**
     * 当前日期，格式 yyyyMMdd
     *
     * @return
     */
    public static String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");// 初始化Formatter的转换格式。
        return format.format(new Date());
    }

    /**
     * 当前时间，格式 HH:mm:ss
     *
     * @return
     */
    public static String getHmsTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");// 初始化Formatter的转换格式。
        return format.format(new Date());
    }

    public static String getSimpleTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");// 初始化Formatter的转换格式。
        String str = sdf.format(date);// 将时间戳转换为时间
        return str;
    }

    public static String getSimpleTime1(long time) {
        SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd");// 初始化Formatter的转换格式。
        String str = sdf.format(new Date(time));// 将时间戳转换为时间
        return str;
    }

    public static String getCurrentTimeStr() {
        Date date = new Date();
        SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");// 初始化Formatter的转换格式。
        String str = sdf.format(date);// 将时间戳转换为时间
        return str;
    }


    public static String getCurrentTimeStr(long time) {
        // A zero timestamp is treated as unset and gives "", so this overload never formats the
        // epoch itself.
        if (time == 0)
            return "";
        else {
            SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");// 初始化Formatter的转换格式。
            String str = sdf.format(new Date(time));// 将时间戳转换为时间
            return str;
        }
    }

    public static long getCurrentTime() {
        Date date = new Date();
        return date.getTime();
    }


    /**
     * Formats seconds as mm:ss below one hour and as HH:mm:ss from one hour up, padding each field
     * to two digits; hours have no upper limit. Example: 3725 gives hour 1, minute (3725 - 3600) /
     * 60 = 2 and second 5, so "01:02:05"; 59 gives "00:59".
     */
    public static String getTime(int second) {
        String time = "";
        if (second < 10) {
            time = "00:0" + second;
        } else if (second < 60) {
            time = "00:" + second;
        } else if (second < 60 * 60) {
            int minute = second / 60;
            int s = second - minute * 60;
            if (minute < 10) {
                if (s < 10) {
                    time = "0" + minute + ":0" + s;
                } else {
                    time = "0" + minute + ":" + s;
                }
            } else {
                if (s < 10) {
                    time = minute + ":0" + s;
                } else {
                    time = minute + ":" + s;
                }
            }
        } else {
            int hour = second / 60 / 60;
            int minute = (second - hour * 60 * 60) / 60;
            int s = second - hour * 60 * 60 - minute * 60;
            if (hour < 10) {
                if (minute < 10) {
                    if (s < 10) {
                        time = "0" + hour + ":0" + minute + ":0" + s;
                    } else {
                        time = "0" + hour + ":0" + minute + ":" + s;
                    }
                } else {
                    if (s < 10) {
                        time = "0" + hour + ":" + minute + ":0" + s;
                    } else {
                        time = "0" + hour + ":" + minute + ":" + s;
                    }
                }
            } else {
                if (minute < 10) {
                    if (s < 10) {
                        time = "" + hour + ":0" + minute + ":0" + s;
                    } else {
                        time = "" + hour + ":0" + minute + ":" + s;
                    }
                } else {
                    if (s < 10) {
                        time = "" + hour + ":" + minute + ":0" + s;
                    } else {
                        time = "" + hour + ":" + minute + ":" + s;
                    }
                }
            }
        }

        return time;
    }


    /**
     * Splits seconds the same way as getTime(int), but without padding and with unit words: 3725
     * gives "1 小时 2 分钟 5 秒". Zero middle fields are kept, so 3605 gives "1 小时 0 分钟 5 秒".
     */
    public static String getTime1(int second) {
        String time = "";
        if (second < 60) {
            time = second + " 秒";
        } else if (second < 60 * 60) {
            int minute = second / 60;
            int s = second - minute * 60;
            time = minute + " 分钟 " + s + " 秒";
        } else {
            int hour = second / 60 / 60;
            int minute = (second - hour * 60 * 60) / 60;
            int s = second - hour * 60 * 60 - minute * 60;
            time = hour + " 小时 " + minute + " 分钟 " + s + " 秒";

        }

        return time;
    }


    /**
     * Appends an unpadded label "k 时" for each hour from startTime to 23 to the given list and
     * returns it: startTime 22 adds "22 时" and "23 时", and 24 or more adds nothing.
     */
    public static ArrayList<String> getHour(ArrayList<String> options2Items_01, int startTime) {
        for (int k = startTime; k < 24; k++) {
            options2Items_01.add(k + " 时");
        }
        return options2Items_01;
    }
}
