package blob.requests;

/** The body of a request that sets the primary network interface: its name. */
public final class PrimaryInterfaceRequest {
    public String name;
}
