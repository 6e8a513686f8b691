package blob.reverb;

import blob.context.Context;
import blob.knob.ArcKnob;

/** The reverb editor's Home tab: pre-delay, decay, low and high cut. */
public final class HomeTab extends KnobTab {
    public final ArcKnob preDelay = knob(), decay = knob(), lowCut = knob(), highCut = knob();

    public HomeTab(Context context) {
        super(context);
    }
}
