package blob.level;

import blob.property.Property;

/** A level shown beside a fader (such as its channel's gain reduction), valid once the console sent one. */
public class LevelSource extends Property<Float> {
    private boolean valid;

    public LevelSource() {
        super(0f);
    }

    @Override
    public void set(Float value, Object source) {
        valid = value != null;
        super.set(value, source);
    }

    public boolean isValid() {
        return valid;
    }
}
