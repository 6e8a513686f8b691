package blob.endpoint;

/** One of a console's endpoints that messages go to, as its hello names it: its id and name. */
public class Endpoint {
    /** The kinds a hello gives an endpoint: a plain one, the control endpoint, a track endpoint, a port. */
    public static final int PLAIN = 0, CONTROL = 1, TRACK = 2, PORT = 3;

    public final int id;
    public final String name;

    public Endpoint(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name + " (" + id + ")";
    }
}
