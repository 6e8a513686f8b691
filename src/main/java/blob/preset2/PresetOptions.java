/*
 * Holds four boolean visibility flags for the preset display. Each flag is a parameter built from
 * one directional path of the source and registered with the context's control group.
 */
package blob.preset2;

import blob.app.AppContext;
import blob.control.ControlGroup;
import blob.param.BoolParam;
import blob.sq.PathSource;
import blob.property.Property;

public final class PresetOptions {

    public Property<Boolean> preampVisible;
    public Property<Boolean> nameVisible;
    public Property<Boolean> colorVisible;
    public Property<Boolean> hpfVisible;

    public PresetOptions(AppContext<?> context, PathSource paths) {
        final ControlGroup group = context.getControls();

        // Each flag is created with initial value 0 and is registered with the group straight
        // after it is built.
        preampVisible = new BoolParam(group, paths.pathLeft(), 0);
        group.register(preampVisible);

        nameVisible = new BoolParam(group, paths.pathRight(), 0);
        group.register(nameVisible);

        colorVisible = new BoolParam(group, paths.pathUp(), 0);
        group.register(colorVisible);

        hpfVisible = new BoolParam(group, paths.pathDown(), 0);
        group.register(hpfVisible);
    }

}
