package blob.options;

import java.util.ArrayList;
import java.util.List;

/** Options shown together under a title. */
public final class OptionGroup<O> {
    public final String title;
    public final List<O> options = new ArrayList<>();

    public OptionGroup(String title) {
        this.title = title;
    }

    public void add(O option) {
        options.add(option);
    }
}
