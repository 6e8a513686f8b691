package blob.gldhandler;

import blob.app.AppContext;
import blob.connect.ConnectArgs;
import blob.control.ControlGroup;
import blob.message.SubMessage;
import blob.property.Property;
import blob.property.ValueListener;
import blob.registry.Dispatchers;
import blob.service.Service;
import blob.timing.Outbox;
import blob.wingnet.WingHost;
import blob.xe.Protocol;
import blob.zp.Timeout;
import blob.zu.BaseClient;
import blob.zx.Dispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The client of a connected GLD or Wing: attached to the console's model it sends each change of
 * the model's named values to the console as {@code path value} (the path is the value's name), and
 * sets the value of each line the console sends, converted to the value's type. Where it is given an
 * interval (the Wing's), a moving float is sent at most once every interval.
 */
public class LineClient extends BaseClient<ControlGroup, AppContext<?>> {
    protected final WingHost session;
    private final Map<String, Property<?>> byPath = new HashMap<>();
    private final List<Runnable> detach = new ArrayList<>();
    /** The floats changed since they were last sent, by path; sent by the timer. Null: each change is sent at once. */
    private final Map<String, Property<?>> moved;
    private final Outbox timer;

    /** A client that sends each change at once (the GLD's). */
    public LineClient(WingHost session) {
        this(session, 0);
    }

    /** @param floatInterval the least time between two sends of a float (ms); 0 sends each change at once */
    public LineClient(WingHost session, int floatInterval) {
        super(session);
        this.session = session;
        moved = floatInterval > 0 ? new ConcurrentHashMap<>() : null;
        timer = floatInterval > 0 ? new Outbox(floatInterval) : null;
        if (timer != null)
            timer.listener = () -> moved.keySet().forEach(path -> {
                Property<?> property = moved.remove(path);
                if (property != null)
                    session.send(path, property.get());
            });
    }

    @Override
    public void attach(AppContext<?> cxt) {
        super.attach(cxt);
        controls = cxt.getControls();
        for (Property<?> property : controls.getControls())
            if (property.getName() != null)
                watch(property);
        // the console's values are set on the render thread, where the views they reach draw
        session.setReceiver((path, text) -> {
            if (Dispatchers.main != null)
                Dispatchers.main.execute(() -> receive(path, text));
            else
                receive(path, text);
        });
        if (timer != null)
            timer.start();
    }

    private <T> void watch(Property<T> property) {
        byPath.put(property.getName(), property);
        ValueListener<T> listener = (value, source) -> {
            if (source == this)
                return;
            if (moved != null && value instanceof Float)
                moved.put(property.getName(), property);
            else
                session.send(property.getName(), value);
        };
        property.addListener(listener);
        detach.add(() -> property.removeListener(listener));
    }

    /** A value the console sent: sets the model's value of that path; a path the model lacks is left. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void receive(String path, String text) {
        Property property = byPath.get(path);
        if (property == null)
            return;
        try {
            property.set(session.mapper.toValue(text, property.get()), this);
        } catch (NumberFormatException e) {
            // not a value of that type: the model keeps its own
        }
    }

    @Override
    public void close(String reason, boolean notify) {
        session.setReceiver(null);
        if (timer != null)
            timer.stop();
        for (Runnable remove : detach)
            remove.run();
        detach.clear();
        super.close(reason, notify);
    }

    /** The console sends lines, no sub-messages. */
    @Override
    public boolean handleSubMessage(SubMessage m) {
        return false;
    }

    /** The console sends lines, no data packets. */
    @Override
    public Protocol getProtocol() {
        return null;
    }

    @Override
    public Dispatcher getDispatcher() {
        return null;
    }

    /** Sends the bytes of a line {@code path value} (UTF-8). */
    @Override
    public void sendBytes(byte[] payload) {
        String[] value = session.mapper.split(new String(payload, java.nio.charset.StandardCharsets.UTF_8));
        if (value != null)
            session.send(value[0], value[1]);
    }

    @Override
    public ConnectArgs createReader() {
        return new ConnectArgs(session.getAddress());
    }

    @Override
    public void onTimeout(Timeout timeout) {
        close("The console stopped answering", true);
    }

    @Override
    public void onCloseTimeout(Service client) {
        close("The console stopped answering", true);
    }
}
