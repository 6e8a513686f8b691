package blob.adz;

import blob.color.Color;

/**
 * Contract for objects whose Color array can be both set and read back.
 */
public interface ValueHolder {
    void setValues(Color[] colors);

    Color[] getValues();
}
