/*
 * Keeps NamedId entries in a list and looks them up by id.
 */
package blob.fontcache;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class NamedIdRegistry {
	private final List<NamedId> items = new ArrayList<>();

	public void addItems(Set<NamedId> value) {
		items.addAll(value);
	}

	/**
	 * Linear search on id only, so a found entry keeps its own name, not the given one.
	 */
	public NamedId getOrAdd(int id, String name) {
		for (NamedId item : items) {
			if (item.id == id)
				return item;
		}
		NamedId created = new NamedId(id, name);
		items.add(created);
		return created;
	}
}
