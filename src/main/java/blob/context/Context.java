package blob.context;

/** The UI context that every widget takes. */
public class Context {
}
