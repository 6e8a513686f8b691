/*
 * Edits minimum and maximum values for the first control of an action's first entry, storing them
 * under "minValue" and "maxValue" in the given state. bind checks that a control exists, then on
 * the app dispatcher registers as its listener and refreshes it unless it is locked. When focus is
 * gained, both fields are bound through scales that reuse the control parameter's conversions. If
 * there is no control or no parameter, clicking a field logs a message, and onHide detaches and
 * releases the control only when it was registered.
 */
package blob.panels;

import blob.aee.ActionDef;
import blob.binding.Binding;
import blob.container.AppAccess;
import blob.context.Context;
import blob.keys.Key;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.metrics.Dimens;

public final class RangePanel extends blob.container.Container implements blob.ui.ClickListener, blob.control.ControlListener {
    private final blob.field.LabeledField minField = new blob.field.LabeledField(context, "Minimum value");
    private final blob.field.LabeledField maxField = new blob.field.LabeledField(context, "Maximum value");

    /**
     * The text onClick logs: set when the action has no control or the control has no parameter.
     */
    private String message;
    /**
     * True only when this panel registered on the control, so onHide undoes just that
     * registration.
     */
    private boolean pending;
    private blob.data.DataContainer state;
    private blob.control.Control valueSource;

    public RangePanel(Context x) {
        super(x);
        addChild(minField);
        addChild(maxField);
    }

    public final void bind(ActionDef actionDef, blob.data.DataContainer state) {
        this.state = state;

        blob.controls.ControlList controlList = ((blob.controls.ActionEntry) actionDef.getEntries().get(0)).controls;
        // Without a control, both fields are cleared and wired to log the message on click, and
        // valueSource stays null.
        if (controlList.isEmpty()) {
            message = "Assign an action first";
            minField.setText("");
            maxField.setText("");

            minField.listener = this;
            maxField.listener = this;

            return;
        }
        valueSource = (blob.control.Control) controlList.get(0);
        AppAccess app = new AppAccess(context);
        app.app.dispatcher.execute(() -> {
            // Reset first so that, after the lock check, it reflects whether registration actually
            // happened.
            pending = false;
            if (!valueSource.locked) {
                pending = true;
                valueSource.addListener(this);
                valueSource.refresh();
            }
        });
    }
    @Override
    public final void onHide() {
        super.onHide();
        // Click listeners are cleared on hide, so the fields stop reporting the message.
        minField.listener = null;
        maxField.listener = null;
        // A locked control was never registered, so it is neither detached nor released.
        if (pending) {
            valueSource.removeListener(this);
            valueSource.release();
        }
    }

    @Override
    public final blob.input.InputHandler buildLayout() {
        LayoutBuilder layout = new RowLayout(0, Dimens.padding);
        layout.add(minField);
        layout.add(maxField);
        return layout.build();
    }
    @Override
    public final void onClick(int n) {
        blob.log.Log.log(context, message, 0);
    }
    @Override
    public final void onFocusChanged(boolean b) {
        // Only gaining focus rebinds the fields; losing focus does nothing.
        if (!b) { return; }
        minField.onHide();
        maxField.onHide();
        blob.param.OptionParam param;
        if ((param = valueSource.getParam()) == null) {
            message = "Action has no value";
            minField.listener = this;
            maxField.listener = this;

            return;
        }
        // The minimum defaults to 0 and the maximum to 1, both in the state key and in the scale's
        // default value.
        Binding.BindingEntry
                minEntry = new Binding.BindingEntry<>(
                        new Key("minValue", state, 0f),
                        new FixedValueScale(param, 0f)),
                maxEntry = new Binding.BindingEntry<>(
                        new Key("maxValue", state, 1.0f),
                        new FixedValueScale(param, 1.0f));

        minField.setBinding(minEntry);
        maxField.setBinding(maxEntry);
    }
    @Override
    public final void onValueChanged(Object o, int i, boolean b) {

    }
    @Override
    public final void onRefresh() {

    }

    /**
     * Wraps a parameter and passes conversions, unit and formatting through to it, but reports the
     * fixed offset as its default, so the field's default is 0 or 1 rather than the wrapped
     * parameter's default.
     */
    static final class FixedValueScale extends blob.param.OptionParam {
        private final blob.param.OptionParam inner;
        private final float offset;

        private FixedValueScale(blob.param.OptionParam p, float offset) {
            // Only the name is passed up from the wrapped parameter; every other value is routed
            // to it through the overrides below.
            super(p.name);
            this.inner = p;
            this.offset = offset;
        }
        @Override
        public final float getDefaultValue() {
            return offset;
        }
        @Override
        public final float toNormalized(float v) {
            return inner.toNormalized(v);
        }
        @Override
        public final float fromNormalized(float v) {
            return inner.fromNormalized(v);
        }
        @Override
        public final String getUnit() {
            return inner.getUnit();
        }
        @Override
        public final String format(float n) {
            return inner.format(n);
        }
        @Override
        public final String formatCompact(float n) {
            return inner.formatCompact(n);
        }
    }
}
