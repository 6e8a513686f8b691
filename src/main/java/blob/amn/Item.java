package blob.amn;

/** An entry of a {@link LazyArray}. */
public interface Item {
}
