package blob.data;

/**
 * Writes every public field of an object into a container, under its {@link blob.persist.Persist}
 * key where it has one and its name otherwise; for wire formats.
 */
public final class ObjectMapper {
    private ObjectMapper() {
    }

    /**
     * @param full also write the fields of a Persist level above 0
     * @throws FormatException for a field whose value can't be stored
     */
    public static DataContainer toContainer(Object source, boolean full) throws FormatException {
        return new DataContainer(new FieldCodec(false, full).encode(source));
    }
}
