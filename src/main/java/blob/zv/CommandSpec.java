package blob.zv;

import blob.property.Property;

/** A kind of command that a router sends to the console: its name and how it is sent. */
public final class CommandSpec {
    public final String name;
    public final Class<?> type;
    private final Handler<Object> handler;

    @SuppressWarnings("unchecked")
    public <T> CommandSpec(String name, Handler<T> handler, Class<T> type) {
        this.name = name;
        this.type = type;
        this.handler = (Handler<Object>) handler;
    }

    /** Sends a command of this kind, for the value it was posted with (or null). */
    public void send(Object command, Property<?> property) {
        handler.send(type.cast(command), property);
    }

    public interface Handler<T> {
        void send(T command, Property<?> property);
    }
}
