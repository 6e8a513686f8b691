package blob.scenes;

import blob.property.Property;

/** An entry of an {@link ItemList}, shown and renamed by its label. */
public interface ListItem {
    /** The entry's name as a property. */
    Property<?> label();
}
