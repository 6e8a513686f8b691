package blob.avantisport;

import blob.endpoint.Endpoint;

/** The console's analyser port: the endpoint its RTA levels are subscribed at, its sources counted from its id. */
public final class Port extends Endpoint {
    public Port(int id, String name) {
        super(id, name);
    }

    /** The number the port's sources are counted from: its id. */
    public int getBase() {
        return id;
    }
}
