package blob.field;

import blob.binding.Binding;
import blob.container.Container;
import blob.context.Context;
import blob.dialog.InputDialog;
import blob.factory.PropertyFactory;
import blob.input.InputHandler;
import blob.label.Label;
import blob.layout.RowLayout;
import blob.property.Property;
import blob.ui.ClickListener;

/**
 * A text field under a label. Bound to an entry (see {@link #setBinding}) it shows the entry's value in
 * its scale and sets it from the number typed; while it has a listener a touch goes to the listener instead.
 */
public final class LabeledField extends Container {
    private final Label label;
    private final InputDialog input;
    private final Property<String> text = PropertyFactory.create("");
    public ClickListener listener;
    private Binding.BindingEntry<Float> binding;

    public LabeledField(Context context, String title) {
        super(context);
        label = new Label(context, title);
        input = new InputDialog(context, title);
        input.bind(text);
        addChild(label);
        addChild(input);
        text.addListener((typed, source) -> {
            if (binding == null || source == this)
                return;
            try {
                binding.value.set(binding.param.toNormalized(Float.parseFloat(typed.trim())), this);
            } catch (NumberFormatException e) {
                show();
            }
        });
    }

    public void setText(String value) {
        text.set(value, this);
    }

    /** Shows the entry's value (a position from 0 to 1) in its scale and sets it from what is typed. */
    @SuppressWarnings("unchecked")
    public void setBinding(Binding.BindingEntry<?> entry) {
        binding = (Binding.BindingEntry<Float>) entry;
        listener = null;
        show();
    }

    private void show() {
        float value = binding.param.fromNormalized(binding.value.get());
        setText(binding.param.format(value) + binding.param.getUnit());
    }

    @Override
    public void onHide() {
        binding = null;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (listener != null && isVisible() && containsPoint(screenX, screenY)) {
            listener.onClick(0);
            return true;
        }
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public InputHandler buildLayout() {
        RowLayout row = new RowLayout(0, blob.metrics.Dimens.margin);
        row.add(label);
        row.add(input);
        return row.build();
    }
}
