/*
 * Mirrors a multitrack device's playback and recording state as observable properties and folds it
 * into one value for an action state machine. Incoming onPowerRate, onStatus and onTrackUpdate
 * messages set trackState, playState, selectedTrack, the track name and the three time properties.
 * Changes to trackState, playState and the host's connection state all reach dataChanged, which
 * reruns updateState. updateState combines the three values into nextState, and the state machine
 * built in the constructor is handed nextState so it can update the exposed ActionState
 * properties. The track list keeps each entry's index equal to its list position, and
 * selectedTrack changes made with a non-null source are forwarded to selectTrack.
 */
package blob.multitrack;

import blob.property.Property;
import blob.property.ValueListener;
import blob.collection.EntryList;
import blob.app.AppContext;
import blob.entry.Entry;
import blob.factory.PropertyFactory;
import blob.mapping.EntryMapper;
import blob.protocol.PlaybackStatus;
import blob.protocol.PowerRate;
import blob.protocol.StatusMessage;
import blob.dsp.Sample;
import blob.track.TrackEntry;
import blob.ui.ActionState;
import blob.ui.ActionStateMachine;
import blob.items.ListItem;
import blob.ui.Widget;

import java.util.Iterator;
import java.util.List;

public abstract class AbstractMultitrack implements ValueListener, MultitrackSource {

	/**
	 * Entries in list order. addTracks gives each one an index equal to its position, and
	 * updateState clears the list whenever the connection value is not 2.
	 */
	protected final EntryList<TrackEntry> tracks;
	public final Property<Integer> trackState;
	public final Property<Integer> playState;
	public final Property<Integer> remainingTime;
	public final Property<Integer> elapsedTime;
	public final Property<Integer> totalTime;
	public final Property<Integer> selectedTrack;
	public final Property<String> currentTrackName;
	final Property<ActionState> recordStart;
	final Property<ActionState> recordStop;
	final Property<ActionState> idleState;
	final Property<ActionState> pauseState;
	final Property<ActionState> resumeState;
	/**
	 * The single value fed to the state machine; updateState writes only -1, 0, 1, 2, 3 or 100.
	 */
	private final Property<Integer> nextState;
	private final EntryMapper entryMapper;
	private final TrackHost context;

	public AbstractMultitrack(TrackHost host) {
		this.tracks = new EntryList<>();
		this.trackState = PropertyFactory.of(0);
		this.playState = PropertyFactory.of(0);
		this.remainingTime = PropertyFactory.of(0);
		this.elapsedTime = PropertyFactory.of(0);
		this.totalTime = PropertyFactory.of(0);
		this.selectedTrack = PropertyFactory.of(0);
		this.currentTrackName = PropertyFactory.ofString("");
		this.recordStart = PropertyFactory.of(new ActionState());
		this.recordStop = PropertyFactory.of(new ActionState());
		this.idleState = PropertyFactory.of(new ActionState());
		this.pauseState = PropertyFactory.of(new ActionState());
		this.resumeState = PropertyFactory.of(new ActionState());
		this.nextState = PropertyFactory.of(0);
		this.entryMapper = new EntryMapper(this.tracks);
		this.context = host;
		this.trackState.addListener(this);
		this.playState.addListener(this);
		// Every set of selectedTrack inside this class passes a null source, so only changes made
		// elsewhere with a real source reach selectTrack; selections copied from status messages
		// do not call it again.
		this.selectedTrack.addListener((track, source) -> {
			if (source == null)
				return;
			this.selectTrack(track.intValue());
		});
		// Not kept in a field; it is given this and nextState, and its state-100 branch sets the
		// ActionState properties itself.
		new ActionStateMachine(this, this.nextState) {
			
			@Override
			public final void onStateChanged(Integer state, Object source) {
				// 100 is the recording state
				if (state.intValue() == 100) {
					// The first two actions have no target property. Only recordStart gets true
					// flags and a caption; every other action gets false flags and empty text.
					applyAction(null, new ActionState(false, 5, false, ""), source);
					applyAction(null, new ActionState(false, 6, false, ""), source);
					applyAction(idleState, new ActionState(false, 1, false, ""), source);
					applyAction(recordStart, new ActionState(true, 4, true, "Starting rec.."), source);
					applyAction(recordStop, new ActionState(false, 3, false, ""), source);
					applyAction(resumeState, new ActionState(false, 7, false, ""), source);
					applyAction(pauseState, new ActionState(false, 8, false, ""), source);
					// Returning here keeps the base handling from running for state 100.
					return;
				}
				super.onStateChanged(state, source);
			}

			@Override
			public final void dataChanged(Object state, Object source) {
				// The cast means only Integer values may arrive on this path.
				this.onStateChanged((Integer) state, source);
			}
		};
		// Connection changes reach dataChanged just like trackState and playState changes, so
		// losing the connection reruns updateState.
		host.getConnectionState().addListener(this);
		// Evaluated once at construction so nextState matches the initial zero values and the
		// current connection.
		updateState(null);
	}

	@Override
	public final String getName() {
		return "Multitrack";
	}

