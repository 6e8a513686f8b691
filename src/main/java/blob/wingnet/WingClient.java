package blob.wingnet;

import blob.app.AppContext;
import blob.connect.ConnectArgs;
import blob.control.ControlGroup;
import blob.message.SubMessage;
import blob.property.Property;
import blob.service.Service;
import blob.xe.Protocol;
import blob.zp.Timeout;
import blob.zq.BaseRouter;
import blob.zu.BaseClient;
import blob.zx.Dispatcher;

/**
 * The client of a connected Wing: attached to the Wing's model, it sends the values the program
 * changes as {@code path value} lines (a moving float at most every 50 ms) and sets the values the
 * console sends, converted from their text to the value's type.
 */
public final class WingClient extends BaseClient<ControlGroup, AppContext<?>> implements WingHost.Listener {
    private final WingHost host;
    private final Router router = new Router();

    public WingClient(WingHost host) {
        super(host);
        this.host = host;
        controls = router;
    }

    @Override
    public void start(blob.context.Context cxt) {
        super.start(cxt);
        host.setListener(this);
    }

    @Override
    public void stop() {
        host.setListener(null);
        super.stop();
    }

    /** A value the console sent; one the model does not hold is left. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onValue(String path, String text) {
        Property property = router.get(path);
        if (property == null)
            return;
        Object value = fromText(property.get(), text);
        if (value != null)
            property.set(value, router);
    }

    /** The text read as a value of the same type as current; null where it does not read as one. */
    static Object fromText(Object current, String text) {
        try {
            if (current instanceof Float)
                return Float.parseFloat(text);
            if (current instanceof Integer)
                return Integer.parseInt(text);
            if (current instanceof Boolean)
                return text.equals("1") || text.equalsIgnoreCase("true") || text.equalsIgnoreCase("on");
            return text;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The value as the console's text: a boolean as 1 or 0. */
    static String toText(Object value) {
        return value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
    }

    @Override
    public boolean handleSubMessage(SubMessage m) {
        return false;
    }

    /** The Wing sends lines, not data packets. */
    @Override
    public Protocol getProtocol() {
        return null;
    }

    @Override
    public Dispatcher getDispatcher() {
        return null;
    }

    @Override
    public void sendBytes(byte[] payload) {
    }

    @Override
    public ConnectArgs createReader() {
        return new ConnectArgs(host.getAddress());
    }

    @Override
    public void onTimeout(Timeout timeout) {
        close("The console stopped answering", true);
    }

    @Override
    public void onCloseTimeout(Service client) {
        close("The console stopped answering", true);
    }

    /** Keeps the model's values by path and sends the program's changes. */
    @SuppressWarnings("rawtypes")
    private final class Router extends BaseRouter {
        Router() {
            super(50);
        }

        Property get(String path) {
            return values.get(path);
        }

        @Override
        public void storeValue(Property<?> value) {
            values.put(value.getName(), value);
        }

        @Override
        public <T> void pushValue(Property<T> value) {
            if (value.get() instanceof Float)
                floatParams.put(value.getName(), value);
            else
                sendValue(value);
        }

        @Override
        public void sendValue(Property<?> value) {
            host.send(value.getName(), toText(value.get()));
        }
    }
}
