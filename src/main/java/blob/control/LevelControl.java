package blob.control;

import blob.context.Context;

/** A {@link ValueControl} over a level. */
public final class LevelControl extends ValueControl {
    public LevelControl(Context context) {
        super(context, "Level");
    }
}