	/**
	 * Checks run in priority order: connection 0 gives -1, playValue 3 gives 3, playValue 2 gives
	 * 100, and playValue 1 with trackValue 1 gives 100. playValue 1 with trackValue 2, 3 or 4
	 * gives 0, 1 or 2, and anything else gives -1. For example, connection 2, play 1 and track 3
	 * set nextState to 1, while play 2 gives 100 whatever trackValue is.
	 */
	private void updateState(Object source) {
		int trackValue = trackState.get();
		int playValue = playState.get();
		int connection = context.getConnectionState().get();
		// Runs before the branches, so the list is emptied for connection 0 as well as for any
		// other value than 2.
		if (connection != 2)
			this.tracks.clear();

		if (connection == 0) {
			this.nextState.set(-1, source);
			return;
		}
		if (playValue == 3) {
			this.nextState.set(3, source);
			return;
		}
		if (playValue == 2) {
			this.nextState.set(100, source);
			return;
		}
		if (playValue == 1 && trackValue == 1) {
			this.nextState.set(100, source);
			return;
		}
		if (playValue == 1) {
			switch (trackValue) {
			case 2:
				this.nextState.set(0, source);
				return;
			case 3:
				this.nextState.set(1, source);
				return;
			case 4:
				this.nextState.set(2, source);
				return;
			default:
				this.nextState.set(-1, source);
				return;
			}
		}
		this.nextState.set(-1, source);
	}

	@Override
	public final void onPowerRate(PowerRate powerRate) {
		// Masking keeps the low eight bits as 0 to 255, so a value of -1 becomes 255.
		this.trackState.set(powerRate.power & 255, null);
		this.playState.set(powerRate.rate & 255, null);
	}

	@Override
	public final void onStatus(StatusMessage status) {
		// Compared first so an unchanged status is not set again.
		if (this.trackState.get() != status.status)
			this.trackState.set(status.status, null);

		// fileName must not be null, or equals throws NullPointerException.
		if (!status.fileName.equals(this.currentTrackName.getValue()))
			this.currentTrackName.set(status.fileName, null);

		// Finds the first track whose name equals the file name and copies its position into
		// selectedTrack with a null source; with no match the selection stays as it was.
		for (int index = 0; index < this.tracks.size(); ++index) {
			if (!this.tracks.get(index).name.equals(status.fileName))
				continue;
			else {
				int selected = this.selectedTrack.get();
				if (selected != index)
					this.selectedTrack.set(index, null);

				break;
			}
		}

		// Times are narrowed from long to int, and elapsed is total minus remaining. Total 300 and
		// remaining 120 give elapsed 180, and remainingTime is then recomputed as 300 - 180 = 120.
		this.totalTime.set((int) status.total, null);
		this.elapsedTime.set((int) (status.total - status.remaining), null);
		this.remainingTime.set(this.totalTime.get() - this.elapsedTime.get(), null);
	}

	public final void onTrackUpdate(PlaybackStatus update) {
		// Setting playState also reruns updateState through the listener added in the constructor.
		this.playState.set(update.status, null);
		this.totalTime.set((int) update.total, null);
		this.elapsedTime.set((int) (update.total - update.remaining), null);
		this.remainingTime.set(this.totalTime.get() - this.elapsedTime.get(), null);
	}

	@Override
	public final void addTracks(List<TrackEntry> entries) {
		// Entries are changed in place. Each gets the current list size as its index before being
		// appended, so adding two entries to a list of three numbers them 3 and 4.
		Iterator iterator = entries.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				return;
			}

			TrackEntry entry = (TrackEntry) iterator.next();
			entry.index = this.tracks.size();
			this.tracks.add(entry);
		}

	}

	@Override
	public final void setTracks(List<TrackEntry> entries) {
		// Clearing first makes the indices start again at 0.
		this.tracks.clear();
		addTracks(entries);
	}

	private TrackEntry wrapEntry(TrackEntry entry) {
		return this.entryMapper.map(entry);
	}

	private TrackEntry createDefaultEntry() {
		return EntryMapper.createDefault();
	}

	@Override
	public final Property<String> getTitle() {
		return this.context.getTitle();
	}

	@Override
	public final Property<ActionState> getIdleAction() {
		return this.idleState;
	}

	/**
	 * No previous or next action is offered here; callers get null.
	 */
	@Override
	public final Property<ActionState> getPreviousAction() {
		return null;
	}

	@Override
	public final Property<ActionState> getNextAction() {
		return null;
	}

	@Override
	public final Property<ActionState> getResumeAction() {
		return this.resumeState;
	}

	@Override
	public final Property<ActionState> getPauseAction() {
		return this.pauseState;
	}

	@Override
	public final Property<ActionState> getRecordAction() {
		return this.recordStart;
	}

	@Override
	public final Property<ActionState> getStopAction() {
		return this.recordStop;
	}

	@Override
	public final Property<String> getCurrentTrackName() {
		return this.currentTrackName;
	}

	@Override
	public final Property<Integer> getSelectedTrack() {
		return this.selectedTrack;
	}

	@Override
	public final EntryList<? extends ListItem> getTracks() {
		return this.tracks;
	}

	/**
	 * Returns an empty array rather than null.
	 */
	@Override
	public final Sample[] getSamples() {
		return new Sample[0];
	}

	@Override
	public final Widget createWidget(AppContext<?> appContext) {
		return null;
	}

	@Override
	public final Property<Integer> getTotalTime() {
		return this.totalTime;
	}

	@Override
	public final Property<Integer> getElapsedTime() {
		return this.elapsedTime;
	}

	@Override
	public final Property<Integer> getRemainingTime() {
		return this.remainingTime;
	}

	@Override
	public final boolean hasTracks() {
		return true;
	}

	@Override
	public final Entry createEntry() {
		return this.createDefaultEntry();
	}

	/**
	 * Any entry that is not a TrackEntry makes the cast throw ClassCastException.
	 */
	@Override
	public final Entry prepareEntry(Entry entry) {
		return this.wrapEntry((TrackEntry) entry);
	}

	/**
	 * Shared by the trackState, playState and connection listeners. The value is ignored because
	 * updateState rereads all three.
	 */
	@Override
	public void dataChanged(Object value, Object source) {
		this.updateState(source);
	}

}
