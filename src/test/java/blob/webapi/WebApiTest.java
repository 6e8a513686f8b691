package blob.webapi;

import blob.aag.MixerDocument;
import blob.aag.MixerEntry;
import blob.abf.MixerView;
import blob.amm.MixerScreen;
import blob.api.Router;
import blob.aew.MixerType;
import blob.app.Application;
import blob.app.RunningApp;
import blob.data.DataContainer;
import blob.stubs.console.AvantisStandIn;
import blob.stubs.console.ConsoleStandIn;
import blob.stubs.console.PathConsoleStandIn;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;

import static blob.app.RunningApp.poll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The web API as the program serves it: its info and document, what it lacks, the open console's values by path
 * (the SQ's and the Wing's keys), their conversions, its mixes and name, leaving it, and the project's IDCAs.
 */
class WebApiTest {
    private static final Application app = RunningApp.start();
    private static final HttpClient http = HttpClient.newHttpClient();

    /** The port the program's web API took (0 in the tests' settings: a free one). */
    private static int port() throws Exception {
        return RunningApp.onGlThread(() -> app.webApi.getPort());
    }

    private static HttpResponse<String> call(String method, String path, String body) throws Exception {
        HttpRequest.BodyPublisher content = body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body);
        return http.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port() + path)).method(method, content).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    /** Whether the condition, asked on the test's thread (the web API's answers may need the render thread), holds within eight seconds. */
    private static boolean within(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(50))
            if (condition.call())
                return true;
        return false;
    }

    /** Opens a listed console of that type on 127.0.0.1 through the trial, and waits until the web API works with it. */
    private static void open(MixerType type, String name) throws Exception {
        MixerEntry entry = new MixerEntry();
        entry.id = type.getId();
        entry.name = name;
        entry.connections.add("127.0.0.1");
        RunningApp.openInTrial(entry);
        assertTrue(poll(() -> app.context.currentPage() instanceof MixerView view && view.getModel() != null));
        assertTrue(within(() -> call("GET", "/app/state", null).body().contains("\"CONNECTED\"")));
    }

    /** Leaves the console by the mixer view's Disconnect (the program starts with the console list again), until the web API has seen it. */
    private static void leave() throws Exception {
        RunningApp.onGlThread(() -> {
            if (app.context.currentPage() instanceof MixerView view)
                view.onMenuAction(36, null);
            app.controller.document.mixerIndex = -1;
            app.controller.document.save();
            return null;
        });
        assertTrue(within(() -> call("GET", "/app/state", null).body().contains("DISCONNECTED")));
    }

    @Test
    void itServesTheProgramsInfoAndDocumentAndAnswersWhatItLacks() throws Exception {
        assertTrue(call("GET", "/info", null).body().contains("\"name\":\"Mixing Station\""));
        String document = call("GET", "/openapi.json", null).body();
        assertTrue(document.contains("Desk Remote") && document.contains("\"/app/idcas/{index}\""));
        assertEquals(404, call("GET", "/nope", null).statusCode());
        assertEquals(409, call("GET", "/console/data/categories", null).statusCode());
    }

    /** A value set by its path reaches the console; one the console changes is pushed to a subscribed websocket. */
    @Test
    void theOpenConsolesValuesAreSetByPathAndPushedToSubscribers() throws Exception {
        try (ConsoleStandIn console = new ConsoleStandIn(2, 1, 6, 0)) {
            open(MixerType.SQ, null);
            assertEquals(200, call("POST", "/console/data/set/24.0.0/val", "{\"value\":0.5}").statusCode());
            assertTrue(poll(() -> Integer.valueOf(16384).equals(console.value("24/0/0"))));

            List<String> pushed = new CopyOnWriteArrayList<>();
            WebSocket socket = subscribe("24.0.0", pushed);
            assertTrue(within(() -> !pushed.isEmpty()));
            console.setValue("24/0/0", 8192);
            assertTrue(within(() -> pushed.stream().anyMatch(m -> m.contains("\"path\":\"/console/data/24.0.0\"") && m.contains("0.25"))));
            socket.sendClose(WebSocket.NORMAL_CLOSURE, "").join();
            leave();
        }
    }

    @Test
    void theMixTargetsAreTheConsolesMixesByName() throws Exception {
        try (ConsoleStandIn console = new ConsoleStandIn(2, 1, 6, 0)) {
            open(MixerType.SQ, "Studio");
            String targets = call("GET", "/console/mixTargets", null).body();
            assertTrue(targets.startsWith("[\"Mix 1\",\"Mix 2\"") && targets.endsWith("\"Mix 12\"]"), targets);
            leave();
        }
    }

    /** The SQ's name and colour keys ("#chName/2/N") are paths too, written with '.' and '#' as %23. */
    @Test
    void theSqsChannelNamesAndColoursAreReachedByPath() throws Exception {
        try (ConsoleStandIn console = new ConsoleStandIn(2, 1, 6, 0)) {
            open(MixerType.SQ, "Studio");
            assertTrue(call("GET", "/console/data/paths/%23chName", null).body().contains("\"#chName.2.47\""));
            assertEquals(200, call("POST", "/console/data/set/%23chName.2.0/val", "{\"value\":\"Kick\"}").statusCode());
            assertTrue(within(() -> "Kick".equals(console.name(2, 0))));
            console.setColour(2, 4, 3);
            assertTrue(within(() -> call("GET", "/console/data/definitions2/%23chCol.2.4", null).body().contains("\"value\":3")));
            leave();
        }
    }

    /** The Wing's keys hold dots: such a key is its own path, for get, set, definitions and the websocket's subscription. */
    @Test
    void aWingPathWithDotsIsReachedByEveryPathRoute() throws Exception {
        try (PathConsoleStandIn console = new PathConsoleStandIn(MixerType.WING, "Wing Compact", "2.1.0")) {
            open(MixerType.WING, "Tour");
            assertTrue(call("GET", "/console/data/definitions/io.in.LCL.1.g", null).body().contains("\"type\":\"Float\""));
            List<String> pushed = new CopyOnWriteArrayList<>();
            WebSocket socket = subscribe("io.in.LCL.1.g", pushed);
            assertTrue(within(() -> !pushed.isEmpty()));
            assertEquals(200, call("POST", "/console/data/set/io.in.LCL.1.g/val", "{\"value\":24}").statusCode());
            assertTrue(within(() -> "24.0".equals(console.value("io.in.LCL.1.g"))));
            assertTrue(call("GET", "/console/data/get/io.in.LCL.1.g/val", null).body().contains("\"value\":24.0"));
            assertTrue(within(() -> pushed.stream().anyMatch(m -> m.contains("/console/data/io.in.LCL.1.g") && m.contains("24.0"))));
            socket.sendClose(WebSocket.NORMAL_CLOSURE, "").join();
            leave();
        }
    }

    /** A ranged value (the Wing's gain, -3 to 45.5 dB) converts in its range, and get / set take the format norm or val. */
    @Test
    void aRangedValueIsConvertedInItsOwnRange() throws Exception {
        try (PathConsoleStandIn console = new PathConsoleStandIn(MixerType.WING, "Wing Compact", "2.1.0")) {
            open(MixerType.WING, "Tour");
            assertEquals("21.25", call("GET", "/convert/io.in.LCL.1.g/ntov/0.5", null).body());
            assertEquals("1.0", call("GET", "/convert/io.in.LCL.1.g/vton/45.5", null).body());
            assertEquals(200, call("POST", "/console/data/set/io.in.LCL.1.g/norm", "{\"value\":1}").statusCode());
            assertTrue(within(() -> "45.5".equals(console.value("io.in.LCL.1.g"))));
            assertTrue(call("GET", "/console/data/get/io.in.LCL.1.g/norm", null).body().contains("\"value\":1.0"));
            // a value without a range is given as it is
            assertEquals("0.5", call("GET", "/convert/fx.1.mdl/vton/0.5", null).body());
            leave();
        }
    }

    /** As the mixer view's Disconnect: from a page open over the mixer view (Routing), back to the console list. */
    @Test
    void disconnectingLeavesWhateverPageIsOpen() throws Exception {
        try (ConsoleStandIn console = new ConsoleStandIn(2, 1, 6, 0)) {
            open(MixerType.SQ, "Studio");
            RunningApp.onGlThread(() -> ((MixerView) app.context.currentPage()).onMenuAction(94, null));
            assertTrue(poll(() -> app.context.currentPage() instanceof blob.act.RoutingPage));
            assertEquals(200, call("POST", "/app/mixers/disconnect", null).statusCode());
            assertTrue(poll(() -> app.context.currentPage() instanceof MixerScreen && app.controller.appContext == null));
            assertTrue(within(() -> call("GET", "/app/state", null).body().contains("DISCONNECTED")));
            leave();
        }
    }

    /** A scene or channel preset whose data holds none is refused, and the last error says so; the console's own scene is recalled. */
    @Test
    void aSceneOrPresetThatCannotBeLoadedIsRefused() throws Exception {
        try (ConsoleStandIn console = new ConsoleStandIn(2, 1, 6, 0)) {
            open(MixerType.SQ, "Studio");
            assertEquals(400, call("POST", "/app/presets/scenes/apply", "{\"data\":{}}").statusCode());
            assertTrue(call("GET", "/app/presets/lastError", null).body().contains("Some values could not be recalled"));
            assertEquals(400, call("POST", "/app/presets/channel/apply", "{\"scope\":1}").statusCode());
            String scene = call("POST", "/app/presets/scenes/create", null).body();
            assertEquals(200, call("POST", "/app/presets/scenes/apply", scene).statusCode());
            leave();
        }
    }

    /** The families whose models keep their own config (GLD, Avantis) are named by the console list's entry. */
    @Test
    void theConsoleInformationNamesEachFamilysConsole() throws Exception {
        try (PathConsoleStandIn gld = new PathConsoleStandIn(MixerType.GLD, null, null);
             AvantisStandIn avantis = new AvantisStandIn("Avantis", new DataContainer(), null)) {
            open(MixerType.GLD, "Hall");
            assertEquals("{\"name\":\"Hall\",\"type\":\"GLD\",\"addresses\":[\"127.0.0.1\"],\"offline\":false}",
                    call("GET", "/console/information", null).body());
            leave();
            open(MixerType.AVANTIS, "Main");
            assertTrue(within(() -> call("GET", "/app/mixers/current", null).body().contains("\"name\":\"Main\",\"type\":\"Avantis\"")));
            // its channels' names and levels are among its paths
            assertTrue(call("GET", "/console/data/categories", null).body().contains("\"Ip\""));
            assertTrue(call("GET", "/console/data/get/Ip.3.name/val", null).body().contains("\"value\":\"Ip 3\""));
            leave();
        }
    }

    /** The IDCAs: added, updated, rearranged and deleted by index, saved with /app/save and read back as the program starts. */
    @Test
    void theIdcasAreKeptAndSavedWithTheProject() throws Exception {
        call("POST", "/app/idcas", "{\"name\":\"Drums\",\"channels\":[0,1]}");
        call("POST", "/app/idcas", "{\"name\":\"Vox\"}");
        call("POST", "/app/idcas/1", "{\"name\":\"Vocals\",\"channels\":[5]}");
        assertEquals("[{\"name\":\"Vocals\",\"channels\":[5]},{\"name\":\"Drums\",\"channels\":[0,1]}]",
                call("POST", "/app/idcas/rearrange", "[1,0]").body());
        assertEquals(400, call("POST", "/app/idcas/rearrange", "[0,0]").statusCode());
        assertEquals(404, call("POST", "/app/idcas/2/delete", null).statusCode());
        call("POST", "/app/idcas/1/delete", null);
        call("POST", "/app/save", null);
        File folder = new File(System.getProperty("user.home"), ".mixingstation");
        assertEquals("[{\"name\":\"Vocals\",\"channels\":[5]}]", Router.JSON.writeValueAsString(MixerDocument.load(folder).idcas));
        call("POST", "/app/idcas/0/delete", null);
        call("POST", "/app/save", null);
    }

    /** A websocket subscribed to the path, that adds the messages it is pushed to the list. */
    private WebSocket subscribe(String path, List<String> pushed) throws Exception {
        WebSocket socket = http.newWebSocketBuilder().buildAsync(URI.create("ws://127.0.0.1:" + port() + "/"),
                new WebSocket.Listener() {
                    @Override
                    public CompletionStage<?> onText(WebSocket ws, CharSequence text, boolean last) {
                        pushed.add(text.toString());
                        ws.request(1);
                        return null;
                    }
                }).join();
        socket.sendText("{\"method\":\"POST\",\"path\":\"/console/data/subscribe\",\"body\":{\"paths\":[\"" + path + "\"]}}", true).join();
        return socket;
    }
}
