/*
 * Stacks a name label above a LevelView in a single column. setValueSource binds the view to a
 * float property and shows the property's param name when there is one. setBounds builds a new
 * column layout on every call and fits both children into the given rectangle.
 */
package blob.levelmeter;

import blob.context.Context;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.param.OptionParam;
import blob.property.Property;
import blob.container.Container;

public final class LevelPanel extends Container {

    private final Label label;
    private final LevelView levelView;

    public LevelPanel(Context context) {
        super(context);

        label = new Label(context, "");
        levelView = new LevelView(context);

        addChild(label);
        addChild(levelView);

        // The panel's initial size is taken from the level view's position.
        bounds.setSize(levelView.getPosition());
    }

    public final void setValueSource(Property<Float> source) {
        levelView.bindValue(source);

        OptionParam param = source.getParam();

        // A property without a param leaves the label at its empty starting text.
        if (param != null) {
            label.setText(param.getName());
        }
    }

    @Override
    public final void setBounds(float x, float y, float w, float h) {
        LayoutBuilder layout = new ColumnLayout(0, 0.0f);

        layout.add(label);
        layout.add(levelView);

        layout.build().setBounds(x, y, w, h);
    }
}
