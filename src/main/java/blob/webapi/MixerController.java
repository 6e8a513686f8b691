package blob.webapi;

import blob.aag.MixerEntry;
import blob.abf.MixerView;
import blob.api.ApiDoc;
import blob.app.MainController;
import blob.clock.Clock;
import blob.context.Context;
import blob.http.Request;
import blob.http.Response;
import blob.page.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The consoles: the saved list, the search, connecting and disconnecting, the state, subscriptions. */
public final class MixerController extends BaseController {
    private final WebApi api;
    private final ApiState apiState;

    public MixerController(WebApi api, ApiState apiState) {
        this.api = api;
        this.apiState = apiState;
    }

    private MainController controller() {
        return (MainController) context.getServices().controller;
    }

    @ApiDoc(summary = "The program's state: connected to a console or not")
    final Response getState(Request request) {
        return request.respond().json(Map.of("state", apiState.state.get()));
    }

    @ApiDoc(summary = "The saved consoles, by index")
    final Response getAvailableMixers(Request request) {
        List<Map<String, Object>> mixers = new ArrayList<>();
        int index = 0;
        for (MixerEntry entry : controller().document.mixers)
            mixers.add(Map.of("index", index++, "name", String.valueOf(entry.name), "type",
                    entry.createConfig().type.getName(), "addresses", entry.connections));
        return request.respond().json(mixers);
    }

    @ApiDoc(summary = "The connected console", response = ApiState.MixerInfo.class)
    final Response getCurrentMixer(Request request) {
        return request.respond().json(apiState.currentMixer.get());
    }

    @ApiDoc(summary = "Searches for consoles of a family (body {\"type\": \"SQ\"})")
    final Response search(Request request, Map<String, Object> body) {
        Object type = body == null ? null : body.get("type");
        if (type == null || !context.getServices().search.search(type.toString()))
            throw new Response.Error(400, "No driver for " + type);
        return request.respond().json(null);
    }

    @ApiDoc(summary = "The consoles the search found")
    final Response getSearchResults(Request request) {
        return request.respond().json(context.getServices().search.results.get());
    }

    @ApiDoc(summary = "Opens a saved console offline (body {\"index\": n})")
    final Response startOffline(Request request, Map<String, Object> body) {
        return open(request, body, true);
    }

    @ApiDoc(summary = "Connects to a saved console (body {\"index\": n})")
    final Response connect(Request request, Map<String, Object> body) {
        return open(request, body, false);
    }

    private Response open(Request request, Map<String, Object> body, boolean offline) {
        if (mixer != null)
            throw new Response.Error(409, "A mixer is connected");
        Object index = body == null ? null : body.get("index");
        List<MixerEntry> entries = new ArrayList<>();
        controller().document.mixers.forEach(entries::add);
        if (!(index instanceof Number n) || n.intValue() < 0 || n.intValue() >= entries.size())
            throw new Response.Error(400, "No saved mixer with index " + index);
        MixerEntry entry = entries.get(n.intValue());
        Clock clock = controller().activeDocument;
        // as its user opens it from the console list: connecting asks for a licence or the trial there, offline opens its setup
        controller().dispatcher.execute(() -> {
            if (clock.display.getContext().currentPage() instanceof blob.amm.MixerScreen list)
                list.handleMixerAction(offline ? 2 : 1, entry);
        });
        return request.respond().json(null);
    }

    @ApiDoc(summary = "Disconnects from the console, from whatever page is open over its mixer view")
    final Response disconnect(Request request) {
        checkConnected();
        Clock clock = controller().activeDocument;
        controller().dispatcher.execute(() -> {
            Context ui = clock.display.getContext();
            // as the mixer view's Disconnect: the pages over it are left, then the view itself
            Page view = ui.findScreen(2);
            if (!(view instanceof MixerView))
                return;
            while (ui.currentPage() != view)
                ui.back();
            ui.back();
        });
        return request.respond().json(null);
    }

    @ApiDoc(summary = "Counts the changes of the console's configuration")
    final Response onConfigChanged(Request request) {
        return request.respond().json(apiState.configChanged.get());
    }

    @ApiDoc(summary = "Subscribes the websocket to the given paths (body {\"paths\": [...]}); their changes are pushed")
    final Response subscribeData(Request request, Map<String, List<String>> body) {
        checkConnected();
        ClientSession session = session(request);
        for (String path : body == null ? List.<String>of() : body.getOrDefault("paths", List.of()))
            session.data.subscribe(path);
        return request.respond().json(null);
    }

    @ApiDoc(summary = "Ends the websocket's subscription to the given paths")
    final Response unsubscribeData(Request request, Map<String, List<String>> body) {
        ClientSession session = session(request);
        for (String path : body == null ? List.<String>of() : body.getOrDefault("paths", List.of()))
            session.data.unsubscribe(path);
        return request.respond().json(null);
    }

    @ApiDoc(summary = "Subscribes the websocket to the strips' meter levels, 0 to 1 (body {\"strips\": [index...], \"interval\": ms}, both optional; every strip, 50 ms)")
    final Response subscribeMetering(Request request, Map<String, Object> body) {
        return meters(request, body, false);
    }

    @ApiDoc(summary = "Subscribes the websocket to the strips' meter levels in dB (body as /console/metering/subscribe)")
    final Response subscribeMetering2(Request request, Map<String, Object> body) {
        return meters(request, body, true);
    }

    @ApiDoc(summary = "Ends the websocket's meter subscription")
    final Response unsubscribeMetering(Request request, Map<String, Object> body) {
        session(request).meters.stop();
        return request.respond().json(null);
    }

    private Response meters(Request request, Map<String, Object> body, boolean db) {
        checkConnected();
        Object strips = body == null ? null : body.get("strips");
        Object interval = body == null ? null : body.get("interval");
        List<Integer> indices = null;
        if (strips instanceof List<?> list) {
            indices = new ArrayList<>();
            for (Object index : list)
                if (index instanceof Number n)
                    indices.add(n.intValue());
        }
        session(request).meters.subscribe(mixer, indices, db, interval instanceof Number n ? n.longValue() : 50);
        return request.respond().json(null);
    }

    private ClientSession session(Request request) {
        ClientSession session = api.sessionFor(request);
        if (session == null)
            throw new Response.Error(400, "Subscriptions are made over the websocket");
        return session;
    }
}
