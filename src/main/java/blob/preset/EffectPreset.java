/*
 * Preset whose display name comes from the effect-type table below, not from Preset's own type
 * names.
 */
package blob.preset;

public final class EffectPreset
	extends Preset
{
	public EffectPreset ()
	{
		// Empty
	}

	public EffectPreset (final int number, final int type, final String name)
	{
		super (number, type, name);
	}

	@Override
	public final String getDisplayName ()
	{
		return effectTypeName (type);
	}

	/**
	 * Types 2 to 5 map to Reverb, and 7, 8, 9, 12 and 16 to Modulator. 10 is Delay, 13 Hyperbass
	 * and 14 Gated Verb, and any other value, such as 6, gives "-".
	 */
	public static String effectTypeName (final int index)
	{
		switch (index)
		{
			case 2:
				return "Reverb";

			case 3:
			case 4:
			case 5:
				return "Reverb";

			case 10:
				return "Delay";

			case 13:
				return "Hyperbass";

			case 7:
			case 9:
			case 16:
			case 8:
			case 12:
				return "Modulator";

			case 14:
				return "Gated Verb";

			default:
				return "-";
		}
	}
}
