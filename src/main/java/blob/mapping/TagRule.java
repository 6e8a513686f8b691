package blob.mapping;

/** Says which universal type a converter gives the tagged primitive elements, whose own type is not known. */
public final class TagRule {
    private final int type;

    public TagRule(int type) {
        this.type = type;
    }

    public void applyTo(Converter converter) {
        converter.taggedType = type;
    }
}
