package blob.unit;

import blob.param.OptionParam;

/** The formats of values by their unit. */
public final class Units {
    private Units() {
    }

    /** A plain value from 0 to 1, in hundredths, shown with a suffix. */
    public static final class Suffix extends OptionParam {
        public final String suffix;

        public Suffix(String suffix) {
            super(0f, 1f, 100);
            this.suffix = suffix;
        }
    }
}
