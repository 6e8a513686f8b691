package blob.handler;

import blob.http.Request;
import blob.http.Response;

import java.io.Serializable;

/**
 * The forms of a route's handler: the request, then its path captures in order, then the JSON body.
 * They are serializable so that the router can read the handler method's parameter types.
 */
public final class Handlers {
    private Handlers() {
    }

    public interface NoArgHandler extends Serializable {
        Response handle(Request request) throws Exception;
    }

    public interface OneArgHandler<A> extends Serializable {
        Response handle(Request request, A a) throws Exception;
    }

    public interface TwoArgHandler<A, B> extends Serializable {
        Response handle(Request request, A a, B b) throws Exception;
    }

    public interface ThreeArgHandler<A, B, C> extends Serializable {
        Response handle(Request request, A a, B b, C c) throws Exception;
    }
}
