package blob.routing;

import blob.api.ApiDoc;
import blob.api.Router;
import blob.handler.Handlers;
import blob.http.Request;
import blob.http.Response;
import blob.property.Property;

import java.io.Serializable;
import java.lang.invoke.MethodType;
import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One route: its method, its path ({@code {regex: name}} captures a part), its handler and, where it
 * observes a property, that property (its changes are pushed to websocket clients: to all of them
 * where broadcast, else to those that asked for the route).
 */
public final class RouteBuilder {
    private static final Pattern CAPTURE = Pattern.compile("\\{(.+?): *(\\w+)}");
    public final String method;
    public String path;
    public Property<?> observed;
    public boolean broadcast;
    Serializable handler;
    private Pattern pattern;
    private final List<String> names = new ArrayList<>();
    private Class<?>[] types;
    private Method target;

    RouteBuilder(String method) {
        this.method = method;
    }

    public RouteBuilder observe(Property<?> property, boolean broadcast) {
        observed = property;
        this.broadcast = broadcast;
        return this;
    }

    public RouteBuilder observe(Property<?> property) {
        return observe(property, false);
    }

    public void handle(Serializable handler) {
        this.handler = handler;
        StringBuilder regex = new StringBuilder();
        Matcher m = CAPTURE.matcher(path);
        int end = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(end, m.start()))).append('(').append(m.group(1)).append(')');
            names.add(m.group(2));
            end = m.end();
        }
        regex.append(Pattern.quote(path.substring(end)));
        pattern = Pattern.compile(regex.toString());
        try {
            Method replace = handler.getClass().getDeclaredMethod("writeReplace");
            replace.setAccessible(true);
            SerializedLambda lambda = (SerializedLambda) replace.invoke(handler);
            ClassLoader loader = getClass().getClassLoader();
            Class<?> owner = Class.forName(lambda.getImplClass().replace('/', '.'), false, loader);
            MethodType type = MethodType.fromMethodDescriptorString(lambda.getImplMethodSignature(), loader);
            target = owner.getDeclaredMethod(lambda.getImplMethodName(), type.parameterArray());
            types = type.parameterArray();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Not a method reference: " + path, e);
        }
    }

    /** The path with each capture shown as {@code {name}}. */
    public String getDisplayPath() {
        return CAPTURE.matcher(path).replaceAll("{$2}");
    }

    public List<String> getCaptureNames() {
        return names;
    }

    /** The handler's documentation, or null. */
    public ApiDoc getDoc() {
        return target.getAnnotation(ApiDoc.class);
    }

    /** The type of the JSON body the handler takes, or null for none. */
    public Class<?> getBodyType() {
        return types.length > names.size() + 1 ? types[types.length - 1] : null;
    }

    /** The path's captures when the request is for this route, else null. */
    List<String> match(Request request) {
        if (!method.equals(request.method))
            return null;
        Matcher m = pattern.matcher(request.path);
        if (!m.matches())
            return null;
        List<String> captures = new ArrayList<>();
        for (int i = 1; i <= m.groupCount(); i++)
            captures.add(m.group(i));
        return captures;
    }

    /** Runs the handler: the captures converted to its parameter types, then the body bound to the last. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    Response run(Request request, List<String> captures) throws Exception {
        Object[] args = new Object[types.length - 1];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = types[i + 1];
            if (i < captures.size())
                args[i] = convert(captures.get(i), type);
            else if (request.body == null || request.body.isBlank())
                args[i] = null;
            else
                try {
                    args[i] = Router.JSON.readValue(request.body, type);
                } catch (com.fasterxml.jackson.core.JacksonException e) {
                    throw new Response.Error(400, "Invalid body: " + e.getOriginalMessage());
                }
        }
        if (handler instanceof Handlers.NoArgHandler h)
            return h.handle(request);
        if (handler instanceof Handlers.OneArgHandler h)
            return h.handle(request, args[0]);
        if (handler instanceof Handlers.TwoArgHandler h)
            return h.handle(request, args[0], args[1]);
        return ((Handlers.ThreeArgHandler) handler).handle(request, args[0], args[1], args[2]);
    }

    private static Object convert(String value, Class<?> type) {
        try {
            if (type == int.class || type == Integer.class)
                return Integer.parseInt(value);
            if (type == float.class || type == Float.class)
                return Float.parseFloat(value);
            if (type == double.class || type == Double.class)
                return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new Response.Error(400, "Not a number: " + value);
        }
        return value;
    }
}
