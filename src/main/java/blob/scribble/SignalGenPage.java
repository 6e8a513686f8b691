/*
 * Shows one view per device signal generator in a single column and holds a subscription open
 * while the page is visible. show builds the list once, subscribes, binds each view to its
 * generator and sets the content. hide unsubscribes and disposes the list, so the next show
 * rebuilds it from the device's current generators.
 */
package blob.scribble;

import blob.clock.Clock;
import blob.context.Context;
import blob.audio.SignalGenerator;
import blob.app.AppContext;
import blob.layout.Inset;
import blob.layout.ColumnLayout;
import blob.layout.Layout;
import blob.layout.LayoutBuilder;
import blob.panel.ContentPanel;
import blob.siggen.SignalGeneratorView;
import blob.sync.Subscriptions;
import blob.metrics.Dimens;
import blob.scroll.VerticalScrollPane;

public final class SignalGenPage extends ChannelPage {

	private SignalGenList list;

	private Subscriptions subscriptions;

	public SignalGenPage(Clock b) {
		super(b, 61);
	}

	@Override
	public void show() {
		screen.setTitle("Mixer Setup");
		screen.setSubtitle("Signal Generator");

		SignalGenerator[] generators = device.getSignalGenerators();

		if (list == null) {
			list = new SignalGenList(screen, generators);
		}

		subscriptions = device.getSubscriptions();
		// hide passes the same code and an empty array to unsubscribe, so the two calls pair up.
		subscriptions.subscribe(4096, new int[0]);

		list.bindGenerators(device);

		screen.setContent(list);
	}

	@Override
	public void hide() {
		// Null when hide runs before any show.
		if (subscriptions != null) {
			subscriptions.unsubscribe(4096, new int[0]);
		}
		if (list != null) {
			list.dispose();
			list = null;
		}
	}




	public static final class SignalGenList extends ContentPanel {

		private final SignalGeneratorView[] generators;
		private final SignalGenerator[] sources;

		public SignalGenList(Context c, SignalGenerator[] sources) {
			super(c);
			VerticalScrollPane pane = new VerticalScrollPane(c);
			margins.setSize(pane.pad);
			this.sources = sources;
			generators = new SignalGeneratorView[sources.length];
			for (int i = 0; i < sources.length; i++) {
				// Labels count from 1, so index 0 reads SigGen 1.
				SignalGeneratorView widget = new SignalGeneratorView(c, "SigGen " + (i + 1));
				add(widget);
				generators[i] = widget;
			}
		}

		public void bindGenerators(AppContext<?> device) {
			// View i is bound to generator i; both arrays have the same length from construction.
			for (int i = 0; i < generators.length; i++) {
				generators[i].bind(sources[i], device);
			}
		}

		@Override
		public void layoutContent(float areaX, float areaY, float maxWidth, float maxHeight) {
			LayoutBuilder s = new ColumnLayout(2, Dimens.spacing * 2);
			s.alignment = 1;
			for (SignalGeneratorView g : generators) {
				s.add(g);
			}
			Layout grid = new Inset(s.build()).build();
			grid.place(areaX, areaY, maxWidth, maxHeight);
			Layout widgets = new Inset(s.build()).build();
			widgets.place(areaX, areaY, maxWidth, maxHeight);
		}
	}

}
