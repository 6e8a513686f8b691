package blob.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Turns containers into JSON text and back.
 */
public final class JsonCodec {
    private static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .serializeSpecialFloatingPointValues()
            .create();

    /** Lays out the text; compact text when null. */
    public Printer printer;

    public String toJson(DataContainer data) {
        StringWriter out = new StringWriter();
        try {
            JsonWriter writer = GSON.newJsonWriter(out);
            if (printer != null) writer.setIndent(printer.indent());
            GSON.toJson(data.values, writer);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    /** Same as {@link #toJson(DataContainer)}. */
    public String encode(DataContainer data) {
        return toJson(data);
    }

    /** Reads a JSON object; anything else fails. */
    public DataContainer parse(Reader in) throws IOException {
        JsonElement element;
        try {
            element = JsonParser.parseReader(in);
        } catch (JsonParseException e) {
            throw new IOException("Bad JSON: " + e.getMessage(), e);
        }
        if (!element.isJsonObject()) throw new IOException("JSON object expected");
        return new DataContainer(element.getAsJsonObject());
    }

    public DataContainer parse(String json) throws IOException {
        return parse(new StringReader(json));
    }

    public DataContainer parse(File file) throws IOException {
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return parse(in);
        }
    }

    /** The layout of JSON text. */
    public interface Printer {
        /** The indent of one nesting level; empty for compact text. */
        String indent();
    }
}
