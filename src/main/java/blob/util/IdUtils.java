package blob.util;

import java.util.Arrays;

/** Works on lists of ids and names. */
public final class IdUtils {
    private IdUtils() {
    }

    /** The items of the first array followed by those of the second. */
    public static <T> T[] concat(T[] first, T[] second) {
        T[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /** The items of the array from index from on. */
    public static <T> T[] slice(T[] array, int from) {
        return Arrays.copyOfRange(array, from, array.length);
    }

    /** The lowest id from 0 on that is not among the ids. */
    public static int firstFree(java.util.Set<Integer> ids) {
        int id = 0;
        while (ids.contains(id))
            id++;
        return id;
    }
}
