package blob.model;

import blob.property.Property;

/** What holds values by key, such as a channel of the console. */
public interface PropertySource {
    /** The value under the key, or null. */
    Property<Float> findProperty(String key);

    /** The value under the key, or null. */
    default Property<Float> getProperty(PropertyKey key) {
        return findProperty(key.key());
    }
}
