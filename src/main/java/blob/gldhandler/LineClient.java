package blob.gldhandler;

import blob.app.AppContext;
import blob.connect.ConnectArgs;
import blob.control.ControlGroup;
import blob.message.SubMessage;
import blob.property.Property;
import blob.property.ValueListener;
import blob.service.Service;
import blob.xe.Protocol;
import blob.zp.Timeout;
import blob.zu.BaseClient;
import blob.zx.Dispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client of a connected GLD (or Wing): attached to the console's model it sends each change of
 * the model's named values to the console as {@code path value} (the path is the value's name), and
 * sets the value of each line the console sends, converted to the value's type.
 */
public class LineClient extends BaseClient<ControlGroup, AppContext<?>> {
    protected final LineSession session;
    private final Map<String, Property<?>> byPath = new HashMap<>();
    private final List<Runnable> detach = new ArrayList<>();

    public LineClient(LineSession session) {
        super(session);
        this.session = session;
    }

    @Override
    public void attach(AppContext<?> cxt) {
        super.attach(cxt);
        controls = cxt.getControls();
        for (Property<?> property : controls.getControls())
            if (property.getName() != null)
                watch(property);
        session.setReceiver(this::receive);
    }

    private <T> void watch(Property<T> property) {
        byPath.put(property.getName(), property);
        ValueListener<T> listener = (value, source) -> {
            if (source != this)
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
