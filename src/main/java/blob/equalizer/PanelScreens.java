/*
 * Two screens that each show one band model chosen by key: one in a single-band view, the other in
 * a band strip view built on a StripWidget. Both look up the BandModel on each bind, pass the
 * context's band setting along and ignore the EqModel argument.
 */
package blob.equalizer;

import blob.util.Provider.Filter;
import blob.layout.BoxLayout;
import blob.strip.StripWidget;
import blob.screen.BaseScreen;
import blob.eqview.BandStripView;
import blob.eqview.BandView;
import blob.eqview.SingleBandView;
import blob.app.AppSession;
import blob.context.Context;
import blob.app.AppContext;
import blob.key.BandKey;
import blob.band.BandModel;
import blob.equalizer2.EqModel;
import blob.param.ParamTable;

public final class PanelScreens {
	public static final class BandPanelScreen extends BaseScreen<EqModel> {
		private final BandView panel;
		private final Filter<BandModel, BandKey> lookup;

		public BandPanelScreen(Context context, Filter<BandModel, BandKey> lookup) {
			super(context);
			panel = new SingleBandView(context);
			this.lookup = lookup;
			addChild(panel);
		}

		private void updateBand(BandKey key, AppContext<?> ctx) {
			panel.bind(lookup.get(key), ctx.bandSetting);
		}

		@Override
		public final void layout() {
			BoxLayout boxLayout;
			(boxLayout = new BoxLayout(1.1f)).grow = 1;
			boxLayout.add(panel).build().setBounds(posX, posY, width, height);
		}

		@Override
		public final void bind(EqModel object, BandKey key, AppContext<?> ctx) {
			updateBand(key, ctx);
		}
	}

	public static final class CombinedPanelScreen extends BaseScreen<EqModel> {
		private final BandView panel;
		private final Filter<BandModel, BandKey> lookup;

		public CombinedPanelScreen(Context context, Filter<BandModel, BandKey> lookup) {
			super(context);
			this.lookup = lookup;
			AppSession session = new AppSession(context);
			StripWidget strip = new StripWidget(context, false, false);
			// The theme comes from a controller reached through a new AppSession.
			panel = new BandStripView(context, strip, session.controller.theme);
			// The strip's header and the strip are children too, but layout positions only the
			// band view.
			addChild(strip.header);
			addChild(strip);
			addChild(panel);
		}

		private void updateBand(BandKey key, AppContext<?> ctx) {
			panel.bind(lookup.get(key), ctx.bandSetting);
		}

		@Override
		public final void layout() {
			panel.setBounds(posX, posY, width, height);
		}

		@Override
		public final void bind(EqModel object, BandKey key, AppContext<?> ctx) {
			updateBand(key, ctx);
		}
	}
}
