/*
 * Tracks which channel one routing target currently points at and maps it to a row and slot in the
 * routing grid. bind stores the row set, subscribes this cell to the target's group and channel
 * properties, and resolves the selection once. Each later property change reaches dataChanged,
 * which runs the same lookup again. The lookup writes selectedRow, selectedIndex and selectedItem
 * together through assign, drawCell reads them to paint the highlight, and unbind removes the two
 * listener registrations that bind adds.
 */
package blob.act;

import blob.property.Property;
import blob.property.ValueListener;
import blob.render.Renderer;
import blob.act.RoutingPanel.RouteRow;
import blob.signal.Channel;
import blob.routing.Group;
import blob.routing.GroupList;
import blob.signal.RoutingTarget;
import blob.util.Pair;

/**
 * A grid cell element
 */
public class RouteCell implements ValueListener {
	/**
	 * Target whose group and channel properties this cell both observes and writes to.
	 */
	final RoutingTarget owner;

	protected RoutingPanel.RowSet model;
	protected GroupList<Channel> routes;

	// The selected cached item
	protected RouteRow selectedRow;
	/**
	 * -1 means no match was found, so drawCell draws nothing; otherwise it is the slot within
	 * selectedRow, which is 0 when that row is collapsed.
	 */
	protected int selectedIndex = -1;
	protected Channel selectedItem;

	public RouteCell (RoutingTarget owner) {
		this.owner = owner;
	}

	public void bind(RoutingPanel.RowSet model, GroupList<Channel> routes) {
		this.model = model;
		this.routes = routes;

		// Listeners are registered before the first refresh so that later property changes also
		// reach this cell; a null group property is skipped by attachObserver.
		this.attachObserver(owner.groupProperty());
		this.attachObserver(owner.channelProperty());

		refresh(0);
	}

	private void attachObserver (Property<Integer> s) {
		if (s == null) return;
		s.addListener(this);
	}

	private void detachObserver (Property<Integer> s) {
		if (s == null) return;
		s.removeListener(this);
	}

	public final void unbind () {
		detachObserver(owner.groupProperty());
		detachObserver(owner.channelProperty());
	}

	/**
	 * Writes the chosen group id and then the channel id to the target's properties, passing this
	 * cell as the source; the group is written only when the target has a group property.
	 */
	public void onItemChanged (Group<Channel> p, Channel i) {
		Property<Integer> s = owner.groupProperty();
		if (s != null) s.set(p.id, this);

		s = owner.channelProperty();
		s.set(i.id, this);
	}

	/**
	 * Builds a new pair on each call, with the row first and the channel second; both are null
	 * when the last lookup found no match.
	 */
	public final Pair<RouteRow, Channel> currentSelection () {
		return new Pair<>(selectedRow, selectedItem);
	}

	/**
	 * Draw the highlight if this cell is selected
	 * @param y row index to draw at
	 */
	void drawCell (Renderer batch, RouteGrid parent, int y) {
		if (this.selectedIndex == -1) return;

		final int x = this.selectedIndex;
		parent.drawSelected(batch, this.selectedRow, x, y);
	}

	/**
	 * With a group property, only rows whose group id equals the stored group id are searched for
	 * the channel id; without one, every row is searched in order. The first matching row wins,
	 * and no match clears the selection to -1 and nulls. Example: group 2 and channel 7 select the
	 * first row of group 2 that holds a channel with id 7.
	 */
	private void refresh (Integer then) {
		Property<Integer> s = owner.channelProperty();
		Property<Integer> s2 = owner.groupProperty();

		int c = s.get();

		if (s2 != null) {
			int t = s2.get();

			for (int i = 0; i < model.rows.size(); ++i) {
				RouteRow child = model.rows.get(i);

				if (child.group.id != t) continue;

				if (matches(child, c)) return;
			}

			assign(-1,null,null);
			return;
		}

		for (int i = 0; i < model.rows.size(); ++i) {
			RouteRow child = model.rows.get(i);
			if (matches(child, c)) return;
		}

		assign(-1,null,null);
	}

	/** True if the target was found */
	protected boolean matches (RouteRow section, int idx) {
		// On a hit, records the row and the channel and stores slot j, or slot 0 for a collapsed
		// row because a collapsed row shows a single slot; a hit at j = 4 in a collapsed row
		// stores 0.
		for (int j = 0; j < section.group.items.size(); ++j) {
			Channel f = section.group.items.get(j);
			if (f.id != idx) continue;

			assign(section.collapsed ? 0 : j, f, section);
			return true;
		}

		return false;
	}

	private void assign (int newIdx, Channel f, RouteRow p) {
		selectedIndex = newIdx;
		selectedRow = p;
		selectedItem = f;
	}

	@Override
	public void dataChanged (Object newValue, Object source) {
		// refresh reads the current values straight from the target's properties rather than
		// relying on this value.
		Integer then = (Integer) newValue;
		refresh(then);
	}
}
