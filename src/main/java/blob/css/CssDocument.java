package blob.css;

import blob.color.Color;
import blob.cssvalue.ColorValue;
import blob.data.FormatException;

import blob.aqx.FloatParameter;
import blob.aqx.Parameter;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A style sheet. A rule's selector is a list of class names separated by spaces ("popup menu-item
 * enabled"); an element with those classes takes the properties of every rule whose classes it
 * has, the rules with more classes over those with fewer, later rules over earlier ones.
 */
public final class CssDocument {
    public final List<StyleRule> rules = new ArrayList<>();

    /** How many edits were applied (see {@link #apply()}). */
    public int version;

    /** The CSS text the document was parsed from; null for a document built in code. */
    public String text;

    private final Map<String, StyleRule> resolved = new HashMap<>();

    /**
     * The style of an element with the given classes, merged from all rules that apply to it.
     * Never null; the result is kept until {@link #reset()}.
     */
    public StyleRule find(String selector) {
        String[] classes = split(selector);
        String key = key(classes);
        StyleRule rule = resolved.get(key);
        if (rule == null) {
            rule = resolve(classes);
            resolved.put(key, rule);
        }
        return rule;
    }

    /** Same as {@link #find(String)}. */
    /** The same as {@link #find}. */
    public StyleRule findRule(String selector) {
        return find(selector);
    }

    public StyleRule getRule(String selector) {
        return find(selector);
    }

    /** The properties of {@link #find(String)}. */
    public Section getSection(String selector) {
        return find(selector).body;
    }

    /** Same as {@link #getSection(String)}. */
    public Section section(String selector) {
        return getSection(selector);
    }

    /**
     * The document's own rule with exactly these classes, added empty when there is none; for
     * changing the document.
     */
    public StyleRule rule(String selector) {
        reset();
        String[] classes = split(selector);
        String key = key(classes);
        for (StyleRule rule : rules) {
            if (key(rule.parts).equals(key)) return rule;
        }
        StyleRule rule = new StyleRule(classes);
        rules.add(rule);
        return rule;
    }

    /** The document's own rule of that selector, for the theme editor (as {@link #rule}). */
    public StyleRule getData(String selector) {
        return rule(selector);
    }

    /** Applies the document as the program's theme, when it is the program's style sheet. */
    public void apply() {
        version++;
        reset();
        if (blob.ui.Widget.palette.skin == this) blob.ui.Widget.palette.applySkin(this);
    }

    /** Reads colour text of every rule again, after an edit; the looked-up styles are forgotten. */
    public void resolve() throws FormatException {
        for (StyleRule rule : rules) {
            rule.body.finish();
            if (rule.sections != null) rule.sections.forEach(Section::finish);
        }
        reset();
    }

    /** Forgets the looked-up styles; call after changing the rules. */
    public void reset() {
        resolved.clear();
    }

    private StyleRule resolve(String[] classes) {
        List<String> have = Arrays.asList(classes);
        List<StyleRule> matching = new ArrayList<>();
        for (StyleRule rule : rules) {
            if (have.containsAll(Arrays.asList(rule.parts))) matching.add(rule);
        }
        // a stable sort: equal class counts stay in document order
        matching.sort(Comparator.comparingInt(rule -> rule.parts.length));
        StyleRule result = new StyleRule(classes);
        for (StyleRule rule : matching) {
            result.merge(rule);
        }
        return result;
    }

    /** The class names of a selector; a leading dot on a name is dropped. */
    static String[] split(String selector) {
        List<String> parts = new ArrayList<>();
        for (String part : selector.trim().split("[\\s.]+")) {
            if (!part.isEmpty()) parts.add(part);
        }
        return parts.toArray(new String[0]);
    }

    /** The same key for the same classes in any order. */
    static String key(String[] classes) {
        String[] sorted = classes.clone();
        Arrays.sort(sorted);
        return String.join(" ", sorted);
    }

    /**
     * A rule: the classes of its selector, its properties and its nested state sections.
     */
    public static final class StyleRule {
        /** The class names of the selector, in written order. */
        public final String[] parts;

        /** The rule's properties; {@link #base} and {@link #section} are the same section. */
        public final Section body;
        public final Section base;
        public final Section section;
        /** The same section as {@link #body}: the properties in no particular state. */
        public final Section defaultSection;

        /** The map of {@link #body}. */
        public final Map<String, Object> properties;

        /** Nested sections such as ":hover", or null when the rule has none. */
        public List<Section> sections;

        /** The comment that opens the text, kept on its first rule (a theme's meta data). */
        public String header;

