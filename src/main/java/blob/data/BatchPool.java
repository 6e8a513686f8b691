package blob.data;

/**
 * Converts values between the boxed number types, Boolean and String.
 */
public final class BatchPool {
    /**
     * Converts a value of type from into type to.
     *
     * @throws FormatException when the value can't be read as the target type
     */
    public Object convert(Object value, Class<?> from, Class<?> to) throws FormatException {
        if (from == to) return value;
        if (to == String.class) return String.valueOf(value);

        double number;
        if (value instanceof Number) {
            number = ((Number) value).doubleValue();
        } else if (value instanceof Boolean) {
            number = (Boolean) value ? 1 : 0;
        } else if (value instanceof String) {
            String text = ((String) value).trim();
            if (to == Boolean.class && (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")))
                return Boolean.valueOf(text);
            try {
                number = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                throw new FormatException("Not a number: " + text, e);
            }
        } else {
            throw new FormatException("Can't convert " + from.getSimpleName());
        }

        if (to == Integer.class) return (int) Math.round(number);
        if (to == Long.class) return Math.round(number);
        if (to == Float.class) return (float) number;
        if (to == Double.class) return number;
        if (to == Short.class) return (short) Math.round(number);
        if (to == Byte.class) return (byte) Math.round(number);
        if (to == Boolean.class) return number != 0;
        throw new FormatException("Can't convert to " + to.getSimpleName());
    }
}
