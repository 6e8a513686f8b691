package blob.webapi;

import blob.aag.MixerEntry;
import blob.abf.MixerView;
import blob.aew.MixerType;
import blob.app.Application;
import blob.app.RunningApp;
import blob.stubs.console.ConsoleStandIn;
import org.junit.jupiter.api.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;

import static blob.app.RunningApp.poll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The web API as the program serves it: its info and document, what it lacks, and the open console's values by path. */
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
            MixerEntry entry = new MixerEntry();
            entry.id = MixerType.SQ.getId();
            entry.connections.add("127.0.0.1");
            RunningApp.openInTrial(entry);
            assertTrue(poll(() -> app.context.currentPage() instanceof MixerView view && view.getModel() != null));

            assertEquals(200, call("POST", "/console/data/set/24.0.0/val", "{\"value\":0.5}").statusCode());
            assertTrue(poll(() -> Integer.valueOf(16384).equals(console.value("24/0/0"))));

            List<String> pushed = new CopyOnWriteArrayList<>();
            WebSocket socket = http.newWebSocketBuilder().buildAsync(URI.create("ws://127.0.0.1:" + port() + "/"),
                    new WebSocket.Listener() {
                        @Override
                        public CompletionStage<?> onText(WebSocket ws, CharSequence text, boolean last) {
                            pushed.add(text.toString());
                            ws.request(1);
                            return null;
                        }
                    }).join();
            socket.sendText("{\"method\":\"POST\",\"path\":\"/console/data/subscribe\",\"body\":{\"paths\":[\"24.0.0\"]}}", true).join();
            assertTrue(poll(() -> !pushed.isEmpty()));
            console.setValue("24/0/0", 8192);
            assertTrue(poll(() -> pushed.stream().anyMatch(m -> m.contains("\"path\":\"/console/data/24.0.0\"") && m.contains("0.25"))));
            socket.sendClose(WebSocket.NORMAL_CLOSURE, "").join();
            RunningApp.onGlThread(() -> {
                ((MixerView) app.context.currentPage()).onMenuAction(36, null);
                app.controller.document.mixerIndex = -1;
                app.controller.document.save();
                return null;
            });
        }
    }
}
