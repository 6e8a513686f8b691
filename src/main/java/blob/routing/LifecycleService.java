package blob.routing;

import java.io.IOException;

/** A service that is started and stopped with the program; it makes the error handler of its routes. */
public interface LifecycleService {
    void start() throws IOException;

    void stop();

    RouteController.ErrorHandler createErrorHandler(Throwable ex);
}
