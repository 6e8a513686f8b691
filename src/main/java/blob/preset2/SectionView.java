package blob.preset2;

import blob.mixer.ChannelContext;
import blob.param.ParamNode;
import blob.view.PresetView;

/** A preset section as the show's view presents it, with the show's mode: scenes or cues. */
public final class SectionView extends PresetSection {
    public PresetView view;
    public ParamNode modeParam;

    public SectionView(ChannelContext context, int index) {
        super(context, index);
    }
}
