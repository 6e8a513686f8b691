package blob.abf;

import blob.app.AppContext;
import blob.buttons.Button;
import blob.container.Container;
import blob.context.Context;
import blob.control.Control;
import blob.control.ControlListener;
import blob.cs.ChMeters;
import blob.di.Signal;
import blob.dsp.Sample;
import blob.levelmeter.SliderControl;
import blob.levelmeter.StaticSlider;
import blob.list.Item;
import blob.meter.PeakMeter;
import blob.property.Property;
import blob.property.ValueListener;
import blob.ui.Widget;

/**
 * A layout element's view of a resolved control: a slider over the control's value where it has one
 * ({@link Control#parameter}, attached as {@link SliderControl#attach} does), else a button that
 * switches its on/off value ({@link Control#enabledProperty}; a flash's only while pressed), lit while it is on, or
 * the meter of a {@link ChMeters}' channel. It is made anew each time the control
 * refreshes, e.g. once it has picked another channel.
 */
final class ControlView extends Container implements ControlListener {
    private final AppContext<?> model;
    private final Control control;
    private final int index;
    private Widget view;

    ControlView(Context context, AppContext<?> model, Control control, int index) {
        super(context);
        this.model = model;
        this.control = control;
        this.index = index;
        control.addListener(this);
        onRefresh();
    }

    /** Lets go of what the view follows of the control's values (its on/off value, its meter); null for nothing. */
    private Runnable release;

    @Override
    public void onRefresh() {
        if (view != null) {
            children.remove(view);
            view.dispose();
        }
        if (release != null)
            release.run();
        release = null;
        if (control.parameter != null) {
            SliderControl slider = new SliderControl(context, new StaticSlider(context));
            slider.attach(model, new Item<>(index, control));
            view = slider;
        } else if (control instanceof ChMeters && ((ChMeters) control).level != null) {
            Signal level = ((ChMeters) control).level;
            Sample sample = new Sample();
            ValueListener<Float> follow = (value, source) -> sample.set(Signal.toDb(value));
            follow.dataChanged(level.get(), null);
            level.addListener(follow);
            release = () -> level.removeListener(follow);
            PeakMeter meter = new PeakMeter(context, model);
            meter.setSource(sample);
            view = meter;
        } else {
            Button button = control instanceof blob.modifier.Flash ? new FlashButton(context, control) : new Button(context, control.name(), "button");
            // named anew as its channel is
            Property<String> title = model.resolve(control).target.info.nameProperty();
            ValueListener<String> named = (value, source) -> button.setText(control.name());
            title.addListener(named);
            Property<Boolean> on = control.enabledProperty;
            ValueListener<Boolean> lit = (value, source) -> button.setStyle(palette.skin.getRule(Boolean.TRUE.equals(value) ? "button enabled" : "button"));
            if (on != null) {
                if (!(button instanceof FlashButton))
                    button.bindValue(on);
                lit.dataChanged(on.get(), null);
                on.addListener(lit);
            }
            release = () -> {
                title.removeListener(named);
                if (on != null)
                    on.removeListener(lit);
            };
            view = button;
        }
        addChild(view);
        layout();
    }

    @Override
    protected void layout() {
        if (view != null)
            view.setBounds(posX, posY, width, height);
    }

    @Override
    public void onFocusChanged(boolean focused) {
    }

    @Override
    public void onValueChanged(Object value, int index, boolean fromUser) {
    }

    /** A button that holds a flash's value on while it is pressed. */
    private static final class FlashButton extends Button {
        private final Control control;

        FlashButton(Context context, Control control) {
            super(context, control.name(), "button");
            this.control = control;
        }

        @Override
        public boolean onTouchDown(float x, float y, int button) {
            if (control.enabledProperty != null)
                control.enabledProperty.set(true, this);
            return super.onTouchDown(x, y, button);
        }

        @Override
        public void onTouchUp(float x, float y, int button) {
            super.onTouchUp(x, y, button);
            if (control.enabledProperty != null)
                control.enabledProperty.set(false, this);
        }
    }

    /** Lets the control go with the view. */
    @Override
    public void dispose() {
        super.dispose();
        control.removeListener(this);
        if (release != null)
            release.run();
        control.deactivate();
    }
}
