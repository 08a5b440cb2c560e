/*
 * Static helpers convert between the current time, Date objects, epoch milliseconds and strings,
 * with a new formatter built on each call from the caller's pattern and Locale.CHINESE. The
 * conversions chain: stringToLong parses through stringToDate and then reads the milliseconds
 * through dateToLong.
 */
package cn.torrenor.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** 获取系统当前时间 **/
    public static Date getNow() {
        return new Date();
    }

    /** 获取系统当前时间 **/
    public static String getStrNow(String dateFmt) {
        // Each call builds its own SimpleDateFormat, so no formatter is shared between threads.
        // The Chinese locale affects localized text such as month and weekday names.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFmt, Locale.CHINESE);
        Date currentTime = new Date();
        return formatter.format(currentTime);
    }

    /** 获取系统long型当前时间 **/
    public static long getLongNow() {
        Date currentTime = new Date();
        return currentTime.getTime();
    }

    /** 将Date转换成字符串型 **/
    public static String dateToString(Date date, String dateFmt) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFmt, Locale.CHINESE);
        return formatter.format(date);
    }

    /** 将长整形转换成String **/
    public static String longToString(long longDate, String dateFmt) {
        Date date = new Date(longDate);
        SimpleDateFormat formatter = new SimpleDateFormat(dateFmt, Locale.CHINESE);
        return formatter.format(date);
    }

    /** 将String转换成date **/
    public static Date stringToDate(String strDate, String dateFmt)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFmt, Locale.CHINESE);
        // Throws ParseException if the start of strDate does not match dateFmt; any text after a
        // successful match is ignored.
        return formatter.parse(strDate);
    }

    /** 将长整形转换成date **/
    public static Date longToDate(long longDate) {
        return new Date(longDate);
    }

    /** 将字符型转换成长整形 **/
    public static long stringToLong(String strDate, String dateFmt)
            throws ParseException {
        Date date = stringToDate(strDate, dateFmt);
        // -1 is kept only when the parsed date is null; a failed parse leaves through
        // ParseException before this point.
        long longDate = -1;
        if (date != null) {
            longDate = dateToLong(date);
        }
        return longDate;
    }

    /** 将date转换成长整形 **/
    public static long dateToLong(Date date) {
        return date.getTime();
    }

}
