package blob.routing;

import blob.property.Property;
import blob.device.Channel;
import blob.link.SourceLink;
import blob.matrix.RouteEndpoint;
import blob.route.RouteProvider;
import blob.source.MultiSource;
import blob.dw.Strip;

/**
 * Provides the route of a strip from the input channel selected by one of its source's links,
 * depending on the routing mode.
 */
public final class RouteSelector extends RouteProvider {
	/** The routing mode in effect. */
	@RouteProvider.Mode
	private final int mode;
	/** The matrix providing the input channels. */
	private final IoMatrix matrix;
	/** The source whose links are observed. */
	private final MultiSource source;
	/** The strip whose route is provided. */
	private final Strip strip;

	public RouteSelector(IoMatrix matrix, Strip strip, @RouteProvider.Mode int mode) {
		this.mode = mode;
		this.matrix = matrix;
		this.source = (MultiSource) strip.source;
		this.strip = strip;
	}

	@Override
	public final void addListeners() {
		SourceLink[] children;
		// A source without links registers nothing, not even the selection listener.
		// removeListeners mirrors this.
		if ((children = source.links).length > 0) {
			for (SourceLink child : children) {
				RouteEndpoint input = child.getEndpoint();
				input.getIndexProperty().addListener(this);
				input.getGroupProperty().addListener(this);
			}
			source.getSelection().addListener(this);
		}
	}

	@Override
	public final void removeListeners() {
		super.removeListeners();
		SourceLink[] children;
		if ((children = source.links).length > 0) {
			for (SourceLink child : children) {
				RouteEndpoint input = child.getEndpoint();
				input.getIndexProperty().removeListener(this);
				input.getGroupProperty().removeListener(this);
			}
			source.getSelection().removeListener(this);
		}
	}

	@Override
	public final Channel getRoute() {
		SourceLink[] children;
		if ((children = source.links).length == 0) {
			return Channel.NONE;
		}

		SourceLink input;
		RouteEndpoint controller;
		// When getSourceIndex returns 1, the source must have at least two links.
		input = children[getSourceIndex()];
		int type = (Integer) (controller = input.getEndpoint()).getGroupProperty().get();
		// The index property is 1-based, so 0 becomes -1 and yields Channel.NONE.
		int index = (Integer) controller.getIndexProperty().get() - 1;

		InputChannel[] group;

		// group ids as in the matrix's source tree
		switch (type) {
			// Only groups backed by InputChannel arrays resolve to a channel. Every other group id
			// gives Channel.NONE.
			case 1:
				group = matrix.localChannels;
				break;
			case 3:
				group = matrix.aesAInputs;
				break;
			case 4:
				group = matrix.aesBInputs;
				break;
			case 5:
				group = matrix.aesCInputs;
				break;
			case 6:
				group = matrix.stageConnectInputs;
				break;
			default:
				group = null;
				break;
		}

		if (group == null || index < 0 || index >= group.length) {
			return Channel.NONE;
		} else {
			InputChannel channel = group[index];
			Property gain;
			if ((gain = channel.getGain()) == null) {
				// Falls back to the strip's own input control when the channel has no gain
				// property.
				gain = strip.input.control;
			}
			return new Channel(gain, channel.getPhantom());
		}
	}

	/**
	 * @return The index of the link whose selection is used as the route.
	 */
	private int getSourceIndex() {
		// Uses the second link in mode 2, and in mode 0 when the selection is 1. Otherwise it uses
		// the first link.
		return mode == 0 && (Integer) source.getSelection().get() == 1 ||
			mode == 2 ? 1 : 0;
	}
}
