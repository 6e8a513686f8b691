package blob.webapi;

import blob.api.ApiDoc;
import blob.http.Request;
import blob.http.Response;

import java.io.IOException;
import java.util.Map;

/** RF devices (wireless systems): the search for them ({@link RfSearch}) and the devices added from it. */
public final class RfController extends BaseController {
    private final RfSearch search = new RfSearch();

    @ApiDoc(summary = "The RF device connectors")
    final Response getConnectors(Request request) {
        return request.respond().json(RfSearch.CONNECTORS);
    }

    @ApiDoc(summary = "Starts searching for RF devices (body {\"connector\": \"udp\"}, optional)")
    final Response startSearch(Request request, Map<String, Object> options) throws IOException {
        Object connector = options == null ? null : options.get("connector");
        if (connector != null && RfSearch.CONNECTORS.stream().noneMatch(c -> c.get("id").equals(connector)))
            throw new Response.Error(400, "No RF connector " + connector);
        search.start();
        return request.respond().json(null);
    }

    @ApiDoc(summary = "Stops the RF device search")
    final Response stopSearch(Request request) {
        search.stop();
        return request.respond().json(null);
    }

    @ApiDoc(summary = "The RF devices found")
    final Response getSearchResults(Request request) {
        return request.respond().json(Map.of("searching", search.searching(), "devices", search.results()));
    }

    @ApiDoc(summary = "The RF devices added")
    final Response getDevices(Request request) {
        return request.respond().json(search.devices());
    }

    @ApiDoc(summary = "Adds an RF device the search found (body {\"uid\": n})")
    final Response addDevice(Request request, Map<String, Object> device) {
        Object uid = device == null ? null : device.get("uid");
        if (!(uid instanceof Number n) || !search.add(n.intValue()))
            throw new Response.Error(404, "No RF device found with uid " + uid);
        return request.respond().json(search.devices());
    }

    @ApiDoc(summary = "Removes an RF device")
    final Response removeDevice(Request request, Integer uid) {
        if (!search.remove(uid))
            throw new Response.Error(404, "No RF device added with uid " + uid);
        return request.respond().json(search.devices());
    }

    @Override
    public void close() {
        search.stop();
    }
}
