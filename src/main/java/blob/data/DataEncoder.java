package blob.data;

/**
 * Writes the fields of an object that are marked with {@link blob.persist.Persist} into a
 * container; {@link DataBinder} reads them back.
 */
public final class DataEncoder {
    private DataEncoder() {
    }

    /**
     * @param full also write the fields of a level above 0
     * @throws IllegalArgumentException for a field whose value can't be stored
     */
    public static DataContainer encode(Object source, boolean full) {
        try {
            return new DataContainer(new FieldCodec(true, full).encode(source));
        } catch (FormatException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
