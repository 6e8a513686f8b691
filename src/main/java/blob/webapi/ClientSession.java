package blob.webapi;

import blob.api.Router;
import blob.app.AppContext;
import blob.events.EventBus;
import blob.project.ProjectState;
import blob.property.Property;
import blob.property.ValueListener;
import blob.services.AppServices;
import blob.websocket.WebSocketSession;

import java.util.HashMap;
import java.util.Map;

/** A websocket client's session: the console values it subscribed to, whose changes it is sent. */
public final class ClientSession {
    public final Data data = new Data();
    public final State state = new State();
    private final WebSocketSession socket;

    public ClientSession(WebSocketSession socket, WebApi api) {
        this.socket = socket;
    }

    public void close() {
        data.clear();
    }

    /** The connection state the session last saw; a new console drops the subscriptions to the old one. */
    public final class State {
        public ProjectState state;
        public AppContext<?> app;

        public void update(ProjectState state, AppContext<?> app) {
            if (this.app != app)
                data.clear();
            this.state = state;
            this.app = app;
        }
    }

    /** The subscribed paths (a property key with '.' for '/') and their listeners. */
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
            Property<Object> property = app == null ? null : (Property<Object>) app.properties.find(ConsoleController.key(path));
            if (property == null || subscribed.containsKey(property))
                return;
            ValueListener<Object> push = (value, source) -> send(path, value);
            subscribed.put(property, push);
            property.addListener(push);
        }

        @SuppressWarnings("unchecked")
        public synchronized void unsubscribe(String path) {
            AppContext<?> app = eventBus == null ? null : eventBus.app;
            Property<Object> property = app == null ? null : (Property<Object>) app.properties.find(ConsoleController.key(path));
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
            try {
                socket.send(Router.JSON.writeValueAsString(Map.of("path", "/console/data/" + path, "value", value)));
            } catch (com.fasterxml.jackson.core.JsonProcessingException ignored) {
            }
        }
    }
}
