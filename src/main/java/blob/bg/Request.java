package blob.bg;

/** A value the console reports: the key it is known by, the value and what came with it. */
public final class Request {
    public String key;
    public Object param;
    public Object[] args;
}
