package blob.aqx;

/** A number of a theme rule, written in pixels ("12px"). */
public final class FloatParameter implements Parameter {
    private final float[] values;

    public FloatParameter(float... values) {
        this.values = values.clone();
    }

    /** Reads "12", "12px" or "1.5"; null for text that is no number. */
    public static FloatParameter parse(String text) {
        String t = text.trim();
        if (t.endsWith("px")) t = t.substring(0, t.length() - 2).trim();
        try {
            return new FloatParameter(Float.parseFloat(t));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public float[] getValue() {
        return values.clone();
    }

    @Override
    public Parameter copy() {
        return new FloatParameter(values);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (float v : values) {
            if (text.length() > 0) text.append(' ');
            text.append(v == (int) v ? String.valueOf((int) v) : String.valueOf(v)).append("px");
        }
        return text.toString();
    }
}
