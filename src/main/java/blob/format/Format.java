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

    /** A number with the decimals given, padded with zeros to at least digits digits before the point. */
    public static String formatNumber(float value, int decimals, int digits) {
        return String.format(Locale.ROOT, "%0" + (digits + (decimals > 0 ? decimals + 1 : 0)) + "." + decimals + "f", value);
    }

    public static String of(int value) {
        return Integer.toString(value);
    }
}
