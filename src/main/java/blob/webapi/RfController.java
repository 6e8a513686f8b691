package blob.webapi;

import blob.api.ApiDoc;
import blob.http.Request;
import blob.http.Response;

import java.util.Map;

/** RF devices (wireless systems): the program has no RF driver. */
public final class RfController extends BaseController {
    private static Response.Error none() {
        return new Response.Error(501, "No RF device driver");
    }

    @ApiDoc(summary = "The RF device connectors")
    final Response getConnectors(Request request) {
        throw none();
    }

    @ApiDoc(summary = "Starts searching for RF devices")
    final Response startSearch(Request request, Map<String, Object> options) {
        throw none();
    }

    @ApiDoc(summary = "Stops the RF device search")
    final Response stopSearch(Request request) {
        throw none();
    }

    @ApiDoc(summary = "The RF devices found")
    final Response getSearchResults(Request request) {
        throw none();
    }

    @ApiDoc(summary = "The RF devices added")
    final Response getDevices(Request request) {
        throw none();
    }

    @ApiDoc(summary = "Adds an RF device")
    final Response addDevice(Request request, Map<String, Object> device) {
        throw none();
    }

    @ApiDoc(summary = "Removes an RF device")
    final Response removeDevice(Request request, Integer uid) {
        throw none();
    }
}
