package blob.abf;

import blob.app.AppContext;
import blob.buttons.Button;
import blob.container.Container;
import blob.context.Context;
import blob.control.Control;
import blob.control.ControlListener;
import blob.levelmeter.SliderControl;
import blob.levelmeter.StaticSlider;
import blob.list.Item;
import blob.ui.Widget;

/**
 * A layout element's view of a resolved control: a slider over the control's value where it has one
 * ({@link Control#parameter}, attached as {@link SliderControl#attach} does), else a button that
 * switches its on/off value ({@link Control#enabledProperty}). It is made anew each time the control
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

    @Override
    public void onRefresh() {
        if (view != null) {
            children.remove(view);
            view.dispose();
        }
        if (control.parameter != null) {
            SliderControl slider = new SliderControl(context, new StaticSlider(context));
            slider.attach(model, new Item<>(index, control));
            view = slider;
        } else {
            Button button = new Button(context, control.name(), "button");
            if (control.enabledProperty != null)
                button.bindValue(control.enabledProperty);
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

    /** Lets the control go with the view. */
    @Override
    public void dispose() {
        super.dispose();
        control.removeListener(this);
        control.deactivate();
    }
}
