package blob.versions;

import java.util.Arrays;

/**
 * A firmware version as its numbered parts, e.g. 3.0.5. In mode 0 it stands for that version only;
 * in mode 1 for every version that starts with its parts (2.2 covers 2.2.0, 2.2.7 ...).
 */
public final class VersionNumber extends Version {
    public final int[] parts;
    public int mode;

    private VersionNumber(int[] parts) {
        this.parts = parts;
    }

    public static VersionNumber of(int... parts) {
        return new VersionNumber(parts.clone());
    }

    public static VersionNumber fromParts(int[] parts) {
        return new VersionNumber(parts.clone());
    }

    /**
     * Reads the first count dot-separated numbers of text in the radix; missing or unreadable parts
     * are 0 (so "3.1" is 3.1.0 for a count of 3).
     */
    public static VersionNumber parse(String text, int count, int radix) {
        String[] words = text.trim().split("\\.");
        int[] parts = new int[count];
        for (int i = 0; i < count && i < words.length; i++) {
            try {
                parts[i] = Integer.parseInt(words[i].trim(), radix);
            } catch (NumberFormatException e) {
                parts[i] = 0;
            }
        }
        return new VersionNumber(parts);
    }

    @Override
    public boolean covers(Version firmware) {
        if (!(firmware instanceof VersionNumber))
            return false;
        int[] other = ((VersionNumber) firmware).parts;
        int length = mode == 1 ? parts.length : Math.max(parts.length, other.length);
        for (int i = 0; i < length; i++)
            if (partAt(parts, i) != partAt(other, i))
                return false;
        return true;
    }

    private static int partAt(int[] parts, int i) {
        return i < parts.length ? parts[i] : 0;
    }

    @Override
    public String toString() {
        return Arrays.stream(parts).mapToObj(Integer::toString).reduce((a, b) -> a + "." + b).orElse("");
    }
}
