package blob.data;

import blob.property.ValueListener;

/** Told when a value of any type changes: its new value, and who set it. */
public interface DataListener extends ValueListener<Object> {
}
