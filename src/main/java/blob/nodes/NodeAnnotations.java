package blob.nodes;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks what the values of nodes mean. */
public final class NodeAnnotations {
    private NodeAnnotations() {
    }

    /** A bank's index plus one, or 0 for the bank that the bank selector picks. */
    @Documented
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface BankIndex {
    }
}
