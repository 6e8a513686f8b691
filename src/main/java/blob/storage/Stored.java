package blob.storage;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field of a console's model kept under a name in its stored state. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Stored {
    /** The key in the stored state; the field's name when empty. */
    String name() default "";

    /** How the field is kept: 0 always, above 0 only in a full store. */
    int mode() default 0;
}
