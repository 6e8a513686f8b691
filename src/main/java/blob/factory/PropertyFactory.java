package blob.factory;

import blob.property.Property;

public final class PropertyFactory {
    public static <T> Property<T> create(T value) {
        return new Property<>(value);
    }
}
