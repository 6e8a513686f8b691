package blob.scribble;

import blob.app.Navigator;
import blob.audio.SignalGenerator;
import blob.device.Device;
import blob.layout.Box;
import blob.layout.Column;
import blob.layout.LinearLayout;
import blob.node.LayoutNode;
import blob.page.Page;
import blob.panel.ContentPanel;
import blob.screen.Screen;
import blob.siggen.SignalGeneratorView;
import blob.sync.Subscriptions;
import blob.ui.Dimens;
import blob.scroll.ScrollPane;

public final class SignalGenPage extends Page {

	private SignalGenList list;

	private Subscriptions routing;

	public SignalGenPage(Navigator b) {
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

		routing = device.getConnection().getSubscriptions();
		routing.subscribe(4096, new int[0]);

		list.bindGenerators(device);

		screen.setContent(list);
	}

	@Override
	public void hide() {
		if (routing != null) {
			routing.unsubscribe(4096, new int[0]);
		}
		if (list != null) {
			list.dispose();
			list = null;
		}
	}




	public static final class SignalGenList extends ContentPanel {

		private final SignalGeneratorView[] generators;
		private final SignalGenerator[] sources;

		public SignalGenList(Screen c, SignalGenerator[] sources) {
			super(c);
			ScrollPane pane = new ScrollPane(c);
			margins.set(pane.theme.margins.copy());
			this.sources = sources;
			generators = new SignalGeneratorView[sources.length];
			for (int i = 0; i < sources.length; i++) {
				SignalGeneratorView widget = new SignalGeneratorView(c, "SigGen " + (i + 1));
				add(widget);
				generators[i] = widget;
			}
		}

		public void bindGenerators(Device<?> room) {
			for (int i = 0; i < generators.length; i++) {
				generators[i].bind(sources[i], room);
			}
		}

		@Override
		public void layoutContent(float areaX, float areaY, float maxWidth, float maxHeight) {
			LinearLayout s = new Column(2, Dimens.spacing * 2);
			s.gravity = 1;
			for (SignalGeneratorView g : generators) {
				s.add(g);
			}
			LayoutNode grid = new Box(s.build()).build();
			grid.place(areaX, areaY, maxWidth, maxHeight);
			LayoutNode widgets = new Box(s.build()).build();
			widgets.place(areaX, areaY, maxWidth, maxHeight);
		}
	}

}
