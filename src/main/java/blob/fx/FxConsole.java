package blob.fx;

import blob.equalizer2.Effect;

import java.util.ArrayList;
import java.util.List;

/** A console's effects racks (each an effect of its rack, as the rack pages number them) as scenes and FX presets store them, with their names. */
public final class FxConsole {
    public final List<String> names = new ArrayList<>();
    public Effect[] racks = new Effect[0];
}
