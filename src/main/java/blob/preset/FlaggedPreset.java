/*
 * A preset with a flags field and an enabled flag; for type 6 presets, flags stands in as the
 * index and picks the effect type name.
 */
package blob.preset;

public final class FlaggedPreset
	extends Preset
{
	public int		flags;
	public boolean	enabled;

	@Override
	public final String toString ()
	{
		return "Preset: " + presetNumber
			+ ", Type: " + type
			+ ", Flags: " + flags
			+ ", Name: " + presetName;
	}

	@Override
	public final boolean isEnabled ()
	{
		return this.enabled;
	}

	@Override
	public final int getIndex ()
	{
		if (this.type == 6)
		{
			return this.flags;
		}
		else
		{
			return super.getIndex ();
		}
	}

	@Override
	public final String getDisplayName ()
	{
		if (this.type == 6)
		{
			return EffectPreset.effectTypeName (this.flags);
		}
		else
		{
			return super.getDisplayName ();
		}
	}

	public final void copyFrom (FlaggedPreset source)
	{
		// Copies the base preset fields first, then the two fields added here.
		super.copyFrom (source);
		this.flags = source.flags;
		this.enabled = source.enabled;
	}
}
