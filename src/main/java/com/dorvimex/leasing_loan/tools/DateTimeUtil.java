/*
 * Converts between Date, Calendar, Joda DateTime, epoch milliseconds and formatted strings using
 * the pattern constants below. Most string helpers build a new SimpleDateFormat per call with
 * Locale.US, while FormatDate and getTimeStam use the default locale. Parse failures are handled
 * differently per method: an empty string, the current time or -1, and getTimeStamISO lets the
 * Joda exception propagate.
 */
package com.dorvimex.leasing_loan.tools;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class DateTimeUtil {
    /**
     * These patterns are public and non-final, so assigning one changes the format for every later
     * caller that reads it.
     */
    public static String DATE_FORMAT_dd__MM__yyyy = "dd-MM-yyyy";
    public static String DATE_FORMAT_dd_MM_yyyy = "dd.MM.yyyy";
    public static String DATE_FORMAT_ddMMMyyyyHHmmss = "dd/MMM/yyyy HH:mm:ss";
    /**
     * F is the day-of-week-in-month count, so the 9th of a month starts with 2.
     */
    public static String DATE_FORMAT_FddMMyyyy = "F/dd/MM/yyyy";

    public static String DATE_FORMAT_EEddMMyyyyHHmm = "EE dd MM yyyy HH:mm";
    /**
     * Despite its name, this pattern holds hours and minutes only, with no seconds.
     */
    public static String DATE_FORMAT_ddMMyyyyHHmmss = "dd/MM/yyyy HH:mm";
    public static String DATE_FORMAT_ddMMyyyy = "dd/MM/yyyy";
    public static String DATE_FORMAT_dd_MM_yyyyy_HH_mm_ss = "dd-MM-yyyy HH:mm:ss";
    public static String DATE_FORMAT_dd_MM_yyyy_HHmmss = "dd.MM.yyyy HH:mm";
    public static String DATE_FORMAT_MMddyyyy = "MM/dd/yyyy";
    public static String DATE_FORMAT_yyyyMMdd = "yyyy-MM-dd";
    public static String DATE_FORMAT_yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    public static String DATE_FORMAT_YYYYMMDD_T_HHMMSSS = "yyyy-MM-dd HH:mm:ss.SSS";
    public static String DATE_FORMAT_mmmmYYY = "MMM yyyy";
    public static String DATE_FORMAT_mmmmmYYY = "MMMM yyyy";
    /**
     * SS prints milliseconds padded to at least two digits, so 7 ms gives 07 and 123 ms gives 123,
     * and the string length varies.
     */
    public static String DATE_FORMAT_yyyyMMddHHmmssSS = "yyyyMMddHHmmssSS";

    /**
     * Shifts the instant forward by the default zone's raw offset, ignoring daylight saving; with
     * a raw offset of +7 hours, an instant at 00:00 UTC comes back as 07:00 UTC.
     */
    public static Date getDateFromZoneZero(Date date) {
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(date);
        long t = c.getTimeInMillis() + new GregorianCalendar().getTimeZone().getRawOffset();

        return new DateTime(t).toDate();
    }

    public static DateTime getDateFromZoneZero(DateTime date) {
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(date.toDate());
        long t = c.getTimeInMillis() + new GregorianCalendar().getTimeZone().getRawOffset();

        return new DateTime(t);
    }

    /**
     * Subtracts calendar years only, so a birth in the last month of one year checked in the first
     * month of the next returns 1.
     */
    public static Integer getAge(Date dob) {
        DateTime now = new DateTime();
        DateTime birthDate = new DateTime(dob);

        return now.getYear() - birthDate.getYear();
    }

    public static String getTimeNow() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_yyyyMMddHHmmssSS, Locale.US);
        return sdf.format(new Date());
    }

    public static String getTimeNow(String DATE_FORMAT) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        return sdf.format(new Date());
    }

    public static String getDateByTimeStamp(long timestemp, String format) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTimeInMillis(timestemp);
        // Formats with Android's DateFormat in the device's default time zone.
        return DateFormat.format(format, cal).toString();
    }

    /**
     * On a parse failure it prints the stack trace and returns an empty string.
     */
    public static String FormatDate(String formatFrom, String formatTo, String value) {
        String datetime = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatFrom);
        SimpleDateFormat dateFormat2 = new SimpleDateFormat(formatTo);
        try {
            datetime = dateFormat2.format(dateFormat.parse(value));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datetime;
    }

    public static String getStringFromDate(Date date, String pattern) {
        if (date != null)
            return getSimpleDateFormatUS(pattern).format(date);

        return "";
    }

    /**
     * Unlike getStringFromDate, this does not substitute an empty string for a null date.
     */
    public static String getDateToString(Date date, String outputFormat) {
        return getSimpleDateFormatUS(outputFormat).format(date);
    }

    public static Date getStringToDate(String inputFormat, String input) {
        Date date = null;
        try {
            SimpleDateFormat formatter = getSimpleDateFormatUS(inputFormat);
            date = formatter.parse(input);
        } catch (ParseException e) {
            date = new Date();
        }
        return date;
    }

    public static String getStringToString(String inputFormat, String outputFormat, String input) {
        Date date = getStringToDate(inputFormat, input);
        return getDateToString(date, outputFormat);
    }

    private static SimpleDateFormat getSimpleDateFormatUS(String str) {
        return new SimpleDateFormat(str, Locale.US);
    }

    public static long getTimeStam(String dt, String inputFormat) {
        // -1 is returned on a parse failure, the same value as an instant one millisecond before
        // the epoch.
        long timestamp = -1;
        SimpleDateFormat formatter = new SimpleDateFormat(inputFormat);
        try {
            Date date = formatter.parse(dt);
            timestamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timestamp;
    }

    public static long getTimeStamISO(String dt) {
        // The ISO dateTime parser needs a date, a time with fractional seconds and an offset or Z;
        // other text makes parseDateTime throw IllegalArgumentException.
        DateTimeFormatter formatter = ISODateTimeFormat.dateTime();
        DateTime dt2 = formatter.parseDateTime(dt);
        return dt2.getMillis();
    }

    public static Calendar toCalendar(final Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
