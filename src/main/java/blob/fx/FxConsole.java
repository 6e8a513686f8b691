package blob.fx;

import blob.equalizer2.EffectRack;

import java.util.ArrayList;
import java.util.List;

/** A console's effects racks as scenes store them, with their names (by rack index). */
public final class FxConsole {
    public final List<String> names = new ArrayList<>();
    public EffectRack<?>[] racks = new EffectRack<?>[0];
}
