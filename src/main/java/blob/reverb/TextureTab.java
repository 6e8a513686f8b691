package blob.reverb;

import blob.context.Context;
import blob.knob.ArcKnob;

/** The reverb editor's Texture tab: diffusion and modulation. */
public final class TextureTab extends KnobTab {
    public final ArcKnob impulse = knob(), density = knob(), early = knob(), mid = knob(), late = knob(), modDepth = knob(), modRate = knob();

    public TextureTab(Context context) {
        super(context);
    }
}
