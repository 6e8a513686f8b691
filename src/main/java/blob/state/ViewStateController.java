package blob.state;

import blob.app.MainController;
import blob.data.DataContainer;
import blob.data.FormatException;
import blob.data.JsonCodec;
import blob.data.ObjectMapper;
import blob.event.Subscription;
import blob.host.Host;
import blob.inject.Inject;
import blob.navigation.NavigationEntry;
import blob.navigation.Navigator;
import blob.page.Page;
import blob.printer.DefaultPrinter;
import blob.protocol.Message;
import blob.remote.Connection;
import blob.remote.RemoteHandler;
import blob.screen.Screen;
import blob.sync.SyncTask;
import blob.context.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ViewStateController extends RemoteHandler<MainController>
{
    private final Map<Connection, List<Subscription<?>>> listenersByRequest = new HashMap<>();
    @Inject
    private Navigator navigator;
    @Inject
    private Context context;

    public static final class StateSyncTask extends SyncTask<String>
    {
        public StateSyncTask(Navigator navigator)
        {
            // Starts with an empty string until the first update publishes.
            super(navigator, "");
        }

        @Override
        public final void update() {
            // An inactive navigator publishes nothing, so the last published state stays.
            if(!navigator.isActive()) {
                return;
            }

            final Screen[] data = navigator.getScreens();
            final StateSnapshot snapshot = new StateSnapshot();

            for(int i = 0; i < data.length; i++) {
                Screen view;
                // Null slots are skipped. Entries carry the screen's id, not its index.
                if((view = data[i]) == null) {
                    continue;
                }
                final DataContainer payload = new DataContainer();
                view.saveState(payload);
                final StateSnapshot.ViewEntry entry = new StateSnapshot.ViewEntry();
                entry.id = view.id;
                entry.payload = payload;
                snapshot.entries.add(entry);
            }

            final JsonCodec codec = new JsonCodec();
            codec.printer = new DefaultPrinter();
            try {
                // A FormatException drops this update only; the next screen change or reset tries
                // again.
                this.publish(codec.toJson(ObjectMapper.toContainer(snapshot, false)), this);
            } catch(FormatException e) {
                return;
            }
        }

        @Override
        public final void onScreenChanged(Screen<?, ?, ?> screen) {
            this.update();
        }

        @Override
        public final void onReset() {
            this.update();
        }
    }

    public ViewStateController(Host owner, MainController controller)
    {
        super(owner, controller);
    }

    @Override
    public final void start()
    {
        // Read once here from the document active at start time.
        this.navigator = this.controller.activeDocument.navigator;
        this.context = this.controller.activeDocument.display.getContext();
        this.register(new StateSyncTask(this.navigator), "/state/view/id");
        super.start();
    }

    @Override
    public final boolean handleMessage(Message message, InetAddress remote)
    {
        if(super.handleMessage(message, remote)) {
            return true;
        }

        if("/action/view/open".equals(message.address)) {
            // A wrong argument count or unknown id is consumed without acting, so no other handler
            // sees the message.
            if(message.arguments.length != 2) {
                return true;
            }
            // The casts throw if the arguments are not an Integer and a String.
            int id = ((Integer) message.arguments[0]);
            String json = ((String) message.arguments[1]);
            Page view = this.context.findScreen(id);

            if(view == null) {
                return true;
            }

            // An empty string opens the screen without restoring. Unparsable JSON is ignored and
            // the screen still opens.
            if(!json.isEmpty()) {
                final JsonCodec codec = new JsonCodec();

                try {
                    view.restoreState(codec.parse(json));
                } catch(IOException e) {
                }
            }

            this.navigator.open(view, (v) -> {
            });
            return true;
        } else if("/action/view/back".equals(message.address)) {
            // Unboxing throws on a null or non-Integer argument.
            int id = (Integer) message.argument;
            final NavigationEntry entry = this.navigator.getEntry(id);

            if(entry == null) {
                return true;
            }

            entry.getHost().navigateBack();
            return true;
        }

        return false;
    }

    @Override
    public final void onDisconnected(Connection request)
    {
        // remove returns null for a connection with no subscriptions. Both paths call the base
        // method exactly once.
        List<Subscription<?>> listeners = this.listenersByRequest.remove(request);

        if(listeners == null) {
            /* Return the default behaviour of the host class. */
            super.onDisconnected(request);
            return;
        }

        // Subscriptions are cancelled before the base handles the disconnect.
        for(Subscription<?> listener : listeners) {
            listener.cancel();
        }

        super.onDisconnected(request);
    }
}
