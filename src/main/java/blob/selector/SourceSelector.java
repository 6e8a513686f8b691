package blob.selector;

import blob.analyzer.RtaSettings;
import blob.app.AppContext;
import blob.context.Context;
import blob.form.ChoiceButton;
import blob.property.Property;

/** Picks what the console's RTA analyses: its sources by name (RtaSettings.SOURCES), each standing for its number. */
public final class SourceSelector extends ChoiceButton {
    public SourceSelector(Context context) {
        super(context);
    }

    public void setLabel(String label) {
        setTitle(label);
    }

    /** Shows and sets the source value of the console's model. */
    public void bind(Property<?> source, AppContext<?> app) {
        Object[] values = new Object[RtaSettings.SOURCES.length];
        for (int i = 0; i < values.length; i++)
            values[i] = i;
        setChoices(RtaSettings.SOURCES, values);
        select(source);
    }
}
