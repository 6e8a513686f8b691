package blob.mixer;

import blob.channel.AbstractChannel;
import blob.config.LayoutFamily;
import blob.di.Signal;
import blob.equalizer2.Effect;
import blob.equalizer2.EffectRack;
import blob.equalizer2.Slot;
import blob.app.AppContext;
import blob.layout.ChannelLayout;
import blob.layout.GlobalLayout;
import blob.modules.Type35Module;
import blob.routes.Route;

import java.util.List;

/**
 * Rack of 8 mixer channels over 64 shared signals, with an optional global mix control.
 */
public class MixerBus extends EffectRack<Effect> {

	/**
	 * Constructs a new {@link MixerBus} instance.
	 *
	 * @param r the session
	 */
	public MixerBus(final AppContext<?> r) {
		ports = new Signal[64];
		for (int i = 0; i < ports.length; i++) {
			ports[i] = new Signal();
		}

		final LayoutFamily family = r.services.get(LayoutFamily.class);
		final GlobalLayout layout;
		// Without a global layout mix is not set here, and the channels receive whatever mix
		// already holds.
		if ((layout = family.globalLayout()) != null) {
			mix = r.properties.createFloat(layout.address(4096), 0.0F, new Type35Module.Label("Global"));
			r.getControls().add(mix);
		}
		initSlots(8);
		effects = new Effect[8];
		for (int i = 0; i < 8; i++) {
			final ChannelLayout lay = family.channelLayout(i);
			final AbstractChannel c = createChannel(i, lay, r);
			effects[i] = c;
		}

		// Feed each route from the outputs of the channel with the same index
		final List routeList = r.routesOf(r.routingConfig.fxReturns);
		// Route i takes the outputs of channel i, so at most 8 FX return routes can be fed.
		for (int i = 0; i < routeList.size(); i++) {
			final Route route = (Route) routeList.get(i);
			route.left = effects[i].outputPorts[0];
			route.right = effects[i].outputPorts[1];
		}
	}

	/**
	 * Creates the channel.
	 *
	 * @param i the channel index
	 * @param lay the channel layout
	 * @param r the session
	 * @return the channel
	 */
	protected AbstractChannel createChannel(final int i, final ChannelLayout lay, final AppContext<?> r) {
		return new MixerChannel(this, i, lay, r, mix);
	}

	@Override
	public final Slot<?> getSlot(final int index, final int model) {
		// The cast holds because every effect comes from createChannel.
		return ((AbstractChannel<?>) effects[index]).createModule(model);
	}

	@Override
	public final int getOffset(final int index) {
		// Each channel gets 8 offsets, e.g. index 3 starts at 24.
		return index << 3;
	}

}
