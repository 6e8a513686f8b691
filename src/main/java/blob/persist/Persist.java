package blob.persist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that blob.data.DataEncoder writes and blob.data.DataBinder reads back.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Persist {
    /** The field's key in the data; the field's name when empty. */
    String value() default "";

    /** Same as {@link #value()}, for the files that name the key so. */
    String key() default "";

    /** 0 for a field that is always stored; above 0 for bulky state that only a full encode or bind handles. */
    int level() default 0;

    /** Fields are handled in ascending order, equal orders in declaration order. */
    int order() default 0;
}
