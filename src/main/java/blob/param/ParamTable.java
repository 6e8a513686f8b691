package blob.param;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A model part whose items are kept in named sections, in order (e.g. a console's inputs by source type). */
public class ParamTable {
    private final List<Section> sections = new ArrayList<>();

    /** A section of the items under the name. */
    protected Section createSection(List<?> items, String name) {
        return new Section(name, items);
    }

    /** Adds a section after the others, or before them when first. */
    protected void addSection(Section section, boolean first) {
        sections.add(first ? 0 : sections.size(), section);
    }

    public List<Section> getSections() {
        return Collections.unmodifiableList(sections);
    }

    /** The section under the name, or null. */
    public Section getSection(String name) {
        for (Section section : sections)
            if (section.name.equals(name))
                return section;
        return null;
    }

    /** Named items of a table. */
    public static final class Section {
        public final String name;
        public final List<?> items;

        public Section(String name, List<?> items) {
            this.name = name;
            this.items = items;
        }
    }
}
