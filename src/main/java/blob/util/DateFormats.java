package blob.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Formats text for display. */
public final class DateFormats {
    /** The character repeated count times. */
    public static String repeat(char c, int count) {
        return String.valueOf(c).repeat(count);
    }

    /** A time in milliseconds as local date and time. */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** The text cut to at most max characters, an ellipsis marking the cut. */
    public static String truncate(String text, int max) {
        return text.length() <= max ? text : text.substring(0, max - 1) + "\u2026";
    }

    /** A name made fit to be a file name: characters other than letters, digits, space, '-' and '_' become '_'. */
    public static String toFileName(String name) {
        return name.trim().replaceAll("[^\\p{L}\\p{N} _-]", "_");
    }
}
