package blob.webapi;

import blob.api.ApiDoc;
import blob.http.Request;
import blob.http.Response;

/** Answers the paths that no route serves. */
public final class FallbackController extends BaseController {
    @ApiDoc(summary = "Not found")
    final Response notFound(Request request, String any) {
        throw new Response.Error(404, "Not found: " + any);
    }
}
