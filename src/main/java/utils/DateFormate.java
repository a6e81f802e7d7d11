/*
 * Converts between the server's text forms and display forms, and compares times held as text.
 * Every method goes through parse, which returns null for null or unreadable text; convert then
 * shows such text unchanged, while the comparisons answer false. Each call builds a fresh
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package utils;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.support.v7.widget.AppCompatTextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts. The server writes date-times as "yyyy-MM-dd HH:mm:ss", dates as
 * "yyyy-MM-dd" and times as "HH:mm:ss"; the dark-map hours are stored as "HH:mm".
 */
public class DateFormate {
    /**
     * Shared with P, which writes and reads this same form.
     */
    public static final String SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** "19:00" becomes "07:00 PM". */
    public static String format_Time(String time) {
        return convert(time, "HH:mm", "hh:mm a");
    }

    /** True when selected ("HH:mm") is later than stored. */
    public static boolean compareStartSleepTimes(String stored, String selected) {
        // With stored "07:30" and selected "08:15" the result is true; equal times give false.
        return later(stored, selected, "HH:mm");
    }

    /** True when the time now lies between the stored dark-map hours. */
    public static boolean inblackMapRange(MyPrafrance pref) {
        // A missing hour reads as "NA" from MyPrafrance, which does not parse, so the method then
        // answers false.
        Date start = parse(pref.getStringData("BLACK_MAP_STARTHOUR"), "HH:mm");
        Date end = parse(pref.getStringData("BLACK_MAP_ENDHOUR"), "HH:mm");
        // Now is cut to "HH:mm" and read back, so it falls on the same day as the stored hours and
        // compares minute for minute.
        Date now = parse(new SimpleDateFormat("HH:mm", Locale.US).format(new Date()), "HH:mm");
        // The start is inclusive and the end exclusive: with 08:00 to 17:00, 08:00 is inside and
        // 17:00 is not.
        return start != null && end != null && !now.before(start) && now.before(end);
    }

    /** Writes the picked time into the view as "HH:mm:00", the form of its initial "00:00:00". */
    public static void showTimeDialog(final AppCompatTextView textView, Activity activity) {
        new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Two-digit fields keep the form fixed, so 9:05 becomes "09:05:00".
                textView.setText(String.format(Locale.US, "%02d:%02d:00", hourOfDay, minute));
            }
        }, 0, 0, true).show();
    }

    /** The picked "HH:mm:ss" in the server's time form. */
    public static String gettimeformat(String time) {
        // Uses the same pattern both ways, so a readable time comes back in two-digit form and
        // anything else comes back unchanged.
        return convert(time, "HH:mm:ss", "HH:mm:ss");
    }

    /** True when start ("HH:mm:ss") is earlier than stop. */
    public static boolean compareDate(String start, String stop) {
        return later(start, stop, "HH:mm:ss");
    }

    /** True when both times read in the pattern and the second is later than the first. */
    private static boolean later(String first, String second, String pattern) {
        Date firstTime = parse(first, pattern);
        Date secondTime = parse(second, pattern);
        // Both sides must parse; an unreadable side gives false, and so do equal times.
        return firstTime != null && secondTime != null && secondTime.after(firstTime);
    }

    /** "2026-12-15 14:05:09" becomes "15 Dec 2026, 02:05 PM". */
    public static String parsefullDate(String dateTime) {
        return convert(dateTime, SERVER_DATE_TIME, "dd MMM yyyy, hh:mm a");
    }

    /** "2027-03-31" becomes "31 Mar 2027". */
    public static String formateServerDate2(String date) {
        return convert(date, "yyyy-MM-dd", "dd MMM yyyy");
    }

    static Date parse(String text, String pattern) {
        if (text == null)
            return null;
        try {
            // SimpleDateFormat is lenient by default and reads from the start of the text, so an
            // out-of-range "25:70" rolls over instead of failing, and "08:15:30" read as "HH:mm"
            // gives 08:15.
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A text that does not match the input form is shown as it is. */
    private static String convert(String text, String from, String to) {
        Date date = parse(text, from);
        // formateServerDate2("NA") therefore returns "NA" unchanged.
        return date == null ? text : new SimpleDateFormat(to, Locale.US).format(date);
    }
}
