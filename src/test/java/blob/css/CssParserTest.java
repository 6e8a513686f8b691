package blob.css;

import blob.color.Color;
import blob.cssvalue.ColorValue;
import blob.data.DataBinder;
import blob.data.DataContainer;
import blob.data.DataEncoder;
import blob.data.FormatException;
import blob.data.JsonCodec;
import blob.persist.Persist;
import org.junit.jupiter.api.Test;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class CssParserTest {
    private static final String CSS = "/* {\"name\":\"Test\"} */\n"
            + "popup { background-color: #102030; border-width: 2px; }\n"
            + "/* menu entries */\n"
            + ".popup .menu-item {\n"
            + "    color: rgb(255, 0, 128);\n"
            + "    border-radius: 1.5;\n"
            + "    :hover { color: rgba(0, 0, 255, 0.5); }\n"
            + "}\n"
            + "popup menu-item enabled { color: #ffffff80 }\n"
            + "popup { border-width: 3px }\n";

    private static CssDocument parse(String css) throws FormatException {
        CssParser parser = new CssParser();
        parser.keepComments = true;
        return parser.parse(css);
    }

    @Test
    void looksUpColoursAndNumbersBySelector() throws FormatException {
        CssDocument doc = parse(CSS);
        assertEquals(3, doc.rules.size(), "the second popup rule merges into the first");
        assertEquals("{\"name\":\"Test\"}", doc.rules.get(0).header);
        assertEquals("menu entries|popup menu-item", doc.rules.get(1).comment + "|" + doc.rules.get(1).getSelector());

        Color background = doc.getRule("popup").getColor("background-color");
        assertArrayEquals(new int[] {0x10, 0x20, 0x30}, new int[] {background.red(), background.green(), background.blue()});
        assertEquals(3f, doc.getSection("popup").getFloat("border-width"));

        // the most specific rule wins
        CssDocument.StyleRule enabled = doc.find("popup enabled menu-item");
        assertEquals(0x80 / 255f, enabled.getColor("color").a, 0.001f);
        assertEquals(1.5f, enabled.body.getFloat("border-radius"));
        assertEquals("#102030", enabled.body.getString("background-color"), "less specific rules fill in");

        CssDocument.Section hover = doc.find("popup menu-item").state(":hover");
        assertEquals(255, hover.color("color").blue());
        assertEquals(0.5f, hover.color("color").a, 0.01f);
        assertEquals(1.5f, hover.getFloat("border-radius"), "hover falls back to the body");
        assertSame(doc.find("popup menu-item").body, doc.find("popup menu-item").state(":focus"));
    }

    @Test
    void writesWhatItReadsBack() throws Exception {
        CssDocument doc = parse(CSS);
        doc.rule("knob").properties.put("slot-color", new ColorValue(doc.getRule("popup").getColor("background-color")));
        StringWriter out = new StringWriter();
        new CssWriter().write(doc, out);
        CssDocument again = parse(out.toString());
        assertEquals(doc.rules.size(), again.rules.size());
        for (int i = 0; i < doc.rules.size(); i++) {
            CssDocument.StyleRule a = doc.rules.get(i), b = again.rules.get(i);
            assertEquals(a.getSelector() + a.header + a.comment, b.getSelector() + b.header + b.comment);
            assertEquals(a.properties.toString(), b.properties.toString());
            assertEquals(a.state(":hover").properties.toString(), b.state(":hover").properties.toString());
        }
        assertEquals("#102030", again.getSection("knob").getString("slot-color"));
    }

    @Test
    void rejectsBrokenTextUnlessLenient() throws FormatException {
        String broken = "a { color: #12345; width: 4px; }\nb { oops }\nc { width: 1px }";
        assertThrows(FormatException.class, () -> new CssParser().parse(broken));
        assertThrows(FormatException.class, () -> new CssParser().parse("a { color: red"));
        CssParser lenient = new CssParser();
        lenient.lenient = true;
        CssDocument doc = lenient.parse(broken);
        assertNull(doc.getSection("a").getString("color"), "the broken colour is dropped");
        assertEquals(4f, doc.getSection("a").getFloat("width"));
        assertEquals(1f, doc.getSection("c").getFloat("width"));
    }

    static final class Entry {
        @Persist("n") public String name;
        @Persist(key = "v", order = 1) int version;
        @Persist(level = 2) public float[] levels;
        @Persist public final List<Part> parts = new ArrayList<>();
        @Persist public DataContainer extra;
        public String notPersisted = "keep";
    }

    static final class Part {
        @Persist public boolean on;
        @Persist public Thread.State state;
    }

    @Test
    void bindsPersistFieldsThroughJson() throws Exception {
        Entry entry = new Entry();
        entry.name = "Main";
        entry.version = 7;
        entry.levels = new float[] {0.5f, 1f};
        entry.parts.add(new Part());
        entry.parts.get(0).on = true;
        entry.parts.get(0).state = Thread.State.BLOCKED;
        (entry.extra = new DataContainer()).putInt("x", 3);
        entry.notPersisted = "changed";

        String json = new JsonCodec().toJson(DataEncoder.encode(entry, true));
        assertFalse(json.contains("notPersisted"));
        assertFalse(new JsonCodec().toJson(DataEncoder.encode(entry, false)).contains("levels"), "level 2 only when full");

        Entry read = new Entry();
        DataBinder.bind(read, new JsonCodec().parse(json), true);
        assertEquals("Main", read.name);
        assertEquals(7, read.version);
        assertArrayEquals(new float[] {0.5f, 1f}, read.levels);
        assertTrue(read.parts.get(0).on);
        assertEquals(Thread.State.BLOCKED, read.parts.get(0).state);
        assertEquals(3, read.extra.getInt("x", 0));
        assertEquals("keep", read.notPersisted);
        DataContainer wrong = new JsonCodec().parse("{\"v\": \"seven\"}");
        assertThrows(FormatException.class, () -> DataBinder.bind(new Entry(), wrong, false));
    }
}
