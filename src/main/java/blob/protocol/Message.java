package blob.protocol;

/** A message between the program and a remote client: an address and its arguments. */
public final class Message {
    public final String address;
    public final Object[] arguments;
    /** The first argument, or null when there is none. */
    public final Object argument;

    public Message(String address, Object... arguments) {
        this.address = address;
        this.arguments = arguments;
        this.argument = arguments.length > 0 ? arguments[0] : null;
    }
}
