package blob.entry;

/** An entry that the user adds to one of a console's lists. */
public interface Entry {
}
