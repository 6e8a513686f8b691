package blob.sq;

import blob.message.BlobRecord;
import blob.message.ItemListRecord;
import blob.message.ItemListRecord.ItemEntry;
import blob.message.ItemRecord;
import blob.message.LabelRecord;
import blob.message.SceneIndicesRecord;
import blob.message.SceneInfoRecord;
import blob.message.SceneItemReplyRecord;
import blob.session.Session;
import blob.collection.EntryList;
import blob.app.AppContext;
import blob.kl.InsertRequest;
import blob.kl.ScriptItem;
import blob.lm.ChatMessage;
import blob.preset2.FxPresetManager;
import blob.preset2.PresetEntry;
import blob.preset2.PresetListBase;
import blob.preset2.PresetManager;
import blob.preset2.PresetSection;
import blob.xq.Channel;
import blob.zx.Dispatcher;

/**
 * Base event dispatcher.
 *
 * @param <C> Application type.
 */
@SuppressWarnings("rawtypes")
public abstract class EventDispatcher<C extends AppContext<?>>
		extends Dispatcher {
	/** Handler session. */
	protected final Session connection;

	/** App state. */
	protected C session;

	/** Current section. */
	private PresetSection roomState;

	/**
	 * Creates a new event dispatcher.
	 *
	 * @param connection Connection handler.
	 */
	public EventDispatcher(final Session connection) {
		super(15000);

		this.connection = connection;
	}

	/** Binds session instance. */
	public void bindSession(final C session) {
		this.session = session;
		// The room is captured at bind time. A later change to session.room is not seen until the
		// next bind, and a null room makes the apply methods ignore records.
		this.roomState = session.room;
	}

	@Override
	public final void onTick() { }

	/**
	 * Handles chat message.
	 *
	 * @param message chat
	 */
	public abstract void handleChat(ChatMessage message);

	/**
	 * Handles raw byte payloads.
	 *
	 * @param raw raw data
	 */
	public abstract void handleBytes(byte[] raw);

	/**
	 * Handles a blob network event.
	 *
	 * @param event Network event
	 */
	public abstract void handleEvent(final BlobRecord event);

	/**
	 * Sets current channel names.
	 *
	 * @param record channel data
	 */
	public final void applyNames(final SceneItemReplyRecord record) {
		final int len;
		Channel ch;
		String text;

		if (roomState == null) {
			return;
		}

		// Only the overlap is updated: 10 names and 8 channels set the first 8 labels.
		len = Math.min(record.names.size(), roomState.channels.size());

		for (int n = 0; n < len; n++) {
			ch = roomState.channels.get(n);
			text = record.names.get(n);

			ch.label.set(text, null);
		}
	}

	/**
	 * Sets current channel name.
	 *
	 * @param record record
	 */
	public final void applyLabel(final LabelRecord record) {
		final int index;

		if (roomState == null) {
			return;
		}

		// labelSceneId is used as a channel index. Out-of-range values are ignored.
		if ((index = record.labelSceneId) < 0 ||
			index >= roomState.channels.size()) {
			return;
		}

		roomState.channels.get(index).label.set(record.label, null);
	}

	/**
	 * Sets current scene/layer indices.
	 *
	 * @param record record data
	 */
	public final void applySceneIndices(final SceneIndicesRecord record) {
		if (roomState == null) {
			return;
		}

		roomState.layer.set(record.layerIndex, null);
		roomState.scene.set(record.sceneIndex, null);
	}

	/**
	 * Handles an insertion command.
	 *
	 * @param ins insert request
	 */
	public abstract void handleInsert(InsertRequest ins);

	/**
	 * Adds or removes a scripted item.
	 *
	 * @param item Scripted preset
	 */
	public final void applyScript(final ScriptItem item) {
		final PresetManager mgr;

		// Needs bindSession first, since session is not checked. An empty name removes by id, and
		// any other name adds an enabled entry.
		mgr = session.presets.get(PresetManager.class);

		if (item.name.isEmpty()) {
			mgr.removeById(item.id);
			return;
		}

		mgr.addEntry(new PresetManager.Entry(item.id, true, item.kind, item.subKind, item.name));
	}

	/**
	 * Adds a list of item entries.
	 *
	 * @param p record
	 */
	public final void addItems(final ItemListRecord p) {
		applyItems(p, true, PresetManager.class);
	}

	/**
	 * Removes a list of item entries.
	 *
	 * @param p record
	 */
	public final void removeItems(final ItemListRecord p) {
		// Removal adds entries flagged disabled and deletes nothing.
		applyItems(p, false, PresetManager.class);
	}

	/**
	 * Updates a list of item values.
	 *
	 * @param p record
	 */
	public final void updateItems(final ItemListRecord p) {
		// Same as removeItems, but on the FxPresetManager list.
		applyItems(p, false, FxPresetManager.class);
	}

	/** Applies scene info. */
	public abstract void applySceneInfo(SceneInfoRecord p);

	/**
	 * Updates an item.
	 *
	 * @param item replacement
	 */
	public final void applyUpdate(final ItemRecord item) {
		final PresetManager.Entry entry;
		final PresetManager manager;

		entry = new PresetManager.Entry(item.value, true, item.flagByte,
				item.extraByte, item.label);

		manager = session.presets.get(PresetManager.class);

		final EntryList entries = manager.getEntries();

		for (int i = 0; i < entries.size(); i++) {
			final PresetEntry e = (PresetEntry) entries.get(i);

			// Only the first enabled entry with a matching id is replaced. Disabled entries with
			// the same id are passed over. With no match the entry is appended.
			if (e.isEnabled() && e.getId() == item.value) {
				manager.replaceEntry(i, entry);
				return;
			}
		}

		manager.addEntry(entry);
	}

	private <T extends PresetListBase> void applyItems(final ItemListRecord items,
													   final boolean enabled,
													   final Class<T> type) {
		final PresetListBase list;
		// Ids are handed out in sequence from nextId(enabled). Skipped entries use no id: with
		// nextId 5 and entries enabled, disabled, enabled, the ids are 5 and 6.
		int listId = (list = session.presets.get(type)).nextId(enabled);

		for (ItemEntry i : items.entries) {
			if (!i.enabled) {
				continue;
			}

			list.addEntry(new PresetManager.Entry(listId++, enabled,
				i.kind, i.subKind, i.name));
		}
	}
}
