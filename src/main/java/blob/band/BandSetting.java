package blob.band;

/**
 * The ranges a console's EQ works in: frequency (Hz) and gain (+/- dB). The console holds each band's
 * values as 0 to 1: the gain across the range (0.5 is 0 dB), the frequency on a log scale from min to
 * max, the Q on a log scale from 0.1 to 10 (1 at 0.5); these turn them into dB, Hz and Q and back.
 */
public final class BandSetting {
    public float minFrequency = 20f, maxFrequency = 20000f, gainRange = 15f;

    public float gainDb(float value) {
        return (value * 2 - 1) * gainRange;
    }

    public float gainValue(float db) {
        return Math.max(0, Math.min(1, (db / gainRange + 1) / 2));
    }

    public float frequencyHz(float value) {
        return (float) (minFrequency * Math.pow(maxFrequency / minFrequency, value));
    }

    public float q(float value) {
        return (float) Math.pow(10, value * 2 - 1);
    }
}
