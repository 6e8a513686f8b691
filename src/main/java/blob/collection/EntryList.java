package blob.collection;

import java.util.ArrayList;

/** The entries of a list, in their order. */
public class EntryList<T> extends ArrayList<T> {
}
