/*
 * Keeps each route's groupLink.grouped flag in step with the group assignment switches. Routes
 * that have a groupLink are collected once. Each one gets a watcher on its own assignment, which
 * re-checks only that route. This object also listens to the active switch of every group strip,
 * and any change there re-checks all collected routes.
 */
package blob.gldrouting;

import blob.blocks.Block;
import blob.gld.GldConsole;
import blob.grouping.GroupMatcher;
import blob.property.Property;
import blob.property.ValueListener;
import blob.routes.Route;

import java.util.List;

public final class SidechainGroupWatcher implements ValueListener {

	private final List<Route> groups;

	private final Property<Boolean>[] parameters;

	/**
	 * Constructs a new {@link SidechainGroupWatcher} instance.
	 *
	 * @param console the console
	 */
	@SuppressWarnings("unchecked")
	public SidechainGroupWatcher(final GldConsole<?> console) {
		groups = console.routesWhere(p -> p.groupLink != null);
		for (final Route ch : groups) {
			ch.groupLink.assignment().addListener(new GroupItemWatcher(ch));
		}

		// Watch the assignment switch of every group
		final Block blockInfo = console.config.groups;
		final int groupOffset = blockInfo.offset;
		final int groupParamCount = blockInfo.count;
		// parameters is indexed from 0, while strips are indexed from the groups block offset. For
		// example, with offset 10 and count 4, strips 10 to 13 fill slots 0 to 3.
		parameters = new Property[groupParamCount];
		for (int c = groupOffset, i = 0; c < groupOffset + groupParamCount; c++, i++) {
			final Property<Boolean> p = console.strips[c].groupAssign.active;
			p.addListener(this);
			parameters[i] = p;
		}

	}

	final void update(final Route ch) {
		final boolean matched = GroupMatcher.matches(ch.groupLink.mask(),
				parameters);
		// The result is set with this watcher as the source of the change.
		ch.groupLink.grouped.set(matched, this);
	}

	private void updateAll() {
		for (final Route g : groups) {
			update(g);
		}
	}

	@Override
	public final void dataChanged(final Object value, final Object source) {
		// The value and source are ignored. A single switch change can alter the match of any
		// route, so every route is re-evaluated.
		updateAll();
	}

	final class GroupItemWatcher implements ValueListener {

		final Route group;

		/**
		 * Constructs a new {@link GroupItemWatcher} instance.
		 *
		 * @param group the group
		 */
		GroupItemWatcher(final Route group) {
			this.group = group;
		}

		private void updateOwner() {
			// A change to one route's assignment affects only that route, so no other route is
			// re-checked.
			update(group);
		}

		@Override
		public final void dataChanged(final Object value, final Object source) {
			updateOwner();

		}

	}

}
