package blob.models;

/** A model of a console family (e.g. the Wing Rack): its name and the number the family's code knows it by. */
public final class ModelVariant {
    public final String name;
    public final int id;

    public ModelVariant(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
