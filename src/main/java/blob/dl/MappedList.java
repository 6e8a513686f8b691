package blob.dl;

import blob.collection.EntryList;
import blob.property.Property;

import java.util.function.Function;

/** A list's entries with the index of the selected one and what each entry is shown as. */
public class MappedList<T> {
    public final Property<Integer> selected;
    public final EntryList<T> entries;
    public final Function<T, ?> names;

    public MappedList(Property<Integer> selected, EntryList<T> entries, Function<T, ?> names) {
        this.selected = selected;
        this.entries = entries;
        this.names = names;
    }
}
