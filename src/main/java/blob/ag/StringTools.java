package blob.ag;

/** Reads the numbers of the consoles' keys. */
public final class StringTools {
    private StringTools() {
    }

    /** The numbers of a text, split at the separator: "1/2/3" gives 1, 2, 3. */
    public static int[] splitInts(String text, char separator) {
        String[] parts = text.split(java.util.regex.Pattern.quote(String.valueOf(separator)));
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++)
            numbers[i] = Integer.parseInt(parts[i].trim());
        return numbers;
    }

    /** A name from a fixed-size field: the text before its first NUL, without the spaces around it. */
    public static String parseName(String text) {
        int end = text.indexOf('\0');
        return (end < 0 ? text : text.substring(0, end)).trim();
    }

    /** The number a text starts with: "12,x" gives 12. */
    public static int parseFirst(String text) {
        int end = text.charAt(0) == '-' ? 1 : 0;
        while (end < text.length() && Character.isDigit(text.charAt(end)))
            end++;
        return Integer.parseInt(text.substring(0, end));
    }
}
