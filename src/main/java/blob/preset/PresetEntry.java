/*
 * Selectable list item whose text form is "index: name", for example "3: Kick".
 */
package blob.preset;

public final class PresetEntry
{
	public String	name;
	public boolean	selected;
	public int		index;

	@Override
	public final String toString ()
	{
		return this.index + ": " + this.name;
	}
}
