package blob.params;

import blob.choice.ChoiceOption;
import blob.choice.ChoiceParam;
import blob.control.ControlGroup;
import blob.param.OptionParam;
import blob.param.Param;
import blob.property.ValueListener;

import java.util.function.Function;

/**
 * One value of a channel's processing under its key; a module reads it as a switch, a number, a
 * range or a choice, each a view that sets the cell and follows it.
 */
public final class ParamCell extends Param<Float> {
    public ParamCell(ControlGroup group, String path, float value) {
        super(value, null);
        name = path;
    }

    public Param<Boolean> switchParam(String label) {
        return new View<>(null, v -> v != 0, v -> v ? 1f : 0f);
    }

    public Param<Float> floatParam(String label, float min, float max, float step, boolean log, String unit,
            int decimals, float offset) {
        OptionParam range = new OptionParam(min, max, Math.round((max - min) / step));
        range.name = label;
        return rangeParam(range);
    }

    /** The cell (0 to 1, as the console carries it) as a value from the range's min to its max. */
    public Param<Float> rangeParam(OptionParam range) {
        float span = range.max == range.min ? 1f : range.max - range.min;
        return new View<>(range, v -> range.min + v * span, v -> (v - range.min) / span);
    }

    public Param<Integer> choiceParam(String title) {
        return new View<>(new ChoiceParam(title, new ChoiceOption[0]), Math::round, v -> (float) v);
    }

    /** The cell as a choice of the given options, valued first, first + 1 and on. */
    public Param<Integer> choiceParam(String title, String[] labels, int first) {
        ChoiceOption[] options = new ChoiceOption[labels.length];
        for (int i = 0; i < labels.length; i++)
            options[i] = new ChoiceOption(labels[i], i, first + i);
        return new View<>(new ChoiceParam(title, options), Math::round, v -> (float) v);
    }

    private final class View<T> extends Param<T> implements ValueListener<Float> {
        private final Function<Float, T> read;
        private final Function<T, Float> write;

        /** A view whose default is the cell's default (what a reset goes back to) and whose value is the cell's now. */
        View(OptionParam format, Function<Float, T> read, Function<T, Float> write) {
            super(read.apply(ParamCell.this.defaultValue), format);
            this.read = read;
            this.write = write;
            name = ParamCell.this.name;
            super.set(read.apply(ParamCell.this.get()), null);
            ParamCell.this.addListener(this);
        }

        @Override
        public void set(T value, Object source) {
            ParamCell.this.set(write.apply(value), source);
        }

        @Override
        public void dataChanged(Float data, Object source) {
            super.set(read.apply(data), source);
        }
    }
}
