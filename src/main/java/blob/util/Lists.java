package blob.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Helpers over lists. */
public final class Lists {
    private Lists() {
    }

    /** The items mapped, in order. */
    public static <A, B> List<B> map(List<A> items, Function<? super A, ? extends B> mapping) {
        List<B> mapped = new ArrayList<>(items.size());
        for (A item : items)
            mapped.add(mapping.apply(item));
        return mapped;
    }
}
