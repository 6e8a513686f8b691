package blob.http;

import blob.api.Router;

import com.fasterxml.jackson.core.JsonProcessingException;

/** The answer to a {@link Request}: status, content type and body. */
public final class Response {
    public int status = 200;
    public String contentType = "text/plain";
    public String body = "";

    public Response status(int status) {
        this.status = status;
        return this;
    }

    public Response body(String body) {
        this.body = body;
        return this;
    }

    public Response contentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    /** The object as JSON (null as {@code null}). */
    public Response json(Object value) {
        try {
            body = Router.JSON.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
        return contentType("application/json");
    }

    /** An error answer: its status and message (as {@code {"error": message}}). */
    public static final class Error extends RuntimeException {
        public final int status;

        public Error(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
