package blob.remote;

/** Turns the 16-bit values of the console's messages (fader levels, pans, meters) into levels from 0 to 1. */
public final class LevelConverter {
    private LevelConverter() {
    }

    /** 0 is 0, 65535 is 1, linear; the word is taken unsigned. */
    public static float toLevel(int word) {
        return (word & 0xFFFF) / 65535f;
    }

    /** The word that {@link #toLevel} turns into the level (clamped to 0..1). */
    public static int toWord(float level) {
        return Math.round(Math.max(0f, Math.min(1f, level)) * 65535f);
    }
}
