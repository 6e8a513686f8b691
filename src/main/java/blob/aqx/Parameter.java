package blob.aqx;

import blob.util.Pair;

/**
 * A value of a theme rule's property as the theme editor edits it: a colour, a number, or one made of
 * such parts (its pairs: name and part).
 */
public interface Parameter {
    /** The parts of a composed value, name and part each; none for a plain value. */
    default Pair[] getPairs() {
        return new Pair[0];
    }

    /** Replaces the part at the index of {@link #getPairs()}. */
    default void apply(int index, Parameter value) {
        throw new IllegalStateException("A plain value has no parts");
    }

    Object getValue();

    /** The value as the list shows it. */
    default String describe() {
        return toString();
    }

    Parameter copy();
}
