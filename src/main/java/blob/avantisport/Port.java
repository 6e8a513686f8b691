package blob.avantisport;

import blob.endpoint.Endpoint;

/** The console's analyser port: the endpoint its RTA levels are subscribed at, its sources counted from its id. */
public final class Port extends Endpoint {
    /** The indices of the port's two parameters: the source the console measures, and the one chosen here. */
    private static final int INPUT = 0, OUTPUT = 1;

    public Port(int id, String name) {
        super(id, name);
    }

    /** The number the port's sources are counted from: its id. */
    public int getBase() {
        return id;
    }

    /** The key the model's property of the port's parameter at index stands under. */
    public String parameterKey(int index) {
        return "port/" + id + "/" + index;
    }

    public int inputIndex() {
        return INPUT;
    }

    public int outputIndex() {
        return OUTPUT;
    }
}
