/*
 * Shared date patterns plus a parser that turns text into a Date with a caller-supplied pattern,
 * giving null instead of throwing when the text cannot be parsed.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy");
    public static final DateFormat DATE_TIME_FORMAT =
            new SimpleDateFormat("EEE, MMM d, yyyy hh:mm:ss aa z");
    public static final DateFormat ISO_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS z");

    private static final SimpleDateFormat COMPACT_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat WEEK_OF_YEAR_FORMAT = new SimpleDateFormat("ww");
    private static final SimpleDateFormat WEEKDAY_FORMAT = new SimpleDateFormat("EE");
    private static final SimpleDateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy");

    public static Date parseDate(String source, String format) {
        Date date = null;
        // An invalid or null pattern throws here, outside the try, so only failures of the parse
        // itself are swallowed.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        try {
            // Parsing begins at the first character and ignores trailing text after a match; a
            // null or unparsable source leaves date null.
            date = simpleDateFormat.parse(source);
        } catch (Exception e) {
        }
        return date;
    }
}
