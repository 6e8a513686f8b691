package blob.css;

import blob.css.CssDocument.Section;
import blob.css.CssDocument.StyleRule;
import blob.cssvalue.ColorValue;
import blob.data.FormatException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads style sheets. A text is a list of rules:
 * <pre>
 * /* comment *&#47;
 * popup menu-item enabled {
 *     background-color: #202020;
 *     border-width: 2px;
 *     :hover {
 *         color: rgba(255, 255, 255, 0.5);
 *     }
 * }
 * </pre>
 * Several texts may be read into one document; a rule whose classes were read before goes over
 * the earlier one.
 */
public final class CssParser {
    /** 0 reads whole texts; 1 stops each text after its first rule (enough for its header). */
    public int mode;

    /** Skips broken declarations and rules instead of failing on them. */
    public boolean lenient;

    /** Keeps the comment before each rule in {@link StyleRule#comment}. */
    public boolean keepComments;

    private final Map<String, StyleRule> rules = new LinkedHashMap<>();
    private final StringBuilder texts = new StringBuilder();

    private String text;
    private int pos;

    /** Reads the text and returns the document of everything read. */
    public CssDocument parse(String css) throws FormatException {
        read(css);
        return toDocument();
    }

    /** Reads the UTF-8 stream and returns the document of everything read. */
    public CssDocument parse(InputStream in) throws FormatException, IOException {
        read(in);
        return toDocument();
    }

    /** Reads the UTF-8 stream to the rules read so far, and closes it. */
    public void read(InputStream in) throws FormatException, IOException {
        try (in) {
            read(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Returns the document of the rules read and starts over. Colour values are checked here; a
     * broken one fails, or is dropped when lenient.
     */
    public CssDocument toDocument() throws FormatException {
        CssDocument document = new CssDocument();
        for (StyleRule rule : rules.values()) {
            check(rule, rule.body);
            rule.body.finish();
            if (rule.sections != null) {
                for (Section state : rule.sections) {
                    check(rule, state);
                    state.finish();
                }
            }
            document.rules.add(rule);
        }
        document.text = texts.toString();
        rules.clear();
        texts.setLength(0);
        return document;
    }

    private void check(StyleRule rule, Section section) throws FormatException {
        for (Iterator<Map.Entry<String, Object>> it = section.properties.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Object> entry = it.next();
            try {
                ColorValue.parse(entry.getValue().toString());
            } catch (FormatException e) {
                if (!lenient) throw new FormatException(rule.getSelector() + " " + entry.getKey() + ": " + e.getMessage(), e);
                it.remove();
            }
        }
    }

    private void read(String css) throws FormatException {
        text = css;
        pos = 0;
        texts.append(css);
        String header = null;
        String comment = null;
        boolean first = true;
        while (true) {
            skipSpace();
            if (pos >= text.length()) break;
            if (text.startsWith("/*", pos)) {
                String c = readComment();
                if (first && header == null && comment == null) {
                    header = c;
                } else if (keepComments) {
                    comment = c;
                }
                continue;
            }

            int start = pos;
            String selector = readSelector();
            if (selector == null) continue;
            StyleRule rule = new StyleRule(selector);
            readBody(rule, rule.body);
            if (!validSelector(selector)) {
                fail(at(start) + "bad selector \"" + selector.trim() + "\"");
                comment = null;
                continue;
            }
            if (first) rule.header = header;
            rule.comment = comment;
            comment = null;
            add(rule);
            first = false;
            if (mode == 1) break;
        }
    }

    private void add(StyleRule rule) {
        String key = CssDocument.key(rule.parts);
        StyleRule earlier = rules.get(key);
        if (earlier == null) {
            rules.put(key, rule);
            return;
        }
        earlier.merge(rule);
        if (earlier.header == null) earlier.header = rule.header;
        if (rule.comment != null) earlier.comment = rule.comment;
    }

    private static boolean validSelector(String selector) {
        return selector.trim().matches("\\.?[A-Za-z0-9_-]+([\\s.]+[A-Za-z0-9_-]+)*");
    }

    /** Reads to the next '{' and past it; null after a stray '}' or ';' that lenient reading skips. */
    private String readSelector() throws FormatException {
        int start = pos;
        while (pos < text.length() && text.charAt(pos) != '{') {
            char c = text.charAt(pos);
            if (c == '}' || c == ';') {
                fail(at(pos) + "'{' expected");
                pos++;
                return null;
            }
            pos++;
        }
        if (pos >= text.length()) {
            fail(at(start) + "'{' expected");
            return null;
        }
        return text.substring(start, pos++);
    }

    /** Reads declarations and, in a rule's body, nested sections up to and past the closing '}'. */
    private void readBody(StyleRule rule, Section section) throws FormatException {
        while (true) {
            skipSpaceAndComments();
            if (pos >= text.length()) {
                fail(at(pos) + "'}' missing");
                return;
            }
            if (text.charAt(pos) == '}') {
                pos++;
                return;
            }
            int start = pos;
            String item = readItem();
            if (pos >= text.length()) continue;
            char end = text.charAt(pos);
            if (end == '{') {
                pos++;
                String name = item.trim();
                if (section != rule.body || name.isEmpty()) {
                    fail(at(start) + "unexpected '{'");
                    readBody(rule, new Section(name));
                    continue;
                }
                readBody(rule, rule.stateSection(name));
                continue;
            }
            if (end == ';') pos++;
            String declaration = item.trim();
            if (declaration.isEmpty()) continue;
            int colon = declaration.indexOf(':');
            String name = colon < 0 ? "" : declaration.substring(0, colon).trim();
            String value = colon < 0 ? "" : declaration.substring(colon + 1).trim();
            if (!name.matches("[A-Za-z0-9_-]+") || value.isEmpty()) {
                fail(at(start) + "bad declaration \"" + declaration + "\"");
                continue;
            }
            section.properties.put(name, value);
        }
    }

    /** Reads up to ';', '{' or '}', leaving out comments and keeping quoted text whole. */
    private String readItem() {
        StringBuilder item = new StringBuilder();
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == ';' || c == '{' || c == '}') break;
            if (text.startsWith("/*", pos)) {
                readComment();
                item.append(' ');
                continue;
            }
            if (c == '"' || c == '\'') {
                int close = text.indexOf(c, pos + 1);
                int end = close < 0 ? text.length() : close + 1;
                item.append(text, pos, end);
                pos = end;
                continue;
            }
            item.append(c);
            pos++;
        }
        return item.toString();
    }

    /** Reads a comment and returns its trimmed text. */
    private String readComment() {
        int close = text.indexOf("*/", pos + 2);
        int end = close < 0 ? text.length() : close;
        String comment = text.substring(pos + 2, end).trim();
        pos = close < 0 ? text.length() : close + 2;
        return comment;
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
    }

    private void skipSpaceAndComments() {
        skipSpace();
        while (text.startsWith("/*", pos)) {
            readComment();
            skipSpace();
        }
    }

    private void fail(String message) throws FormatException {
        if (!lenient) throw new FormatException(message);
    }

    private String at(int offset) {
        int line = 1;
        for (int i = 0; i < offset && i < text.length(); i++) {
            if (text.charAt(i) == '\n') line++;
        }
        return "line " + line + ": ";
    }
}
