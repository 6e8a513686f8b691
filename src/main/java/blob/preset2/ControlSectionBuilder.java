/*
 * Builds a control section with two properties. Each property is created from a path of the
 * parameter source with initial value 0 and is registered with the context's controls.
 */
package blob.preset2;

import blob.mixer.ChannelContext;
import blob.module.ModuleBase;
import blob.sq.ParamSource;
import blob.sq.PathSource;
import blob.property.Property;

public final class ControlSectionBuilder extends ModuleBase<PresetSection, ChannelContext> {

    private final PathSource params;

    public ControlSectionBuilder(ChannelContext context, ParamSource params) {
        super(context);

        this.params = params;
    }

    public final ControlSection build() {
        final ControlSection section = new ControlSection(context);

        final Property paramFirst, paramSecond;

        // The chained assignment stores the property on the section and also keeps a local
        // reference for registration.
        paramFirst = section.first = context.properties.create(params.firstPath(), 0);
        context.getControls().register(paramFirst);

        paramSecond = section.second = context.properties.create(params.secondPath(), 0);
        context.getControls().register(paramSecond);

        return section;
    }
}
