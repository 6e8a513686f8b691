package blob.adz;

import blob.bk.Color;

public interface ValueHolder {
    void setValues(Color[] colors);

    Color[] getValues();
}
