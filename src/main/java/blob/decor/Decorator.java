package blob.decor;

/** Marks a bound control draws over itself (such as a link or a modulation); a binding without any gives null. */
public interface Decorator {
}
