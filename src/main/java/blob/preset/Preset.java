/*
 * Preset record holding a number, a type code and a name. getNumber and getId both return
 * presetNumber, getType and getIndex both return type, and getDisplayName maps type through
 * typeName. isEnabled returns false and attach does nothing.
 */
package blob.preset;

import blob.common.Numbered;
import blob.preset2.PresetEntry;
import blob.preset2.PresetManager;

public class Preset
	implements Numbered
		, PresetEntry
{
	public int		presetNumber;
	public int		type;
	public String	presetName;
	/** A channel strip setting's name and its id in the session (see blob.panels.ChannelStripPanel). */
	public String	name, id;

	public Preset ()
	{
		// Empty
	}

	public Preset (final int number, final int type, final String name)
	{
		this.presetNumber = number;
		this.type = type;
		this.presetName = name;
	}

	/** A new channel strip setting, with a new id, after the source. */
	public Preset (final PresetSource source)
	{
		this (source.presetNumber, source.type, source.presetName);
		this.name = source.name;
		this.id = blob.util.DateFormats.newId ();
	}

	@Override
	public final int getNumber ()
	{
		return this.presetNumber;
	}

	@Override
	public String toString ()
	{
		// For example, number 3, type 2 and name Vox give "Preset 3, Type: 2, Name: Vox".
		return "Preset " + presetNumber
			+ ", Type: " + type
			+ ", Name: " + presetName;
	}

	/**
	 * Copies only number, type and presetName, and leaves name and id unchanged.
	 */
	public final void copyFrom (final Preset input)
	{
		this.presetNumber = input.presetNumber;
		this.type = input.type;
		this.presetName = input.presetName;
	}

	@Override
	public final int getId ()
	{
		return this.presetNumber;
	}

	@Override
	public final String getName ()
	{
		return this.presetName;
	}

	@Override
	public boolean isEnabled ()
	{
		return false;
	}

	@Override
	public final int getType ()
	{
		return this.type;
	}

	@Override
	public int getIndex ()
	{
		return this.type;
	}

	@Override
	public String getDisplayName ()
	{
		return typeName (this.type);
	}

	@Override
	public final void attach (PresetManager manager)
	{
		// Empty
	}

	/**
	 * 1 gives PEQ, 2 Dynamics, 3 Gate, 4 GEQ and 5 Channel. Anything else, including the 0 left by
	 * the empty constructor, gives "-".
	 */
	private static String typeName (final int index)
	{
		switch (index)
		{
			case 2:
				return "Dynamics";

			case 3:
				return "Gate";

			case 4:
				return "GEQ";

			case 5:
				return "Channel";

			case 1:
				return "PEQ";

			default:
				return "-";
		}
	}
}
