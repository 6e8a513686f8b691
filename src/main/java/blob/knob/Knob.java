package blob.knob;

import blob.container.Container;
import blob.context.Context;
import blob.param.OptionParam;
import blob.param.Param;
import blob.property.Property;

/** A knob over a whole-number value: it shows and sets it in steps over the value's range (0 to 127 where it has none). */
public class Knob extends Container {
    private final ArcKnob knob;

    public Knob(Context context) {
        super(context);
        knob = new ArcKnob(context);
        addChild(knob);
    }

    /** The title of a knob that chooses among named options (see {@link #setOptions}); null for none. */
    private String title;
    private blob.buttons.Button choice;

    /** A knob that chooses among named options under a title: a button showing the one chosen, a list on a click. */
    public Knob(Context context, String title) {
        this(context);
        this.title = title;
    }

    /** Binds the index of the chosen option; the button shows "title: option" and opens the list. */
    public void setOptions(Property<Integer> value, String[] options) {
        children.remove(knob);
        if (choice != null)
            children.remove(choice);
        choice = new blob.buttons.Button(context, "");
        addChild(choice);
        final blob.buttons.Button button = choice;
        blob.property.ValueListener<Integer> show = (v, source) -> button.setText(title + ": " + (v != null && v >= 0 && v < options.length ? options[v] : ""));
        show.dataChanged(value.get(), null);
        value.addListener(show);
        choice.listener = id -> new blob.dialogs.ChoiceDialog(context, title, options, index -> value.set(index, this)).show();
        layout();
    }

    /** As {@link #setOptions} with the options' labels. */
    public void setOptionItems(Property<Integer> value, blob.options.Option<?>[] options) {
        String[] labels = new String[options.length];
        for (int i = 0; i < labels.length; i++)
            labels[i] = options[i].label;
        setOptions(value, labels);
    }

    /** Sets the preferred width, at least the option button's. */
    public void setWidth(float width) {
        setPosition(Math.max(width, choice == null ? 0 : choice.getPreferredSize().x), getPosition().y);
    }

    public void bindValue(Property<Integer> value) {
        OptionParam range = value.getParam() != null ? value.getParam() : new OptionParam(0, 127, 127);
        Integer current = value.get();
        Param<Float> mirror = new Param<>(current == null ? 0f : current, range);
        mirror.addListener((v, source) -> {
            if (source != this && v != null && !Integer.valueOf(Math.round(v)).equals(value.get()))
                value.set(Math.round(v), this);
        });
        value.addListener((v, source) -> {
            if (source != this && v != null)
                mirror.set(v.floatValue(), this);
        });
        knob.bindValue(mirror);
    }

    @Override
    protected void layout() {
        knob.setBounds(posX, posY, width, height);
        if (choice != null)
            choice.setBounds(posX, posY, width, height);
    }
}
