package blob.util;

/** Bits of ints. */
public final class Bits {
    /** Whether bit (0: the lowest) of value is 1. */
    public static boolean isSet(int value, int bit) {
        return (value >> bit & 1) != 0;
    }

    /** The position of value's highest 1 bit (0: the lowest); 0 for 0. */
    public static int highestBit(int value) {
        return value == 0 ? 0 : 31 - Integer.numberOfLeadingZeros(value);
    }
}
