package blob.wingeffects;

import blob.choice.ChoiceOption;
import blob.choice.ChoiceParam;
import blob.equalizer2.Slot;
import blob.param.OptionParam;
import blob.param.Param;
import blob.tree.ParamRow;
import blob.wingfx.FxModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The slot of a Wing FX type: its name and category, shown by the unit's raw values, or by the values
 * the type names (the unit's {@code fx.N.<name>}) where it names them, as the types that an editor
 * edits do.
 */
public abstract class WingEffect extends Slot<FxModule> {
    private final String name, category;
    /** The values and lists the type names, in order; empty for a type shown by the raw values. */
    private final List<ParamRow> named = new ArrayList<>();

    protected WingEffect(FxModule unit, String name, String category) {
        super(unit);
        this.name = name;
        this.category = category;
    }

    @Override
    public void reset() {
        getRows().clear();
        getRows().addAll(named.isEmpty() ? Arrays.asList(effect.units) : named);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCategory() {
        return category;
    }

    /** Names the unit's value {@code fx.N.name}, a number in format, from the format's default. */
    protected final Param<Float> number(String name, OptionParam format) {
        return keep(name, effect.value(name, format.defaultValue, format));
    }

    /** Names the unit's value {@code fx.N.name}, a choice under title among labels (valued 0, 1, ...). */
    protected final Param<Integer> choice(String name, String title, String... labels) {
        return keep(name, effect.value(name, 0, choices(title, labels)));
    }

    /** Names the unit's on/off value {@code fx.N.name}. */
    protected final Param<Boolean> toggle(String name) {
        return keep(name, effect.value(name, false, null));
    }

    /** The format of a choice under title among labels, valued 0, 1, ...; a control shows the title. */
    protected static ChoiceParam choices(String title, String... labels) {
        ChoiceOption[] options = new ChoiceOption[labels.length];
        for (int i = 0; i < labels.length; i++)
            options[i] = new ChoiceOption(labels[i], i, i);
        ChoiceParam format = new ChoiceParam(title, options);
        format.name = title;
        return format;
    }

    /** Keeps row (a value or a list of them) as one of the type's, found by key. */
    protected final <R extends ParamRow> R keep(String key, R row) {
        named.add(row);
        attach(row, key);
        return row;
    }
}
