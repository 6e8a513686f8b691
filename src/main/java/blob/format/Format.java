package blob.format;

import java.util.Locale;

/** Numbers as the screens show them. */
public final class Format {
    /** A whole number. */
    public static String format(long value) {
        return Long.toString(value);
    }

    /** A number with the decimals given; sign: a '+' before positive numbers. */
    public static String format(float value, int decimals, boolean sign) {
        String text = String.format(Locale.ROOT, "%." + decimals + "f", value);
        return sign && value > 0 ? "+" + text : text;
    }

    public static String of(int value) {
        return Integer.toString(value);
    }
}
