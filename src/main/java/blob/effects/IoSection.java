/*
 * Shared base for the input and output meter panels, passing each subclass's fixed title on to
 * ChannelMeterPanel.
 */
package blob.effects;

import blob.context.Context;
import blob.app.AppContext;
import blob.meter.ChannelMeterPanel;

abstract class IoSection extends ChannelMeterPanel {

    public IoSection(Context context, String title, AppContext<?> host) {
        super(context, host, title);
    }
}
