package blob.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

/** Formats text for display. */
public final class DateFormats {
    /** The character repeated count times. */
    public static String repeat(char c, int count) {
        return String.valueOf(c).repeat(count);
    }

    /** A time in milliseconds as local date and time. */
    public static String formatDate(long millis) {
        return get().format(new Date(millis));
    }

    /** The format of local date and time. */
    public static DateFormat get() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    /** The text cut to at most max characters, an ellipsis marking the cut. */
    public static String truncate(String text, int max) {
        return text.length() <= max ? text : text.substring(0, max - 1) + "\u2026";
    }

    /** A name made fit to be a file name: characters other than letters, digits, space, '-' and '_' become '_'. */
    public static String toFileName(String name) {
        return name.trim().replaceAll("[^\\p{L}\\p{N} _-]", "_");
    }

    /** Text read from a fixed-size field: cut at its first zero character, without surrounding blanks. */
    public static String clean(String text) {
        int end = text.indexOf('\0');
        return (end < 0 ? text : text.substring(0, end)).trim();
    }

    /** The items' texts, as name gives them, with separator between them. */
    public static <T> String join(String separator, List<T> items, Function<T, String> name) {
        StringBuilder text = new StringBuilder();
        for (T item : items) {
            if (text.length() > 0)
                text.append(separator);
            text.append(name.apply(item));
        }
        return text.toString();
    }

    /** The items' texts with separator between them. */
    public static String join(String separator, List<String> items) {
        return String.join(separator, items);
    }

    /** The text with the first letter of each word in upper case. */
    public static String toTitle(String text) {
        StringBuilder title = new StringBuilder(text.length());
        boolean start = true;
        for (char c : text.toCharArray()) {
            title.append(start ? Character.toUpperCase(c) : c);
            start = Character.isWhitespace(c);
        }
        return title.toString();
    }

    /** A new id, unique in the program's data: a random UUID's text. */
    public static String newId() {
        return java.util.UUID.randomUUID().toString();
    }
}
