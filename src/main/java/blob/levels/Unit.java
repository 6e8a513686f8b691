package blob.levels;

/** How a signal's value from 0 to 1 reads in dB. */
public interface Unit {
    float toDb(float value);
}
