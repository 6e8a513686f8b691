package blob.format;

import blob.param.OptionParam;

import java.util.Locale;

/** Applies a layout element's own formats to a value's format. */
public final class OptionFormatter {
    private OptionFormatter() {
    }

    /**
     * The format shown: as base, its values written by the pattern (a {@link String#format} pattern
     * of one float, e.g. "%.1f dB") and under the name, where each is given (null or empty for base's own).
     */
    public static OptionParam format(OptionParam base, String pattern, String name) {
        if (base == null)
            return null;
        ValueFormat format = new ValueFormat(base) {
            @Override
            public String format(float value) {
                return pattern == null || pattern.isEmpty() ? super.format(value) : String.format(Locale.ROOT, pattern, value);
            }
        };
        if (name != null && !name.isEmpty())
            format.name = name;
        return format;
    }
}
