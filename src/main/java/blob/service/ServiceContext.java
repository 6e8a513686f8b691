package blob.service;

/** The services a controller is initialized with; the parts that bring services fill it in. */
public interface ServiceContext {
}
