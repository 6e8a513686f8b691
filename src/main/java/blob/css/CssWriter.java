package blob.css;

import blob.css.CssDocument.Section;
import blob.css.CssDocument.StyleRule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes style sheets as {@link CssParser} reads them.
 */
public final class CssWriter {
    private static final String INDENT = "    ";

    public void write(CssDocument document, File file) throws IOException {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            write(document, out);
        }
    }

    public void write(CssDocument document, Writer out) throws IOException {
        for (StyleRule rule : document.rules) {
            if (rule.header != null) out.write("/*" + rule.header + "*/\n");
            if (rule.comment != null) out.write("/* " + rule.comment + " */\n");
            out.write(rule.getSelector() + " {\n");
            writeProperties(rule.body, INDENT, out);
            if (rule.sections != null) {
                for (Section state : rule.sections) {
                    out.write(INDENT + state.name + " {\n");
                    writeProperties(state, INDENT + INDENT, out);
                    out.write(INDENT + "}\n");
                }
            }
            out.write("}\n\n");
        }
        out.flush();
    }

    private static void writeProperties(Section section, String indent, Writer out) throws IOException {
        for (Map.Entry<String, Object> property : section.properties.entrySet()) {
            out.write(indent + property.getKey() + ": " + property.getValue() + ";\n");
        }
    }
}
