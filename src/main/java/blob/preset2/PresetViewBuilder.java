/*
 * Builds a preset section view at index 300. The create() override returns a view that always has
 * a helper, so the base build() always takes its helper branch. buildView() then adds a preset
 * view and a registered show-mode choice parameter.
 */
package blob.preset2;

import blob.mixer.ChannelContext;
import blob.choice.ChoiceOption;
import blob.choice.ChoiceParam;
import blob.param.ParamNode;
import blob.sq.ParamSource;
import blob.view.PresetView;

public final class PresetViewBuilder extends AbstractPresetBuilder<PresetSection, ChannelContext> {

    public PresetViewBuilder(ChannelContext context, ParamSource params) {
        super(context, params, 300);
    }

    private SectionView createSection() {
        final SectionView section = new SectionView(context, index);
        section.helper = new SectionHelper(context, section);
        return section;
    }

    public final SectionView buildView() {
        // The cast holds because the base build() gets its section from the overridden create().
        // Calling super.build() directly keeps this from recursing into the overriding build().
        final SectionView section = (SectionView) super.build();

        section.view = new PresetView(context);

        final ParamNode modeParam;

        modeParam = new ParamNode(group, params.showModePath(), 0, 0, new ChoiceParam("Show Mode", new ChoiceOption[]{
                new ChoiceOption("Scenes", 1, 0),
                new ChoiceOption("Cues", 0, 1)
        }));
        group.register(modeParam);
        section.modeParam = modeParam;

        return section;
    }

    @Override
    public final PresetSection build() {
        return buildView();
    }

    @Override
    protected final PresetSection create() {
        return createSection();
    }
}