        /** The comment before the rule, when the parser keeps comments. */
        public String comment;

        /** A rule for the given class names; a name may hold several, separated by spaces. */
        public StyleRule(String... parts) {
            this.parts = split(String.join(" ", parts));
            body = base = section = defaultSection = new Section(null);
            properties = body.properties;
        }

        /** The class names separated by spaces. */
        public String getSelector() {
            return String.join(" ", parts);
        }

        public boolean hasClass(String name) {
            return Arrays.asList(parts).contains(name);
        }

        /**
         * The properties in the given state (":hover"): the nested section of that name over the
         * body, or the body when the rule has no such section.
         */
        public Section state(String name) {
            Section state = nested(name);
            if (state == null) return body;
            Section merged = body.copy();
            merged.merge(state);
            return merged;
        }

        /** The colour of a body property, or null. */
        public Color getColor(String key) {
            return body.color(key);
        }

        /** Same as {@link #getColor(String)}. */
        public Color get(String key) {
            return getColor(key);
        }

        /** Puts the other rule's properties and sections over these. */
        void merge(StyleRule other) {
            body.merge(other.body);
            if (other.sections == null) return;
            for (Section state : other.sections) {
                stateSection(state.name).merge(state);
            }
        }

        /** The nested section of that name, added empty when the rule has none. */
        Section stateSection(String name) {
            Section state = nested(name);
            if (state == null) {
                if (sections == null) sections = new ArrayList<>();
                state = new Section(name);
                sections.add(state);
            }
            return state;
        }

        private Section nested(String name) {
            if (sections == null) return null;
            for (Section state : sections) {
                if (state.name.equals(name)) return state;
            }
            return null;
        }
    }

    /**
     * Properties by name. A value is a {@link ColorValue} or text; text like "12px" reads as a
     * number.
     */
    public static final class Section {
        /** The state name of a nested section; null for a rule's body. */
        public final String name;

        public final Map<String, Object> properties = new LinkedHashMap<>();

        Section(String name) {
            this.name = name;
        }

        /**
         * The properties as the theme editor's parameters, a view: a colour as it is, a number as a
         * {@link FloatParameter}; other text is left out.
         */
        public final Map<String, Parameter> parameters = new AbstractMap<String, Parameter>() {
            @Override
            public Set<Map.Entry<String, Parameter>> entrySet() {
                Map<String, Parameter> view = new LinkedHashMap<>();
                for (Map.Entry<String, Object> entry : properties.entrySet()) {
                    Object value = entry.getValue();
                    Parameter parameter = value instanceof Parameter ? (Parameter) value
                            : FloatParameter.parse(value.toString());
                    if (parameter != null) view.put(entry.getKey(), parameter);
                }
                return view.entrySet();
            }
        };

        /** Sets a property to the parameter: a colour as it is, anything else as its CSS text. */
        public void put(String key, Parameter value) {
            properties.put(key, value instanceof ColorValue ? value : value.toString());
        }

        public Section copy() {
            Section copy = new Section(name);
            copy.properties.putAll(properties);
            return copy;
        }

        /** Puts the other section's properties over these. */
        public void merge(Section other) {
            properties.putAll(other.properties);
        }

        /** Turns colour text into colour values; other text stays. */
        public void finish() {
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                if (!(entry.getValue() instanceof String)) continue;
                try {
                    ColorValue color = ColorValue.parse((String) entry.getValue());
                    if (color != null) entry.setValue(color);
                } catch (FormatException e) {
                    // not a colour after all: stays text
                }
            }
        }

        /** The value as CSS text, or null when the property is missing. */
        public String getString(String key) {
            Object value = properties.get(key);
            return value == null ? null : value.toString();
        }

        /** Same as {@link #getString(String)}. */
        public String get(String key) {
            return getString(key);
        }

        /** Same as {@link #getString(String)}. */
        public String getValue(String key) {
            return getString(key);
        }

        /** Same as {@link #getString(String)}. */
        public String property(String key) {
            return getString(key);
        }

        /** The value as a number, with or without "px"; 0 when the property is missing. */
        public float getFloat(String key) {
            Object value = properties.get(key);
            if (value == null) return 0;
            if (value instanceof Number) return ((Number) value).floatValue();
            String text = value.toString().trim();
            if (text.endsWith("px")) text = text.substring(0, text.length() - 2).trim();
            return Float.parseFloat(text);
        }

        /** The colour of a property, or null when it is missing or no colour. */
        public Color color(String key) {
            Object value = properties.get(key);
            return value instanceof ColorValue ? ((ColorValue) value).color : null;
        }
    }
}
