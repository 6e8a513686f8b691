/*
 * Keeps the snapshot list of the current show and sends snapshot commands. The manager registers
 * UPDATE_SHOWS and var.currentShow and listens to both; any change to either posts the current
 * show name on "rs". SnapshotList fills its BatchPool items from the '^'-separated SNAPSHOTLIST
 * text through a ListBinding. It moves the selection to the active item named by
 * var.currentSnapshot. Load, save, delete and rename are posted on "s" as '^'-joined text
 * commands, and each one reads the show name when it is sent.
 */
package blob.snapshots;

import blob.app.AppContext;
import blob.binding.ListBinding;
import blob.collection.EntryList;
import blob.oa.DspCommand;
import blob.control.ControlGroup;
import blob.factory.PropertyFactory;
import blob.validation.ProcessorInfo;
import blob.property.Property;
import blob.property.ValueListener;
import blob.scenes.BatchPool;
import blob.scenes.ItemList;
import blob.scenes.ListController;
import blob.scenes.ListItem;
import blob.util.IdUtils;

/**
 * Show and snapshot list handling.
 */
public final class SnapshotManager extends ListController implements ValueListener
{
	private final EntryList<String> nameList = new EntryList<>();
	private final SnapshotList snapshots;
	private final ControlGroup eventBus;
	private final Property<String> currentShow;

	public SnapshotManager(final AppContext<?> session)
	{
		this.eventBus = session.getControls();
		final Property<String> updateShows;
		// Its initial value is null. It is used only so that a change to it triggers
		// sendShowState.
		updateShows = session.properties.createWith("UPDATE_SHOWS", null, new ProcessorInfo[0]);
		this.eventBus.register(updateShows);
		updateShows.addListener(this);
		this.currentShow = session.properties.createWith("var.currentShow", "", new ProcessorInfo[0]);
		this.currentShow.addListener(this);
		this.eventBus.register(this.currentShow);
		// The list gets the show property itself, not its value, so each command uses whatever
		// show is current when it is sent.
		this.snapshots = new SnapshotList(session, this.currentShow);
	}

