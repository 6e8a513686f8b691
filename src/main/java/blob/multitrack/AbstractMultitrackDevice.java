/*
 * Mirrors a multitrack device whose state machine is driven only by trackState and the host
 * connection. Time, caption and recording flag are taken from status messages. onStatus fills
 * trackState, statusValue, totalTime, elapsedTime and isRecording, while remainingTime and the
 * caption are built from these properties instead of being set. The visible track list combines
 * this object's own entries with the given source's tracks, and each entry created or prepared
 * here is mapped and marked. Record action and selected track are not offered and return null.
 */
package blob.multitrack;

import blob.property.Property;
import blob.property.ValueListener;
import blob.caption.CaptionProperty;
import blob.collection.CombinedEntryList;
import blob.collection.EntryList;
import blob.derived.DerivedProperties;
import blob.entry.Entry;
import blob.factory.PropertyFactory;
import blob.mapping.EntryMapper;
import blob.protocol.PowerRate;
import blob.protocol.StatusMessage;
import blob.track.TrackEntry;
import blob.ui.ActionState;
import blob.ui.ActionStateMachine;
import blob.items.ListItem;

import java.util.Iterator;
import java.util.List;

public abstract class AbstractMultitrackDevice implements ValueListener, MultitrackSource {

	/**
	 * Entries added here. Their index fields count positions within this list only, not within the
	 * combined entries.
	 */
	private final EntryList<TrackEntry> ownEntries;
	protected final EntryList<TrackEntry> entries;
	public final Property<Integer> trackState;
	public final Property<Integer> remainingTime;
	public final Property<Integer> elapsedTime;
	public final Property<Integer> totalTime;
	private final Property<Integer> modeValue;
	private final Property<Integer> statusValue;
	private final Property<Boolean> isRecording;
	private final Property<String> caption;
	private final Property<ActionState> stopAction;
	private final Property<ActionState> idleAction;
	private final Property<ActionState> pauseAction;
	private final Property<ActionState> resumeAction;
	private final Property<Integer> stateMachine;
	private final EntryMapper entryMapper;
	private final TrackHost context;

	public AbstractMultitrackDevice(TrackSource source, TrackHost host) {
		this.ownEntries = new EntryList<>();
		this.trackState = PropertyFactory.of(0);
		this.elapsedTime = PropertyFactory.of(0);
		this.totalTime = PropertyFactory.of(0);
		this.modeValue = PropertyFactory.of(0);
		this.statusValue = PropertyFactory.of(0);
		this.isRecording = PropertyFactory.of(false);
		this.stopAction = PropertyFactory.of(new ActionState());
		this.idleAction = PropertyFactory.of(new ActionState());
		this.pauseAction = PropertyFactory.of(new ActionState());
		this.resumeAction = PropertyFactory.of(new ActionState());
		this.stateMachine = PropertyFactory.of(0);
		this.entryMapper = new EntryMapper(this.ownEntries);
		this.context = host;
		// Built from totalTime and elapsedTime, so onStatus sets only those two and this class
		// never sets remainingTime.
		this.remainingTime = new DerivedProperties.Difference(this.totalTime, this.elapsedTime);
		// Returned by getCurrentTrackName. It is built from statusValue, isRecording and the
		// source, not from the status file name.
		this.caption = new CaptionProperty(this, this.statusValue, this.isRecording, source);
		trackState.addListener(this);
		// Not kept in a field and not overridden; it is handed this and stateMachine.
		new ActionStateMachine(this, this.stateMachine);
		// own entries are listed together with the source's tracks
		this.entries = new CombinedEntryList<>(this.ownEntries, source.getTracks());
		host.getConnectionState().addListener(this);
		// Evaluated once at construction with the current trackState and a null source.
		this.updateState(trackState.get(), null);
	}

	@Override
	public final boolean hasTracks() {
		return true;
	}

	@Override
	public final Property<String> getTitle() {
		return this.context.getTitle();
	}

	@Override
	public final Property<ActionState> getIdleAction() {
		return this.idleAction;
	}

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
		return this.resumeAction;
	}

	@Override
	public final Property<ActionState> getPauseAction() {
		return this.pauseAction;
	}

	/**
	 * No record, previous or next action is offered; callers receive null.
	 */
	@Override
	public final Property<ActionState> getRecordAction() {
		return null;
	}

	@Override
	public final Property<ActionState> getStopAction() {
		return this.stopAction;
	}

	@Override
	public final Property<String> getCurrentTrackName() {
		return this.caption;
	}

	@Override
	public final Property<Integer> getSelectedTrack() {
		return null;
	}

	@Override
	public final EntryList<? extends ListItem> getTracks() {
		return this.entries;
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
	public final void onPowerRate(PowerRate powerRate) {
		// Only the power value is used and the rate is ignored. Masking keeps it in 0 to 255.
		this.trackState.set(powerRate.power & 255, null);
	}

	@Override
	public final void onStatus(StatusMessage status) {
		// Set without comparing first. errorCode goes into statusValue, which feeds the caption.
		this.trackState.set(status.status, null);
		this.statusValue.set(status.errorCode, null);
		this.totalTime.set((int) status.total, null);
		this.elapsedTime.set((int) (status.total - status.remaining), null);
		// Folder 0 counts as recording. This set passes this as its source, unlike the null used
		// elsewhere.
		this.isRecording.set(status.folder == 0, this);
	}

	@Override
	public final void addTracks(List<TrackEntry> newEntries) {
		Iterator iterator = newEntries.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				return;
			}

			TrackEntry entry = (TrackEntry) iterator.next();
			// The index is the position within ownEntries, so adding two entries to three gives
			// them 3 and 4.
			entry.index = this.ownEntries.size();
			this.ownEntries.add(entry);
		}

	}

	@Override
	public final void setTracks(List<TrackEntry> newEntries) {
		// Only ownEntries is cleared here.
		this.ownEntries.clear();
		addTracks(newEntries);
	}

	/**
	 * Connection 0 gives -1. Otherwise state 2, 3 or 4 maps to 0, 1 or 2, and anything else maps
	 * to -1, so connection 1 with state 4 sets stateMachine to 2. The switch unboxes state, so a
	 * null value throws NullPointerException.
	 */
	private void updateState(Integer state, Object source) {
		int connection;
		// Clears the combined list whenever the connection value is not 2, including 0.
		if ((connection = this.context.getConnectionState().get()) != 2)
			this.entries.clear();

		if (connection == 0) {
			this.stateMachine.set(-1, source);
			return;
		}
		switch (state) {
		case 2:
			this.stateMachine.set(0, source);
			return;
		case 3:
			this.stateMachine.set(1, source);
			return;
		case 4:
			this.stateMachine.set(2, source);
			return;
		default:
			this.stateMachine.set(-1, source);
			return;
		}
	}

	/**
	 * Maps through entryMapper, which was built over ownEntries, then flags the result as marked.
	 */
	private TrackEntry markEntry(TrackEntry entry) {
		TrackEntry mapped = this.entryMapper.map(entry);
		mapped.marked = true;
		return mapped;
	}

	/**
	 * Default entries are marked too, so createEntry and prepareEntry both return marked entries.
	 */
	private TrackEntry createDefaultEntry() {
		TrackEntry created = EntryMapper.createDefault();
		created.marked = true;
		return created;
	}

	@Override
	public final Entry createEntry() {
		return this.createDefaultEntry();
	}

	@Override
	public final Entry prepareEntry(Entry entry) {
		return this.markEntry((TrackEntry) entry);
	}

	@Override
	public void dataChanged(Object value, Object source) {
		this.updateState((Integer) value, source);
	}
}
