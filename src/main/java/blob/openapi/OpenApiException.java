package blob.openapi;

/** The OpenAPI document could not be written. */
public final class OpenApiException extends Exception {
    public OpenApiException(Throwable cause) {
        super(cause);
    }
}