	private void sendShowState()
	{
		final DspCommand cmd;
		(cmd = new DspCommand()).text = this.currentShow.get();
		// The command text is just the current show name, for example "Gig".
		this.eventBus.post("rs", cmd);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final <T extends ItemList> T getList(final int trigger)
	{
		// The trigger is ignored and the same list is always returned. If the caller's T is not
		// compatible with SnapshotList, the unchecked cast fails at the caller.
		return ((T)this.snapshots);
	}

	@Override
	public final void dataChanged(final Object changedItem,
									   final Object newData)
	{
		// Both arguments are ignored, so a change to either registered property posts the same
		// show state.
		this.sendShowState();
	}

	/**
	 * Snapshots.
	 */
	public final static class SnapshotList implements ItemList
	{
		final EntryList<BatchPool> snapshotItems = new EntryList<>();
		private final Property<String> currentSnapshot;
		/**
		 * Updated by selectActiveSnapshot, whenever a bound item is created or renamed and
		 * whenever currentSnapshot changes.
		 */
		private final Property<Integer> selectedIndex = PropertyFactory
				.of(Integer.valueOf(0));
		/**
		 * Nothing in this class changes this value; it is only returned from getTargetIndex.
		 */
		private final Property<Integer> selectedIndexAlt = PropertyFactory
				.of(Integer.valueOf(0));
		private final Property<String> snapshotListText;
		private final AppContext<?> context;
		private final Property<String> showName;

		public SnapshotList(final AppContext<?> session,
									 final Property<String> show)
		{
			this.showName = show;
			this.context = session;
			final ControlGroup cg = session.getControls();
			this.currentSnapshot = session.properties.createWith("var.currentSnapshot", "", new ProcessorInfo[0]);
			cg.register(this.currentSnapshot);
			this.snapshotListText = session.properties.createWith("SNAPSHOTLIST", "", new ProcessorInfo[0]);
			cg.register(this.snapshotListText);
			// keeps snapshotItems in sync with the '^'-separated snapshot list text
			new ListBinding<BatchPool>(this.snapshotListText,
					this.snapshotItems, "\\^",
					new ListBinding.ItemFactory()
					{
						// The new pool gets the current item count, for example 0 for the first
						// entry, and is named after the split text.
						private BatchPool create(final String id)
						{
							final BatchPool snapshot;
							(snapshot = new BatchPool(SnapshotList.this.snapshotItems.size())).name.set(id, null);
							SnapshotList.this.selectActiveSnapshot();
							return (snapshot);
						}

						private BatchPool rename(final BatchPool scene,
												 final String name)
						{
							// Only a changed name is written, which avoids re-running the
							// selection for entries that stay the same.
							if (!name.equals(scene.
									name.get()))
							{
								scene.name.set(name, null);
								SnapshotList.this.selectActiveSnapshot();
							}
							return (scene);
						}

						@Override
						public final Object updateItem(final Object i,
													   final String name)
						{
							return (this.rename((BatchPool)i, name));
						}

						@Override
						public final Object newItem(final String name)
						{
							return (this.create(name));
						}
					})
			{
				@Override
				public final void apply(final String[] record)
				{
					super.apply(IdUtils.slice(record, 0));
				}
			};
			// Changing the current snapshot name moves the selection to the matching item.
			this.currentSnapshot.addListener((s, data) -> this.selectActiveSnapshot());
		}

		final void selectActiveSnapshot()
		{
			// Picks the first item that is both active and named like the current snapshot. With
			// items [A inactive, A active] and current "A", the index becomes 1. When nothing
			// matches, selectedIndex keeps its previous value.
			final String current = this.currentSnapshot.get();
			for (int i = 0; i < this.snapshotItems.size(); ++i)
			{
				final BatchPool s;
				if ((s = this.snapshotItems.get(i) ).isActive() &&
						current.equals(s.name.get()))
				{
					this.selectedIndex.set(Integer.valueOf(i), null);
					return;
				}
			}
		}

		@Override
		public final String getItemName()
		{
			return ("Snapshot");
		}

		@Override
		public final String getItemsName()
		{
			return ("Snapshots");
		}

		@Override
		public final Property<Integer> getSelectedIndex()
		{
			return (this.selectedIndex);
		}

		@Override
		public final Property<Integer> getTargetIndex()
		{
			return (this.selectedIndexAlt);
		}

		@Override
		public final EntryList<? extends ListItem> getItems()
		{
			return (this.snapshotItems);
		}

		@Override
		public final int getCount()
		{
			return (this.snapshotItems.size());
		}

		@Override
		public final boolean isEditable()
		{
			return (true);
		}

		@Override
		public final ListItem getItem(final int index)
		{
			return (this.snapshotItems.get(index));
		}

		@Override
		public final ListItem getPrevious(final int i)
		{
			return (ListController.previousItem(this.snapshotItems, i));
		}

		@Override
		public final ListItem getNext(final int i)
		{
			return (ListController.nextItem(this.snapshotItems, i));
		}

		@Override
		public final boolean isRenamable()
		{
			return (true);
		}

		@Override
		public final void rename(final ListItem s,
								 final String name)
		{
			// The old name comes from the item's label, and the local item is not changed here.
			final String oldName = (String)s.label().get();
			// For show "Gig", old name "A" and new name "B", the text is
			// "RENAMESNAPSHOT^Gig^A^Gig^B"; the show name appears twice.
			final DspCommand cmd;
			(cmd = new DspCommand()).text = "RENAMESNAPSHOT^" +
					this.showName.get() + "^" +
					oldName + "^" +
					this.showName.get() + "^" +
					name;
			this.context.getControls().post("s", cmd);
		}

		@Override
		public final void load(final int i)
		{
			// The name is read from the item at i, so i must be a valid position in snapshotItems.
			final String name = this.snapshotItems.get(i).name.get();
			final DspCommand cmd;
			(cmd = new DspCommand()).text = "LOADSNAPSHOT^" +
					this.showName.get() + "^" +
					name;
			this.context.getControls().post("s", cmd);
		}

		@Override
		public final void delete(final int i)
		{
			// This only posts a delete command for the named snapshot of the current show;
			// snapshotItems is not changed here.
			final String name = this.snapshotItems.get(i).name.get();
			final DspCommand cmd;
			(cmd = new DspCommand()).text = "DELETESNAPSHOT^" +
					this.showName.get() + "^" +
					name;
			this.context.getControls().post("s", cmd);
		}

		@Override
		public final void save(final ListItem s)
		{
			// A null item saves under the name "new-scene", so for show "Gig" the text is
			// "SAVESNAPSHOT^Gig^new-scene".
			String name = "new-scene";
			if (s != null)
			{
				name = (String)s.label().get();
			}
			final DspCommand cmd;
			(cmd = new DspCommand()).text = "SAVESNAPSHOT^" +
					this.showName.get() + "^" +
					name;
			this.context.getControls().post("s", cmd);
		}

		/**
		 * The body is empty, so a call has no effect.
		 */
		@Override
		public final void renameAt(final int newIndex,
								   final String name)
		{
		}
	}
}
