/*
 * Screen that fills itself with a GainBandView showing the model that lookup returns for the bound
 * key; bind ignores the object and context it is given.
 */
package blob.equalizer;

import blob.util.Provider.Filter;
import blob.screen.BaseScreen;
import blob.eqview.GainBandView;
import blob.context.Context;
import blob.app.AppContext;
import blob.key.BandKey;
import blob.equalizer2.EqModel;
import blob.param.ParamTable;

public final class GainBandEditor extends BaseScreen<EqModel> {
	private final GainBandView bandPanel;
	private final Filter<EqModel, BandKey> lookup;

	public GainBandEditor(Context context, Filter<EqModel, BandKey> lookup) {
		super(context);
		bandPanel = new GainBandView(context);
		this.lookup = lookup;
		addChild(bandPanel);
	}

	private void updateBand(BandKey key) {
		// Runs on every bind, so rebinding with a new key swaps the band shown.
		bandPanel.setBand(lookup.get(key));
	}

	@Override
	public final void layout() {
		bandPanel.setBounds(posX, posY, width, height);
	}

	@Override
	public final void bind(EqModel object, BandKey key, AppContext<?> ctx) {
		updateBand(key);
	}
}
