/*
 * Builds a preset section for one index. It gets the section from the overridable create(), then
 * registers two parameter nodes under the builder's paths and wires windowed signals over them.
 * When the created section has a helper, the same two nodes also feed that helper, and a third
 * node is bound to it.
 */
package blob.preset2;

import blob.app.AppContext;
import blob.module.ModuleBase;
import blob.param.ParamNode;
import blob.sq.PathSource;
import blob.signal.WindowedSignal;

public class AbstractPresetBuilder<S extends PresetSection, C extends AppContext<?>> extends ModuleBase<S, C> {

    protected final int index;

    protected final PathSource params;

    public AbstractPresetBuilder(C context, PathSource paramRoot, int index) {
        super(context);
        this.params = paramRoot;
        this.index = index;
    }

    /**
     * Subclasses override this so that build() produces their own section type. The helper branch
     * in build() runs only when the returned section has a helper.
     */
    protected S create() {
        return (S) new PresetSection(context, index);
    }

    public S build() {
        final S section = create();

        // each node's lower 16 bits go to the section, the upper 16 bits to the helper
        final ParamNode node1 = new ParamNode(group, params.firstPath(), 0, 3);
        context.getControls().register(node1);
        section.first = new WindowedSignal(node1, 0, 16);

        final ParamNode node2 = new ParamNode(group, params.secondPath(), 0, 3);
        context.getControls().register(node2);
        section.second = new WindowedSignal(node2, 0, 16);

        if (section.helper != null) {
            section.helper.firstHigh = new WindowedSignal(node1, 16, 16);
            section.helper.secondHigh = new WindowedSignal(node2, 16, 16);

            final ParamNode node3 = new ParamNode(group, params.helperPath(), 0, 3);
            group.register(node3);
            section.helper.bind(node3);
        }

        return section;
    }
}
