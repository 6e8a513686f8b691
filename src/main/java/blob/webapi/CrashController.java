package blob.webapi;

import blob.api.ApiDoc;
import blob.http.Request;
import blob.http.Response;

/** Development routes: a handler that fails, to try the crash reporter. */
public final class CrashController extends BaseController {
    @ApiDoc(summary = "Throws an error, for trying the crash reporter")
    final Response crashTest(Request request) {
        throw new IllegalStateException("Crash test");
    }
}
