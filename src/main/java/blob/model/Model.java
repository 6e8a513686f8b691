package blob.model;

/** The data of a console's scenes, as its configuration creates it; each console family has its own. */
public interface Model {
}
