/*
 * Supplies the mixer option groups to the preferences. There is an optional global "Headphones as
 * Mix" switch, a mix-mode option for each mix bus strip that has one, and EQ and Comp link
 * switches for the main bus strip. The headphone switch exists only when hpaux is true; its
 * property is then registered and this object listens to it, passing each change on to the
 * session's headphone mix mode. getOptionGroups builds new groups on every call, in this order:
 * Global, then Mix / Matrix config, then Main Channel.
 */
package blob.headphones;

import blob.aac.MixerConfig;
import blob.control.ControlGroup;
import blob.options.Option;
import blob.options.OptionGroup;
import blob.panels.ParamSet;
import blob.tree.ParamTable;
import blob.params.StripParam;
import blob.prefs.OptionProvider;
import blob.property.Property;
import blob.property.ValueListener;
import blob.app.AppContext;
import blob.dw.Strip;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixer options: headphone mode, mix/matrix modes and main channel links.
 */
public final class HeadphoneOptions
	extends ParamTable
	implements ValueListener, OptionProvider
{
	/**
	 * Property to change AUX outputs into Headphone mixes
	 */
	public Property<Boolean> headMode;
	/**
	 * Kept because getOptionGroups reads the config and strips when it is called, not when the
	 * object is built.
	 */
	private final AppContext<?> session;

	/**
	 * Constructor
	 *
	 * @param context
	 *     the session the options belong to
	 * @param hpaux
	 *     whether the headphones-as-mix option is offered
	 */
	public HeadphoneOptions(final AppContext<?> context, final boolean hpaux)
	{
		this.session = context;
		final ControlGroup cg = context.getControls();

		// When hpaux is false, headMode stays null, and getOptionGroups checks for that to leave
		// out the Global group.
		if (hpaux)
		{
			this.headMode = context.properties.create("var." +
								 "hpaux",
								 false);
			cg.register(this.headMode);
			this.headMode.addListener((ValueListener)this);
		}
	}

	private void applyHeadMode(final Boolean hm)
	{
		// Unboxing a null value here would throw NullPointerException.
		this.session.setHeadphoneMixMode(hm.booleanValue());
	}

	@Override
	public final List<OptionGroup<Option<?>>> getOptionGroups()
	{
		final List<OptionGroup<Option<?>>> l = new ArrayList<>();
		if (this.headMode != null)
		{
			OptionGroup<Option<?>> group;
			(group = new OptionGroup<>("Global"))
					.add(new Option<Boolean>("Headphones as Mix",
									  this.headMode)
							   .withHelp("ui.headMode.help"));
			l.add(group);
		}
		OptionGroup<Option<?>> group;
		group = new OptionGroup<>("Mix / Matrix config");
		for (int i = 0; i < ((MixerConfig)this.session.config).mixBuses.count;
		     ++i)
		{
			final Strip strip;
			final Property<String> prop;
			// Mix bus strips start at mixBuses.index, so with index 16 and i = 2 this reads
			// strips[18]. A strip without a MIX_MODE option adds nothing.
			if ((prop = (strip = this.session.strips[i + ((MixerConfig)this.session.config).mixBuses.index]).options.find(StripParam.MIX_MODE)) != null)
			{
				group.add(new Option<String>(strip.channel.label.text(),
														 prop).withHelp("ui.mixMode.help"));
			}
		}
		// When no strip has a mix mode, for example with a bus count of 0, the group is left out.
		if (!group.options.isEmpty())
		{
			l.add(group);
		}
		final ParamSet ms;
		final Property<Boolean> eq;
		final Property<Boolean> comp;
		// The "eL" and "cL" properties are read from the main bus strip's processing set and
		// offered as the EQ and Comp link switches.
		eq = (ms = this.session.strips[((MixerConfig)this.session.config).mainBus.index].processing).get("eL");
		comp = ms.get("cL");
		group = new OptionGroup<>("Main Channel");
		group.add(new Option<Boolean>("EQ Link", eq));
		group.add(new Option<Boolean>("Comp Link", comp));
		l.add(group);
		return (l);
	}

	@Override
	public final void dataChanged(final Object source, final Object newData)
	{
		// The only listener registration is on headMode, so every call here goes to applyHeadMode.
		this.applyHeadMode((Boolean)source);
	}
}
