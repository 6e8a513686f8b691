package blob.remote;

import blob.app.AppContext;
import blob.client.ProtocolClient;
import blob.connect.ConnectArgs;
import blob.consoleapp.ConsoleApp;
import blob.context.Context;
import blob.control.ControlGroup;
import blob.display.Display;
import blob.endpoint.Endpoint;
import blob.message.SubMessage;
import blob.mixer.DeviceLink;
import blob.service.Service;
import blob.xe.Protocol;
import blob.zp.Timeout;
import blob.zu.BaseClient;
import blob.zx.Dispatcher;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The client of a connected Avantis or dLive: attached to the console's model it makes the link's
 * meter handler and gives it the console's messages; started it shows on the display, subscribes the
 * meters and starts them. Stopped it ends the subscriptions and what it started on the endpoints it watches.
 */
public abstract class RemoteSession extends BaseClient<ControlGroup, ConsoleApp<?>> {
    protected final ProtocolClient client;
    protected final DeviceLink<?> link;
    /** The endpoints whose messages end when the session stops. */
    protected final Watcher watcher = new Watcher();
    /** Where the session is shown; null before it started. */
    protected Display frame;
    protected MeterController meters;

    protected RemoteSession(ProtocolClient client) {
        super(client);
        this.client = client;
        this.link = client.link;
    }

    /** The session with the console. */
    public ProtocolClient getClient() {
        return client;
    }

    public MeterController getMeters() {
        return meters;
    }

    /** Shows the session on the display. */
    public void refresh(Display display) {
        this.frame = display;
    }

    /** Starts the console's meters, once their subscriptions are made. */
    public abstract void initMeters();

    @Override
    public void attach(AppContext<?> cxt) {
        super.attach(cxt);
        controls = cxt.getControls();
        meters = link.createMeters((ConsoleApp<?>) cxt);
        client.listener = meters;
    }

    @Override
    public void start(Context cxt) {
        super.start(cxt);
        refresh(new Display(cxt));
        meters.setActive(true);
        initMeters();
    }

    @Override
    public void stop() {
        client.listener = null;
        for (Endpoint endpoint : watcher.endpoints)
            client.dispatcher.unsubscribe(endpoint, 0, 0xFFFF);
        client.dispatcher.unsubscribeAll();
        super.stop();
    }

    /** The console sends no sub-messages. */
    @Override
    public boolean handleSubMessage(SubMessage m) {
        return false;
    }

    /** The model's reader of data packets; this console sends messages, not packets. */
    @Override
    public Protocol getProtocol() {
        return context == null ? null : context.getProtocolHandler();
    }

    /** The console sends nothing besides its messages. */
    @Override
    public Dispatcher getDispatcher() {
        return null;
    }

    @Override
    public void sendBytes(byte[] payload) {
        client.sendBytes(payload);
    }

    @Override
    public ConnectArgs createReader() {
        return new ConnectArgs(client.getAddress());
    }

    @Override
    public void onTimeout(Timeout timeout) {
        close("The console stopped answering", true);
    }

    @Override
    public void onCloseTimeout(Service service) {
        close("The console stopped answering", true);
    }

    /** The endpoints a session watches. */
    public static final class Watcher {
        final Set<Endpoint> endpoints = new LinkedHashSet<>();

        public void watch(Endpoint endpoint) {
            endpoints.add(endpoint);
        }
    }
}
