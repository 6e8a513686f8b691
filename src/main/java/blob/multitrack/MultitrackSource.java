package blob.multitrack;

import blob.app.AppContext;
import blob.collection.EntryList;
import blob.dsp.Sample;
import blob.entry.Entry;
import blob.items.ListItem;
import blob.property.Property;
import blob.protocol.PowerRate;
import blob.protocol.StatusMessage;
import blob.track.TrackEntry;
import blob.ui.ActionState;
import blob.ui.Widget;
import blob.xi.Seekable;

import java.util.List;

/** A console's recorder: its list of tracks. */
public interface MultitrackSource extends Seekable {
    /** Replaces the list of tracks. */
    void setTracks(List<TrackEntry> entries);

    /** Plays the track at that index of the list. */
    void selectTrack(int index);

    /** Adds tracks at the end of the list. */
    void addTracks(List<TrackEntry> entries);

    String getName();

    /** Takes the recorder's track and play state as the console reports them. */
    void onPowerRate(PowerRate powerRate);

    /** Takes the recorder's status: its state, current file and times. */
    void onStatus(StatusMessage status);

    Property<String> getTitle();

    Property<ActionState> getIdleAction();

    Property<ActionState> getPreviousAction();

    Property<ActionState> getNextAction();

    Property<ActionState> getResumeAction();

    Property<ActionState> getPauseAction();

    Property<ActionState> getRecordAction();

    Property<ActionState> getStopAction();

    Property<String> getCurrentTrackName();

    Property<Integer> getSelectedTrack();

    EntryList<? extends ListItem> getTracks();

    Sample[] getSamples();

    /** The recorder's own view; null where it has none. */
    Widget createWidget(AppContext<?> appContext);

    Property<Integer> getTotalTime();

    Property<Integer> getElapsedTime();

    Property<Integer> getRemainingTime();

    boolean hasTracks();

    /** A new entry for the list of tracks. */
    Entry createEntry();

    /** An entry made ready to be added to the list of tracks. */
    Entry prepareEntry(Entry entry);

    /** The position can be set while the recorder has tracks. */
    @Override
    default boolean isEnabled() {
        return hasTracks();
    }

    /** Sets the elapsed time with the recorder as its source, as a user's change for the driver to send. */
    @Override
    default void setValue(int position) {
        getElapsedTime().set(position, this);
    }
}
