package blob.band;

/** The ranges a console's EQ works in: frequency (Hz) and gain (+/- dB). */
public final class BandSetting {
    public float minFrequency = 20f, maxFrequency = 20000f, gainRange = 15f;
}
