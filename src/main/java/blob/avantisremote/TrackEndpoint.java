package blob.avantisremote;

import blob.endpoint.Endpoint;

/** The endpoint of the console's meter bank: the meters a view shows as one bank (code 8192). */
public final class TrackEndpoint extends Endpoint {
    public TrackEndpoint(int id, String name) {
        super(id, name);
    }
}
