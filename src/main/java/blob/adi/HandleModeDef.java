package blob.adi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The handle modes of a selection frame. */
public final class HandleModeDef {
    /**
     * Marks a handle mode: 0 the four corner handles, 1 the bounds split into a 3x3 grid of
     * resize zones, 2 no handles (a drag only moves).
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface Mode {
    }
}
