package blob.mixer;

import blob.avantisremote.TrackEndpoint;
import blob.consoleapp.ConsoleApp;
import blob.endpoint.Endpoint;
import blob.remote.MeterController;

import java.util.List;

/**
 * The link to a connected console's endpoints, as its hello named them; E is their type. It makes
 * the meter handler that reads what the console sends from them.
 */
public abstract class DeviceLink<E extends Endpoint> {
    public final List<E> endpoints;

    protected DeviceLink(List<E> endpoints) {
        this.endpoints = endpoints;
    }

    /** The endpoint of that name; null where the console has none. */
    public Endpoint getEndpoint(String name) {
        for (E endpoint : endpoints)
            if (endpoint.name.equals(name))
                return endpoint;
        return null;
    }

    /** The endpoint that starts the console's meters; null where the console has none. */
    public abstract Endpoint getControlEndpoint();

    /** The endpoint of the console's meter bank; null where the console has none. */
    public TrackEndpoint getTrackEndpoint() {
        for (E endpoint : endpoints)
            if (endpoint instanceof TrackEndpoint)
                return (TrackEndpoint) endpoint;
        return null;
    }

    /** The handler of the console's messages for that console's model. */
    public abstract MeterController createMeters(ConsoleApp<?> app);
}
