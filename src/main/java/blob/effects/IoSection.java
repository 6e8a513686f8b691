package blob.effects;

import blob.app.Context;
import blob.host.AppContext;
import blob.meter.ChannelMeterPanel;

abstract class IoSection extends ChannelMeterPanel {

    public IoSection(Context context, String title, AppContext<?> host) {
        super(context, host, title);
    }
}
