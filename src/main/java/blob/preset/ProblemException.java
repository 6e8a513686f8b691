package blob.preset;

import java.util.List;

/** The errors and warnings a recall ran into; it carries on past them and reports them all at its end. */
public class ProblemException extends RuntimeException {
    public final List<String> errors;
    public final List<String> warnings;

    public ProblemException(List<String> errors, List<String> warnings) {
        super(String.join("\n", errors));
        this.errors = errors;
        this.warnings = warnings;
    }
}
