package blob.xa;

import blob.dw.Effect;
import blob.xc.FxSlot;

import java.util.List;

/** A layer of the mixer view: its name, its channels, and the bus master it shows, if any. */
public interface RackEntry {
    boolean isValid();

    /** The layer's bus master channel, or null. */
    Effect effect();

    String name();

    List<FxSlot> slots();
}
