package blob.adz;

import blob.color.Color;
import blob.color.ColorUtil;
import blob.colorpicker.ColorPicker;
import blob.colorpicker.ColorPickerScreen;
import blob.colorpicker.ValueSlider;
import blob.metrics.Dimens;
import blob.ui.Widget;
import blob.widgets.CurveDataWidget;
import blob.context.Context;
import blob.dialog.Dialog;
import blob.dialogs.MessageDialog;
import blob.factory.PropertyFactory;
import blob.property.Property;
import blob.shaders.ShaderException;

/**
 * The colour picker as a dialog over a list of colours: the first one is edited in place; OK keeps
 * the edit (and gives the holder a copy of the colours), Cancel puts the colour back as it was.
 */
public final class ColorEditor extends Dialog {
    private ColorPickerScreen picker;

    public ColorEditor(Context context, ValueHolder holder, Property<Color[]> colors) {
        super(context);
        try {
            picker = new ColorPickerScreen(context);
        } catch (ShaderException e) {
            MessageDialog.showMessage(context, "Error", e.getMessage());
            return;
        }
        picker.bind(PropertyFactory.of(colors.get()[0]), colors);
        // the plane and its bars ask for a size of their own (the hue bar stands beside the plane); the swatches keep theirs
        for (Widget part : picker.children)
            if (part instanceof ValueSlider) part.setSize(Dimens.unit * 15, Dimens.unit * 75);
            else if (!(part instanceof CurveDataWidget))
                part.setSize(Dimens.unit * 75, part instanceof ColorPicker ? Dimens.unit * 75 : Dimens.unit * 10);
        picker.setSize(Dimens.unit * 300, Dimens.unit * 170);
        setContent(picker);
        addCloseListener(accepted -> {
            if (accepted) holder.setValues(ColorUtil.copy(colors.get()));
            else picker.pullColors();
        });
    }

    @Override
    public float prefWidth(float maxWidth) {
        return maxWidth;
    }

    @Override
    public float prefHeight(float width, float maxHeight) {
        return maxHeight;
    }
}
