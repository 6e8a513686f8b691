package blob.routing;

import blob.http.Request;
import blob.http.Response;

import java.util.ArrayList;
import java.util.List;

/** The routes, in the order they were made: a request goes to the first that matches it. */
public final class RouteController {
    public final List<RouteBuilder> routes = new ArrayList<>();
    /** Makes the handler of an error that a route's handler threw. */
    public LifecycleService errorHandlerFactory;

    public void reset() {
        routes.clear();
    }

    public RouteBuilder get() {
        return add(new RouteBuilder("GET"));
    }

    public RouteBuilder post() {
        return add(new RouteBuilder("POST"));
    }

    private RouteBuilder add(RouteBuilder route) {
        routes.add(route);
        return route;
    }

    /** The route the request is for, or null. */
    public RouteBuilder find(Request request) {
        for (RouteBuilder route : routes)
            if (route.match(request) != null)
                return route;
        return null;
    }

    /** Answers the request: its route's answer, an error's status and message, 404 where no route matches. */
    public Response dispatch(Request request) {
        for (RouteBuilder route : routes) {
            List<String> captures = route.match(request);
            if (captures == null)
                continue;
            try {
                return route.run(request, captures);
            } catch (Response.Error e) {
                return request.respond().status(e.status).json(java.util.Map.of("error", e.getMessage()));
            } catch (Throwable e) {
                if (errorHandlerFactory != null)
                    errorHandlerFactory.createErrorHandler(e).handle(e);
                return request.respond().status(500).json(java.util.Map.of("error", String.valueOf(e)));
            }
        }
        return request.respond().status(404).json(java.util.Map.of("error", "Not found: " + request.path));
    }

    /** Handles an error that a route's handler threw. */
    public abstract static class ErrorHandler {
        public final Throwable exception;

        protected ErrorHandler(Throwable exception) {
            this.exception = exception;
        }

        public abstract void handle(Throwable throwable);
    }
}
