package blob.abf;

import blob.aag.MixerEntry;
import blob.aew.MixerType;
import blob.clock.Clock;
import blob.screen.Screen;

/**
 * The screen of an opened console. It shows the console it was opened for; the console's own
 * pages (strips, meters, routing) are added to it as the mixer model and the drivers join. A
 * console that no licence covers runs in the trial, which ends it after ten minutes.
 */
public final class MixerView extends Screen {
    public final MixerEntry mixer;

    public MixerView(Clock clock, MixerEntry mixer) {
        super(clock, 2);
        this.mixer = mixer;
        setTitle(mixer.name != null ? mixer.name : MixerType.forId(mixer.id).getName());
        // however it was opened, a console that no licence covers runs in the trial
        appState.selectType(MixerType.forId(mixer.id));
        if (!appState.isLicensed())
            controller.startTimer();
    }
}
