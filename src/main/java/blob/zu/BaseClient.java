package blob.zu;

import blob.app.AppContext;
import blob.connect.ConnectArgs;
import blob.context.Context;
import blob.control.ControlGroup;
import blob.library.ListEvent;
import blob.link.Link;
import blob.message.SceneInfoRecord;
import blob.messaging.Broker;
import blob.message.SubMessage;
import blob.packet.BasePacket;
import blob.property.Property;
import blob.service.Service;
import blob.zp.Timeout;
import blob.zq.BaseRouter;
import blob.xe.Protocol;
import blob.zx.Dispatcher;

/**
 * A console's driver once it is connected: it is attached to the console's context, started, and
 * from then on turns what the console sends into the context's values and back. When the session
 * ends it tells its close listener why.
 *
 * @param <T> the controls' type
 * @param <C> the context's type
 */
public abstract class BaseClient<T extends ControlGroup, C extends AppContext<?>> implements Broker {
    /** The session with the console. */
    protected final Service<?> connection;
    /** Where the console's values are found by their keys, and the program's changes sent. */
    protected ControlGroup controls;
    /** The console's context, once attached. */
    protected AppContext<?> context;
    /** What the console tells besides its values, for the pages that show it. */
    public final Events router = new Events();
    /** Told when the client closes: why, and whether the user should be told. */
    public CloseListener closeListener;
    private boolean running;

    protected BaseClient(Service<?> connection) {
        this.connection = connection;
    }

    public Service<?> getSession() {
        return connection;
    }

    public ControlGroup getControls() {
        return controls;
    }

    public void attach(AppContext<?> cxt) {
        context = cxt;
        cxt.connection = this;
    }

    /** Opens a link to another part of the console; the base client has none. */
    public void open(Link link) {
    }

    public void start(Context cxt) {
        if (controls instanceof BaseRouter)
            ((BaseRouter) controls).attach(this, context);
        running = true;
    }

    public void stop() {
        if (controls instanceof BaseRouter)
            ((BaseRouter) controls).detach();
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** Ends the session, and tells the close listener why. */
    public void close(String reason, boolean notify) {
        stop();
        connection.close();
        if (closeListener != null)
            closeListener.onClose(reason, notify);
    }

    /** A packet that the client's handlers did not take. */
    public void receive(BasePacket message) {
    }

    /** A sub-message; true when it was handled. */
    protected boolean handle(SubMessage sub) {
        return handleSubMessage(sub);
    }

    /** The records that every client of the family handles; true when it was handled. */
    public abstract boolean handleSubMessage(SubMessage m);

    public abstract Protocol getProtocol();

    public abstract Dispatcher getDispatcher();

    public abstract void sendBytes(byte[] payload);

    public abstract ConnectArgs createReader();

    public abstract void onTimeout(Timeout client);

    public abstract void onCloseTimeout(Service client);

    public interface CloseListener {
        void onClose(String reason, boolean notify);
    }

    /** The console's chat, scene info and list events, as values. */
    public static final class Events {
        public final Property<String> chat = new Property<>("");
        public final Property<SceneInfoRecord> sceneInfo = new Property<>(null);
        public final Property<ListEvent> listEvent = new Property<>(null);

        public void showChat(String text) {
            chat.set(text, this);
        }

        public void onSceneInfo(SceneInfoRecord record) {
            sceneInfo.set(record, this);
        }

        public void onListEvent(ListEvent event) {
            listEvent.set(event, this);
        }
    }
}
