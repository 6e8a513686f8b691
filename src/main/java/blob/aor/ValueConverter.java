package blob.aor;

import blob.aoq.FixedPoint;
import blob.exceptions.BaseException;

/** Turns a value into the number a console's status packet carries. */
public final class ValueConverter {
    private ValueConverter() {
    }

    public static int asInt(Object value) throws BaseException {
        if (value instanceof Float)
            return FixedPoint.fromFloat((Float) value);
        if (value instanceof Number)
            return ((Number) value).intValue();
        if (value instanceof Boolean)
            return (Boolean) value ? 1 : 0;
        throw new BaseException("Not a number: " + value);
    }
}
