/*
 * Immutable pair of an integer id and a name.
 */
package blob.fontcache;

public final class NamedId {
	public final int id;
	public final String name;

	public NamedId(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
