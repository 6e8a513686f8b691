package blob.dialog;

import blob.context.Context;
import blob.levelmeter.StaticSlider;
import blob.param.Param;

/** A slider over a ranged value under a title; with {@link #onConfirm} OK keeps the value. */
public final class SliderDialog extends Dialog {
    private final StaticSlider slider;

    public SliderDialog(Context context) {
        super(context);
        slider = new StaticSlider(context);
        setContent(slider);
    }

    /** The value the slider moves, in the value's range. */
    public void setModel(Param<Float> model) {
        slider.bindValueWithModel(model, model.getParam());
    }
}
