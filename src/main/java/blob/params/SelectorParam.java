package blob.params;

import blob.param.Param;
import blob.property.Property;
import blob.property.PropertyStore;
import blob.tree.ParamTable;
import blob.zx.Dispatcher;

/**
 * The type a processor runs, by number: it follows a choice both ways, and on each change of type
 * asks its callback for the new type's table and has it attached. T is the type of the processor's
 * raw values.
 */
public final class SelectorParam<T> extends Param<Integer> {
    /** Makes and places the tables of the types. */
    public interface Callback {
        /** The table of type index, ready to attach; null for a type without one. */
        ParamTable createTable(int index);

        /** Puts the table in the processor's place. */
        void attachList(ParamTable table);

        /** Sets the table's values back to their defaults. */
        void resetTable(ParamTable table);
    }

    private final Property<Integer> choice;
    private final Callback callback;

    /**
     * The processor's raw values (units), the connection's dispatcher (null offline) and the model's
     * values (store) are not read: the raw values keep their keys across types, and a type is
     * switched at once, on the thread that set it.
     */
    public SelectorParam(Property<Integer> choice, T[] units, Dispatcher dispatcher, PropertyStore store, Callback callback) {
        super(choice.get(), null);
        this.choice = choice;
        this.callback = callback;
        choice.addListener(this::set);
    }

    @Override
    public void set(Integer index, Object source) {
        if (index == null || index.equals(get()))
            return;
        // the new type's table is in place before the listeners hear of the type (the rack page reads its slot)
        ParamTable table = callback.createTable(index);
        if (table != null)
            callback.attachList(table);
        super.set(index, source);
        if (!index.equals(choice.get()))
            choice.set(index, source);
    }
}
