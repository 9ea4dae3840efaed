package cn.zenrevik.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A Date that reads and writes the app's stored forms: "yyyy-MM-dd HH:mm:ss" (toDateTimeString)
 * and "yyyy-MM-dd" (toDateString).
 */
public class KwDate extends Date {

    public KwDate() {
    }

    public KwDate(long time) {
        super(time);
    }

    /** Text in neither stored form gives the current time. */
    public KwDate(String text) {
        super(read(text));
    }

    private static long read(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
            } catch (ParseException e) {
                // tried with the next form
            }
        }
        return System.currentTimeMillis();
    }

    /** Moves the date on by count units of unitSeconds seconds. */
    public void increase(int unitSeconds, int count) {
        setTime(getTime() + unitSeconds * 1000L * count);
    }

    public String toFormatString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(this);
    }

    public String toDateString() {
        return toFormatString("yyyy-MM-dd");
    }

    public String toDateTimeString() {
        return toFormatString("yyyy-MM-dd HH:mm:ss");
    }

    /** Today as "yyyyMMdd". */
    public String today() {
        return new KwDate().toFormatString("yyyyMMdd");
    }

    /** For a "yyyyMMdd" day: 1 when it is today, 0 when earlier, 2 when later. */
    public int compareToToday(String day) {
        int c = day.compareTo(today());
        return c == 0 ? 1 : (c < 0 ? 0 : 2);
    }
}
