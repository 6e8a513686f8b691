package blob.types;

/** A kind of channel a scene refers to: a channel group of the console (its id and name). */
public final class ChannelType {
    public final int id;
    public final String name;

    public ChannelType(int id, String name) {
        this.id = id;
        this.name = name;
        TypeNames.names.put(id, name);
    }
}
