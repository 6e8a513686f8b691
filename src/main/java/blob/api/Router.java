package blob.api;

import blob.http.Request;
import blob.http.Response;
import blob.http.WebSocketRequest;
import blob.log.Log;
import blob.property.Property;
import blob.property.ValueListener;
import blob.routing.RouteBuilder;
import blob.routing.RouteController;
import blob.websocket.WebSocketHandler;
import blob.websocket.WebSocketSession;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import blob.data.DataContainer;
import blob.data.JsonCodec;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The web API's server: HTTP requests and websocket messages on one port (NanoHTTPD), each answered
 * by the route that matches it. A websocket message is a request as JSON
 * ({@code {"method": "GET", "path": "/app/state", "body": {...}}}); its answer comes back as
 * {@code {"path", "status", "body"}}, and so do the later values of the route's observed property.
 */
public final class Router {
    /** Binds request bodies and writes answers: public fields, unknown fields left out. */
    public static final ObjectMapper JSON = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.PUBLIC_ONLY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .registerModule(new SimpleModule()
                    // the program's data (presets, scenes) as the program's own JSON
                    .addSerializer(DataContainer.class, new JsonSerializer<>() {
                        @Override
                        public void serialize(DataContainer value, JsonGenerator out, SerializerProvider serializers) throws IOException {
                            out.writeRawValue(new JsonCodec().encode(value));
                        }
                    })
                    .addDeserializer(DataContainer.class, new JsonDeserializer<>() {
                        @Override
                        public DataContainer deserialize(JsonParser in, DeserializationContext context) throws IOException {
                            return new JsonCodec().parse(in.readValueAsTree().toString());
                        }
                    }));
    public final RouteController controller = new RouteController();
    public WebSocketHandler listener;
    private final List<Socket> sockets = new ArrayList<>();
    private Server server;

    public void start(InetSocketAddress address) throws IOException {
        server = new Server(address);
        // no read timeout: it would close idle websockets
        server.start(0, true);
    }

    public void stop() {
        if (server != null)
            server.stop();
    }

    /** The port the server listens on (the one it was given, or the one chosen for port 0). */
    public int getPort() {
        return server.getListeningPort();
    }

    /** The address the client reached the server at. */
    public String getServerUrl(Request request) {
        String host = request.headers.get("host");
        return "http://" + (host != null ? host : server.getHostname() + ":" + getPort());
    }

    private final class Server extends NanoWSD {
        Server(InetSocketAddress address) {
            super(address.getHostString(), address.getPort());
        }

        @Override
        protected NanoHTTPD.Response serveHttp(IHTTPSession session) {
            String body = "";
            try {
                String length = session.getHeaders().get("content-length");
                if (length != null) {
                    byte[] bytes = new byte[Integer.parseInt(length)];
                    InputStream in = session.getInputStream();
                    int read = 0;
                    while (read < bytes.length) {
                        int n = in.read(bytes, read, bytes.length - read);
                        if (n < 0) break;
                        read += n;
                    }
                    body = new String(bytes, 0, read, StandardCharsets.UTF_8);
                }
            } catch (IOException | NumberFormatException e) {
                return newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "text/plain", e.getMessage());
            }
            Request request = new Request(session.getMethod().name(), session.getUri(), session.getHeaders(), body);
            blob.http.Response response;
            try {
                response = controller.dispatch(request);
            } catch (RuntimeException | Error e) {
                Log.warn("WebApi", request.path + ": " + e);
                return newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e));
            }
            return newFixedLengthResponse(NanoHTTPD.Response.Status.lookup(response.status), response.contentType, response.body);
        }

        @Override
        protected WebSocket openWebSocket(IHTTPSession handshake) {
            return new Socket(handshake);
        }
    }

    /** An open websocket, and the listeners it keeps on the observed properties of the routes it asked for. */
    private final class Socket extends NanoWSD.WebSocket implements WebSocketSession {
        private final Map<Property<?>, ValueListener<Object>> observing = new HashMap<>();

        Socket(NanoHTTPD.IHTTPSession handshake) {
            super(handshake);
        }

        @Override
        protected void onOpen() {
            synchronized (sockets) {
                sockets.add(this);
            }
            for (RouteBuilder route : controller.routes)
                if (route.broadcast && route.observed != null)
                    observe(route, new WebSocketRequest(this, route.method, route.path, ""));
            if (listener != null)
                listener.onOpen(this);
        }

        @Override
        protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            synchronized (sockets) {
                sockets.remove(this);
            }
            synchronized (observing) {
                observing.forEach((property, l) -> ((Property<Object>) property).removeListener(l));
                observing.clear();
            }
            if (listener != null)
                listener.onClose(this);
        }

        @Override
        protected void onMessage(NanoWSD.WebSocketFrame frame) {
            try {
                JsonNode message = JSON.readTree(frame.getTextPayload());
                JsonNode body = message.get("body");
                String path = message.path("path").asText();
                WebSocketRequest request = new WebSocketRequest(this, message.path("method").asText("GET"), path,
                        body == null ? "" : body.isTextual() ? body.asText() : body.toString());
                answer(path, controller.dispatch(request));
                RouteBuilder route = controller.find(request);
                if (route != null && route.observed != null)
                    observe(route, request);
            } catch (IOException e) {
                send("{\"status\":400,\"body\":{\"error\":\"Not a JSON request\"}}");
            }
        }

        /** Pushes the route's answer each time its property changes. */
        @SuppressWarnings("unchecked")
        private void observe(RouteBuilder route, WebSocketRequest request) {
            ValueListener<Object> push = (value, source) -> answer(request.path, controller.dispatch(request));
            synchronized (observing) {
                if (observing.putIfAbsent(route.observed, push) != null)
                    return;
            }
            ((Property<Object>) route.observed).addListener(push);
        }

        private void answer(String path, blob.http.Response response) {
            ObjectNode out = JSON.createObjectNode();
            out.put("path", path);
            out.put("status", response.status);
            try {
                out.set("body", JSON.readTree(response.body));
            } catch (IOException e) {
                out.put("body", response.body);
            }
            send(out.toString());
        }

        @Override
        public void send(String text) {
            try {
                super.send(text);
            } catch (IOException e) {
                Log.warn("WebApi", "Could not send to a websocket: " + e.getMessage());
            }
        }

        @Override
        public void close() {
            try {
                super.close(NanoWSD.WebSocketFrame.CloseCode.NormalClosure, "", false);
            } catch (IOException ignored) {
            }
        }

        @Override
        protected void onPong(NanoWSD.WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
        }
    }
}
