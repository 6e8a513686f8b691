package blob.gldmapping;

import blob.mapping.Mapper;

/**
 * The GLD's (and the Wing's) values on the wire: UTF-8 text lines {@code path value}, the value as its
 * text; a boolean is 1 or 0 (true and on are read as true too).
 */
public final class GldMapper implements Mapper {
    @Override
    public String toLine(String path, Object value) {
        return path + " " + (value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
    }

    @Override
    public String[] split(String line) {
        String text = line.strip();
        int space = text.indexOf(' ');
        if (text.isEmpty() || space == 0)
            return null;
        return space < 0 ? new String[] {text, ""} : new String[] {text.substring(0, space), text.substring(space + 1)};
    }

    /** @throws NumberFormatException for a number's text that is none */
    @Override
    public Object toValue(String text, Object like) {
        String value = text.strip();
        if (like instanceof Float)
            return Float.parseFloat(value);
        if (like instanceof Integer)
            return Integer.parseInt(value);
        if (like instanceof Boolean)
            return value.equals("1") || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("on");
        return text;
    }
}
