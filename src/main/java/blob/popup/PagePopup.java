package blob.popup;

import blob.buttons.Button;
import blob.color.ColorUtil;
import blob.context.Context;
import blob.dialog.Dialog;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.metrics.Dimens;
import blob.property.Property;

/**
 * The choice of a channel's colour: a button for each of the console's colours (the SQ's eight, by
 * their numbers), each in its colour; a click sets the value to that colour's number and closes it.
 */
public final class PagePopup extends Dialog {
    /** The console's colours by number: their names and packed fills. */
    private static final String[] NAMES = {"Off", "Red", "Green", "Yellow", "Blue", "Purple", "Light blue", "White"};
    private static final float[] COLOURS = {ColorUtil.rgb(40, 40, 40), ColorUtil.rgb(200, 30, 30), ColorUtil.rgb(30, 160, 40),
            ColorUtil.rgb(200, 180, 20), ColorUtil.rgb(30, 60, 200), ColorUtil.rgb(150, 40, 170), ColorUtil.rgb(60, 170, 220),
            ColorUtil.rgb(220, 220, 220)};
    private final Button[] choices = new Button[NAMES.length];

    public PagePopup(Context context, Property<Integer> target) {
        super(context);
        for (int i = 0; i < choices.length; i++) {
            final int colour = i;
            choices[i] = new Button(context, NAMES[i]);
            fill(choices[i], i);
            choices[i].setState(target.get() != null && target.get() == i);
            choices[i].listener = id -> {
                target.set(colour, this);
                close();
            };
            addWidget(choices[i]);
        }
        addButton("Cancel", Dialog::close);
    }

    /** Shows a colour's number on the button: its name ("Off" for a number it lacks) on its fill, dark on the light ones. */
    public static void fill(Button button, Integer colour) {
        int index = colour == null || colour < 0 || colour >= NAMES.length ? 0 : colour;
        button.setText(NAMES[index]);
        button.setBackground(COLOURS[index]);
        button.label.setColor(index == 3 || index == 7 ? ColorUtil.rgb(20, 20, 20) : ColorUtil.rgb(255, 255, 255));
    }

    /** The colours stand in two rows of four above the dialog's buttons. */
    @Override
    public void layoutContent(float x, float y, float width, float height) {
        LayoutBuilder rows = new ColumnLayout(0, Dimens.spacing);
        for (int r = 0; r < 2; r++) {
            LayoutBuilder row = new RowLayout(2, Dimens.spacing);
            for (int i = r * 4; i < r * 4 + 4; i++)
                row.add(choices[i]);
            rows.add(row);
        }
        rows.build().place(x, y, width, Dimens.lineHeight * 3.2f);
        super.layoutContent(x, y, width, height);
    }
}
