package blob.mixer;

import java.util.ArrayList;
import java.util.List;

/** Names to choose from, each once, in the order they came. */
public final class NameStore {
    private final List<String> names = new ArrayList<>();

    public void add(String name) {
        if (name != null && !name.isEmpty() && !names.contains(name))
            names.add(name);
    }

    public List<String> getNames() {
        return names;
    }
}
