package blob.yl;

import blob.equalizer2.Slot;
import blob.param.Param;
import blob.tree.ParamRow;

import java.util.function.BiConsumer;

/** Finds the values of an effect's slot by their place among the slot's values. */
public final class ParamBinder {
    private ParamBinder() {
    }

    /** Calls action with each value of the slot and its place. */
    public static void forEachValue(Slot<?> slot, BiConsumer<Param<?>, Integer> action) {
        int index = 0;
        for (ParamRow row : slot.getRows()) {
            Param<?> param = row.getValueParam();
            if (param != null)
                action.accept(param, index++);
        }
    }

    /** The slot's value at that place, or null. */
    public static Param<?> bindSlot(Slot<?> slot, int index) {
        Param<?>[] found = new Param<?>[1];
        forEachValue(slot, (param, i) -> {
            if (i == index)
                found[0] = param;
        });
        return found[0];
    }
}
