package blob.zq;

import blob.app.AppContext;
import blob.bg.Request;
import blob.control.ControlGroup;
import blob.property.Property;
import blob.registry.Dispatchers;
import blob.property.ValueListener;
import blob.timeout.CloseListener;
import blob.timing.Outbox;
import blob.zu.BaseClient;
import blob.zv.CommandSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes the changes of a console's values to network commands. Attached to a console's context,
 * it takes on the context's values: what the program changes is sent, what the console reports is
 * set (with the router as its source, so that it is not sent back). Float values, which a fader
 * moves many times a second, are sent at most once every interval milliseconds.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseRouter extends ControlGroup implements CloseListener {
    /** The console's values by their key. */
    protected final Map<String, Property> values = new HashMap<>();
    /** Float values changed since they were last sent. */
    protected final Map<String, Property> floatParams = new ConcurrentHashMap<>();
    private final Map<String, CommandSpec> specs = new HashMap<>();
    private final Outbox timer;

    protected BaseRouter(int interval) {
        timer = new Outbox(interval);
        timer.listener = this;
    }

    protected final void register(CommandSpec spec) {
        specs.put(spec.name, spec);
    }

    /** Takes on the values of the context, whose client this router's client is. */
    public void attach(BaseClient<?, ?> client, AppContext<?> app) {
        ControlGroup controls = app.getControls();
        controls.sink = this;
        for (Property<?> value : controls.getControls())
            register(value);
        timer.start();
    }

    public void detach() {
        timer.stop();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void add(Property<?> control) {
        super.add(control);
        if (control.getName() == null)
            return;
        storeValue(control);
        ((Property) control).addListener(new ValueListener<Object>() {
            @Override
            public void dataChanged(Object data, Object source) {
                if (source != BaseRouter.this)
                    pushValue(control);
            }
        });
    }

    /** Sets the value that the console reported, on the render thread where the program runs one (the controls drawn from it are its). */
    @Override
    public Property<?> find(Request request) {
        Property<?> property = values.get(request.key);
        Object param = request.param;
        if (property != null && Dispatchers.main != null) {
            Dispatchers.main.execute(() -> apply(property, param, this));
            return property;
        }
        return apply(property, param, this);
    }

    @Override
    public void post(String name, Object command) {
        CommandSpec spec = specs.get(name);
        if (spec != null)
            spec.send(command, null);
    }

    /** Sends the float values that changed since the last time. */
    @Override
    public void timeout() {
        for (String key : new ArrayList<>(floatParams.keySet()))
            sendValue(floatParams.remove(key));
    }

    /** Keeps a value under the key the console reports it by. */
    public abstract void storeValue(Property<?> value);

    /** A value the program changed: sends it, or keeps a float for the next send. */
    public abstract <T> void pushValue(Property<T> value);

    public abstract void sendValue(Property<?> value);
}
