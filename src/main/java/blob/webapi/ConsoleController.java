package blob.webapi;

import blob.api.ApiDoc;
import blob.entries.ListEntry;
import blob.http.Request;
import blob.http.Response;
import blob.mixes.Mix;
import blob.param.OptionParam;
import blob.param.Param;
import blob.property.Property;
import blob.property.PropertyStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The console's data by path: a path is a value's key in the console model with '.' in place of
 * '/' (e.g. "24.0.0", the first strip's fader; "%23chName.2.0", the first input's name); a key that
 * holds dots is its own path (the Wing's "io.in.LCL.1.g"). Its first part is its category. A value
 * with a range (blob.param.Param) is given and taken in it (format "val") or from 0 to 1 ("norm").
 */
public final class ConsoleController extends BaseController {
    /** The model's key of a path: the path itself where the model holds that key, else the path with '/' for '.'. */
    static String key(PropertyStore properties, String path) {
        return properties.find(path) != null ? path : path.replace('.', '/');
    }

    private static String path(String key) {
        return key.replace('/', '.');
    }

    @SuppressWarnings("unchecked")
    private Property<Object> property(String path) {
        checkConnected();
        Property<Object> property = (Property<Object>) mixer.properties.find(key(mixer.properties, path));
        if (property == null)
            throw new Response.Error(404, "No value at " + path);
        return property;
    }

    @ApiDoc(summary = "The connected console", response = ApiState.MixerInfo.class)
    final Response getInformation(Request request) {
        checkConnected();
        return request.respond().json(ApiState.MixerInfo.of(mixer));
    }

    @ApiDoc(summary = "The console's mix targets (its mixes), by name")
    final Response getMixTargets(Request request) {
        checkConnected();
        List<String> names = new ArrayList<>();
        for (ListEntry<Mix> mix : mixer.mixes)
            names.add(mix.getValue().name);
        return request.respond().json(names);
    }

    @ApiDoc(summary = "The categories of the console's paths")
    final Response getCategories(Request request) {
        checkConnected();
        TreeSet<String> categories = new TreeSet<>();
        for (String key : mixer.properties.keys())
            categories.add(path(key).split("\\.")[0]);
        return request.respond().json(categories);
    }

    @ApiDoc(summary = "All the console's paths")
    final Response getPaths(Request request) {
        return getSubPaths(request, "");
    }

    @ApiDoc(summary = "The console's paths under the given one")
    final Response getSubPaths(Request request, String prefix) {
        checkConnected();
        TreeSet<String> paths = new TreeSet<>();
        for (String key : mixer.properties.keys())
            if (prefix.isEmpty() || path(key).equals(prefix) || path(key).startsWith(prefix + "."))
                paths.add(path(key));
        return request.respond().json(paths);
    }

    @ApiDoc(summary = "Whether the console asks for a login")
    final Response getAuthInfo(Request request) {
        checkConnected();
        return request.respond().json(Map.of("required", false));
    }

    @ApiDoc(summary = "Logs in to the console")
    final Response login(Request request, Map<String, Object> credentials) {
        checkConnected();
        return request.respond().json(Map.of("required", false));
    }

    @ApiDoc(summary = "Converts a normalised (0..1) value of the path to its value")
    final Response normToValue(Request request, String path, Float value) {
        Property<Object> property = property(path);
        OptionParam range = range(property);
        return request.respond().json(convert(property.get(), range == null ? value : range.fromNormalized(value)));
    }

    @ApiDoc(summary = "Converts a value of the path to its normalised (0..1) value")
    final Response valueToNorm(Request request, String path, Float value) {
        OptionParam range = range(property(path));
        return request.respond().json(range == null ? value : range.toNormalized(value));
    }

    /** The range of the value (blob.param.Param's format); null for a value without one. */
    private static OptionParam range(Property<Object> property) {
        return property instanceof Param<?> param ? param.getFormat() : null;
    }

    @ApiDoc(summary = "The definition of the path's value: its type and value")
    final Response getDefinitions(Request request, String path) {
        return request.respond().json(definition(path, property(path)));
    }

    @ApiDoc(summary = "The definition of the path's value, with its current value")
    final Response getDefinitionsV2(Request request, String path) {
        Property<Object> property = property(path);
        Map<String, Object> definition = definition(path, property);
        definition.put("value", property.get());
        return request.respond().json(definition);
    }

    /** The path and the type of its value. */
    private static Map<String, Object> definition(String path, Property<Object> property) {
        Map<String, Object> definition = new LinkedHashMap<>();
        definition.put("path", path);
        definition.put("type", property.get() == null ? "null" : property.get().getClass().getSimpleName());
        return definition;
    }

    @ApiDoc(summary = "The path's value; format 'val' or 'norm'")
    final Response getValue(Request request, String path, String format) {
        Property<Object> property = property(path);
        OptionParam range = range(property);
        Object value = property.get();
        if ("norm".equals(format) && range != null && value instanceof Number n)
            value = range.toNormalized(n.floatValue());
        return request.respond().json(Map.of("path", path, "format", format, "value", value));
    }

    @ApiDoc(summary = "Sets the path's value (body {\"value\": ...}); the console is sent it")
    final Response setValue(Request request, String path, String format, Map<String, Object> body) throws Exception {
        Property<Object> property = property(path);
        if (body == null || !body.containsKey("value"))
            throw new Response.Error(400, "No value in the body");
        Object value = body.get("value");
        OptionParam range = range(property);
        if ("norm".equals(format) && range != null && value instanceof Number n)
            value = range.fromNormalized(n.floatValue());
        Object converted = convert(property.get(), value);
        onRenderThread(() -> property.set(converted, this));
        return getValue(request, path, format);
    }

    /** The value in the type of the path's current value. */
    private static Object convert(Object current, Object value) {
        if (value instanceof Number n) {
            if (current instanceof Integer)
                return Math.round(n.floatValue());
            if (current instanceof Boolean)
                return n.floatValue() >= 0.5f;
            if (current instanceof Float)
                return n.floatValue();
        }
        if (current instanceof Boolean && value instanceof String s)
            return Boolean.parseBoolean(s);
        return value;
    }
}
