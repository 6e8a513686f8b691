package blob.webapi;

import blob.api.Router;
import blob.app.AppContext;
import blob.di.Signal;
import blob.events.EventBus;
import blob.project.ProjectState;
import blob.property.Property;
import blob.property.ValueListener;
import blob.services.AppServices;
import blob.websocket.WebSocketSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** A websocket client's session: the console values it subscribed to, whose changes it is sent. */
public final class ClientSession {
    public final Data data = new Data();
    public final State state = new State();
    public final Meters meters = new Meters();
    private final WebSocketSession socket;

    public ClientSession(WebSocketSession socket, WebApi api) {
        this.socket = socket;
    }

    public void close() {
        data.clear();
        meters.stop();
    }

    /** The connection state the session last saw; a new console drops the subscriptions to the old one. */
    public final class State {
        public ProjectState state;
        public AppContext<?> app;

        public void update(ProjectState state, AppContext<?> app) {
            if (this.app != app) {
                data.clear();
                meters.stop();
            }
            this.state = state;
            this.app = app;
        }
    }

    /** The subscribed paths (as ConsoleController takes them) and their listeners. */
    public final class Data {
        private final Map<Property<?>, ValueListener<Object>> subscribed = new HashMap<>();
        private EventBus eventBus;
        private AppServices services;

        public void setServices(AppServices services) {
            this.services = services;
        }

        public void setEventBus(EventBus eventBus) {
            this.eventBus = eventBus;
        }

        @SuppressWarnings("unchecked")
        public synchronized void subscribe(String path) {
            AppContext<?> app = eventBus == null ? null : eventBus.app;
            Property<Object> property = app == null ? null : (Property<Object>) app.properties.find(ConsoleController.key(app.properties, path));
            if (property == null || subscribed.containsKey(property))
                return;
            ValueListener<Object> push = (value, source) -> send(path, value);
            subscribed.put(property, push);
            property.addListener(push);
        }

        @SuppressWarnings("unchecked")
        public synchronized void unsubscribe(String path) {
            AppContext<?> app = eventBus == null ? null : eventBus.app;
            Property<Object> property = app == null ? null : (Property<Object>) app.properties.find(ConsoleController.key(app.properties, path));
            ValueListener<Object> push = property == null ? null : subscribed.remove(property);
            if (push != null)
                property.removeListener(push);
        }

        @SuppressWarnings("unchecked")
        synchronized void clear() {
            subscribed.forEach((p, l) -> ((Property<Object>) p).removeListener(l));
            subscribed.clear();
        }

        private void send(String path, Object value) {
            push("/console/data/" + path, "value", value);
        }
    }

    /**
     * The meter subscription: every interval the levels of the console's strips (Strip.level, as the console's
     * meter frames set them) are sent as {"path": "/console/metering", "levels": [...]}, 0 to 1, or in dB with the path "/console/metering2".
     */
    public final class Meters {
        private ScheduledFuture<?> task;

        public synchronized void subscribe(AppContext<?> app, List<Integer> strips, boolean db, long intervalMs) {
            stop();
            task = TIMER.scheduleAtFixedRate(() -> {
                List<Float> levels = new ArrayList<>();
                for (int i = 0; i < app.strips.length; i++)
                    if (strips == null || strips.contains(i))
                        levels.add(db ? Signal.toDb(app.strips[i].level.get()) : app.strips[i].level.get());
                push(db ? "/console/metering2" : "/console/metering", "levels", levels);
            }, 0, Math.max(10, intervalMs), TimeUnit.MILLISECONDS);
        }

        public synchronized void stop() {
            if (task != null)
                task.cancel(false);
            task = null;
        }
    }

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "Web API meters");
        thread.setDaemon(true);
        return thread;
    });

    private void push(String path, String key, Object value) {
        try {
            socket.send(Router.JSON.writeValueAsString(Map.of("path", path, key, value)));
        } catch (com.fasterxml.jackson.core.JsonProcessingException ignored) {
        }
    }
}
