package blob.parampanel;

import blob.choice.ChoiceParam;
import blob.container.Container;
import blob.context.Context;
import blob.control.ValueControl;
import blob.input.InputHandler;
import blob.knob.Knob;
import blob.layout.WeightedLayout;
import blob.param.Param;
import blob.property.Property;
import blob.tree.ParamList;
import blob.tree.ParamRow;
import blob.ui.Widget;

/** The parameters of a list one below the other: a choice as a list under its name, a number as a knob. */
public final class ParamPanel extends Container {
    @SuppressWarnings("unchecked")
    public ParamPanel(Context context, ParamList<?> params) {
        super(context);
        for (ParamRow row : params.getRows()) {
            Param<Object> param = row.getValueParam();
            Widget control;
            if (param.getParam() instanceof ChoiceParam) {
                ChoiceParam choice = (ChoiceParam) param.getParam();
                String[] labels = new String[choice.options.length];
                for (int i = 0; i < labels.length; i++)
                    labels[i] = choice.options[i].label;
                Knob knob = new Knob(context, param.name);
                knob.setOptions((Property<Integer>) (Property<?>) param, labels);
                control = knob;
            } else {
                ValueControl knob = new ValueControl(context, param.name);
                knob.bind(param);
                control = knob;
            }
            addChild(control);
        }
    }

    @Override
    public InputHandler buildLayout() {
        WeightedLayout column = new WeightedLayout(1);
        for (Widget child : children)
            column.add(child, 1f);
        return column.build();
    }
}
