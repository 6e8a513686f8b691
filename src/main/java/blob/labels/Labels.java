package blob.labels;

import blob.choice.LabeledValue;

/** Names of a console's numbered mixes, for picking one. */
public final class Labels {
    private Labels() {
    }

    /** "Mix 1" .. "Mix count", numbered in the radix, standing for 0 .. count - 1. */
    @SuppressWarnings("unchecked")
    public static LabeledValue<String>[] create(int count, int radix) {
        LabeledValue<String>[] labels = new LabeledValue[count];
        for (int i = 0; i < count; i++)
            labels[i] = LabeledValue.of("Mix " + Integer.toString(i + 1, radix), i);
        return labels;
    }
}
