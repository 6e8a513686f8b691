package blob.strings;

/** Strings that the program keeps shifted, so that they do not show in its binary as they are. */
public final class StringTable {
    private StringTable() {
    }

    /**
     * Shifts every letter by the given amount within the alphabet (keeping its case) and every digit
     * within 0-9; other characters stay.
     */
    public static String lookup(String shifted, int shift) {
        StringBuilder out = new StringBuilder(shifted.length());
        for (int i = 0; i < shifted.length(); i++) {
            char c = shifted.charAt(i);
            if (c >= 'a' && c <= 'z')
                c = (char) ('a' + Math.floorMod(c - 'a' + shift, 26));
            else if (c >= 'A' && c <= 'Z')
                c = (char) ('A' + Math.floorMod(c - 'A' + shift, 26));
            else if (c >= '0' && c <= '9')
                c = (char) ('0' + Math.floorMod(c - '0' + shift, 10));
            out.append(c);
        }
        return out.toString();
    }
}
