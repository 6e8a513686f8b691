package blob.webapi;

import blob.api.ApiDoc;
import blob.http.Request;
import blob.http.Response;

/** The program's UI: its selected channel, which this program's model does not keep. */
public final class UiController extends BaseController {
    @ApiDoc(summary = "The selected channel")
    final Response getSelectedChannel(Request request) {
        checkConnected();
        throw new Response.Error(501, "The program keeps no selected channel");
    }

    @ApiDoc(summary = "Selects a channel by its name or index")
    final Response selectChannel(Request request, String nameOrIndex) {
        checkConnected();
        throw new Response.Error(501, "The program keeps no selected channel");
    }
}
