/*
 * Turns millisecond timestamps into display text through one shared pattern, and supplies a fixed
 * default date string used as a request parameter.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String getDefaultDate() {
        return "20100101";
    }

    public static String formatTime(long timestamp) {
        // Zero is treated as no time at all, so it gives an empty string rather than a formatted
        // epoch.
        if (timestamp == 0L) {
            return "";
        } else {
            return simpleDataFormat.format(new Date(timestamp));
        }
    }
}
