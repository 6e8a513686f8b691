package blob.data;

/**
 * Reads a container into the fields of an object that are marked with
 * {@link blob.persist.Persist}, as {@link DataEncoder} wrote them. Keys the container lacks leave
 * their fields as they are.
 */
public final class DataBinder {
    private DataBinder() {
    }

    /**
     * @param full also read the fields of a level above 0
     * @throws FormatException when a value doesn't fit its field
     */
    public static void bind(Object target, DataContainer data, boolean full) throws FormatException {
        new FieldCodec(true, full).bind(target, data.values);
    }
}
