/*
 * Holds a named UI style with a CSS selector and style rules, and converts it to and from a data
 * container. The annotated fields go through DataBinder and DataEncoder. The rules travel as a
 * single CSS text under the "css" key, parsed on read and written with CssWriter on save. addRule
 * builds a new rule from a base rule under extra selectors plus this entry's own selector.
 */
package blob.editor;

import blob.css.CssDocument;
import blob.css.CssDocument.Section;
import blob.css.CssDocument.StyleRule;
import blob.css.CssParser;
import blob.css.CssWriter;
import blob.data.DataBinder;
import blob.data.DataEncoder;
import blob.data.FormatException;
import blob.persist.Persist;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class UiStyleEntry {
    @Persist(value = "uiType") public String uiType;
    @Persist(value = "name") public String name;
    @Persist(value = "cssSel") public String cssSel;

    /**
     * Not annotated, so it is stored only through the "css" text.
     */
    public final List<CssDocument.StyleRule> cssRules = new ArrayList<>();

    public UiStyleEntry() { }
    public UiStyleEntry(String name, String sel) {
        this.name = name;
        this.cssSel = sel;
    }

    public final void readFrom(blob.data.DataContainer data) throws FormatException, IOException {
        DataBinder.bind(this, data, false);
        String css = data.getString("css", "");
        CssDocument doc = new CssParser().parse(css);
        // The parsed rules are appended, so reading twice into one entry duplicates them.
        cssRules.addAll(doc.rules);
    }
    public final blob.data.DataContainer toData() throws IOException {
        blob.data.DataContainer data = DataEncoder.encode(this, false);
        CssWriter writer = new CssWriter();

        CssDocument document;
        (document = new CssDocument()).rules.addAll(cssRules);
        try (StringWriter w = new StringWriter()) {
            writer.write(document, w);
            data.putString("css", w.toString());
        }
        return data;
    }

    public final void addRule(CssDocument.StyleRule base, String... sel) {
        // The entry's own selector is added to the selectors passed in.
        String[] selectors = blob.util.IdUtils.concat(sel, new String[] {
                cssSel
        });
        StyleRule rule = new StyleRule(selectors);
        rule.body.merge(base.body.copy());
        rule.body.finish();

        // The sections list is created only when the base rule has sections, and each copied
        // section is finished before use.
        if (base.sections != null) {
            rule.sections = new ArrayList<>();
            for (Section s : base.sections) {
                Section s1 = s.copy();
                rule.sections.add(s1);
                s1.finish();
            }
        }
        cssRules.add(rule);
    }
}
