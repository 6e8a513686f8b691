package blob.avantisremote;

import blob.avantisdriver.AltMeteringHandler;
import blob.avantisport.Port;
import blob.consoleapp.ConsoleApp;
import blob.endpoint.Endpoint;
import blob.mixer.DeviceLink;
import blob.remote.MeterController;

import java.util.List;

/** The link to an Avantis' endpoints: besides the named ones, its control endpoint and its analyser port. */
public class AvantisLink extends DeviceLink<Endpoint> {
    public AvantisLink(List<Endpoint> endpoints) {
        super(endpoints);
    }

    @Override
    public Endpoint getControlEndpoint() {
        for (Endpoint endpoint : endpoints)
            if (endpoint instanceof Control)
                return endpoint;
        return null;
    }

    /** The analyser port; null where the console has none. */
    public Port getPort() {
        for (Endpoint endpoint : endpoints)
            if (endpoint instanceof Port)
                return (Port) endpoint;
        return null;
    }

    @Override
    public MeterController createMeters(ConsoleApp<?> app) {
        return new AltMeteringHandler(app, this);
    }

    /** The endpoint that code 256 starts the meters on. */
    static final class Control extends Endpoint {
        Control(int id, String name) {
            super(id, name);
        }
    }
}
