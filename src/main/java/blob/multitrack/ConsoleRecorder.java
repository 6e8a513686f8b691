package blob.multitrack;

import blob.property.Property;
import blob.ui.ActionState;

/**
 * The SQ's recorder, its transport worked through console values: "90/0/0" the transport state
 * (1 recording, 2 stopped, 3 playing, 4 paused), "91/0/0" the recorder's mode (1 ready, 2 recording,
 * 3 busy, 0 none), "92/0/0" the position and "93/0/0" the length, in seconds. A transport button's
 * click asks for the state of its action; the console reports the state and position back.
 */
public final class ConsoleRecorder extends AbstractMultitrack {
    public static final int TRANSPORT = 90, MODE = 91, POSITION = 92, LENGTH = 93;

    public ConsoleRecorder(TrackHost host) {
        super(host);
        trackState.name = TRANSPORT + "/0/0";
        playState.name = MODE + "/0/0";
        elapsedTime.name = POSITION + "/0/0";
        totalTime.name = LENGTH + "/0/0";
        onClick(recordStart, 1);
        onClick(recordStop, 2);
        onClick(resumeState, 3);
        onClick(pauseState, 4);
        elapsedTime.addListener((time, source) -> remainingTime.set(totalTime.get() - time, null));
        totalTime.addListener((time, source) -> remainingTime.set(time - elapsedTime.get(), null));
    }

    /** The values the console knows, to be registered with the console's model. */
    public Property<?>[] values() {
        return new Property<?>[] {trackState, playState, elapsedTime, totalTime};
    }

    /** A click (the action set to null by its button) asks the console for that transport state; record while recording stops. */
    private void onClick(Property<ActionState> action, int transport) {
        action.addListener((state, source) -> {
            if (state != null || source == null)
                return;
            boolean recording = trackState.get() == 1 || playState.get() == 2;
            trackState.set(action == recordStart && recording ? 2 : transport, this);
        });
    }

    @Override
    public void selectTrack(int index) {
        if (index >= 0 && index < tracks.size())
            currentTrackName.set(tracks.get(index).name, null);
    }
}
