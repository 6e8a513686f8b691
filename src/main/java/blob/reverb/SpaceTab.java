package blob.reverb;

import blob.context.Context;
import blob.knob.ArcKnob;
import blob.knob.Knob;

/** The reverb editor's Space tab: the reflection model, the early reflections and the late and sub levels. */
public final class SpaceTab extends KnobTab {
    public final Knob reflectionModel = model();
    public final ArcKnob erDirSnd = knob(), erSt = knob(), erWidth = knob(), erLen = knob(), erLvl = knob(), lateLvl = knob(), subLvl = knob();

    public SpaceTab(Context context) {
        super(context);
    }

    /** The reflection model's knob, the tab's first. */
    private Knob model() {
        Knob knob = new Knob(context);
        addChild(knob);
        return knob;
    }
}
