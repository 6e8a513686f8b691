package blob.kl;

import java.util.HashMap;
import java.util.Map;

/** The kind of a scene section's entry, by the type code the console gives it; one instance per code. */
public final class Kinds {
    private static final Map<Integer, Kinds> KINDS = new HashMap<>();

    public final int code;

    private Kinds(int code) {
        this.code = code;
    }

    /** The kind of that code. */
    public static synchronized Kinds of(int code) {
        return KINDS.computeIfAbsent(code, Kinds::new);
    }
}
