package blob.aqx;

import blob.css.CssDocument;

/**
 * A rule's property that takes a property of the theme's "root" rule, written "root(NAME)": edited
 * globally it changes the root's value, which every rule naming it takes.
 */
public final class GlobalParameter implements Parameter {
    public final String name;
    public final Parameter value;

    public GlobalParameter(String name, Parameter value) {
        this.name = name;
        this.value = value;
    }

    /** Sets the root rule's property to the value. */
    public void applyTo(CssDocument document, Parameter newValue) {
        document.rule("root").body.put(name, newValue);
    }

    @Override
    public Object getValue() {
        return value.getValue();
    }

    @Override
    public String describe() {
        return "root(" + name + ") = " + value.describe();
    }

    @Override
    public Parameter copy() {
        return new GlobalParameter(name, value.copy());
    }

    @Override
    public String toString() {
        return "root(" + name + ")";
    }
}
