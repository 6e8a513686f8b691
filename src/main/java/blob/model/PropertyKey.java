package blob.model;

/** The key of a value that a {@link PropertySource} holds. */
public interface PropertyKey {
    String key();
}
