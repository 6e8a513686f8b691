package blob.options;

import java.util.ArrayList;
import java.util.List;

/** The entries of a choice, in order, under a title, with the place of the entry chosen at first. */
public final class OptionList<O> {
    public final String title;
    /** The index of the entry chosen at first. */
    public final int defaultIndex;
    public final List<O> options = new ArrayList<>();

    public OptionList(String title, int defaultIndex) {
        this.title = title;
        this.defaultIndex = defaultIndex;
    }
}
