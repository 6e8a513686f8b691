/*
 * Turns incoming analyzer data into a decibel curve on the app's analyzer panel, and subscribes
 * the link's port to meter data. handleEqData reads one word per curve point, and toDecibels maps
 * each raw word linearly onto decibels.
 */
package blob.avantisdriver;

import blob.analyzer.AnalyzerPanel;
import blob.avantisport.Port;
import blob.avantisremote.AvantisLink;
import blob.client.ProtocolException;
import blob.consoleapp.ConsoleApp;
import blob.message.Message;
import blob.payload.PayloadReader;

public class AltMeteringHandler extends MeteringHandler {

    public AltMeteringHandler(final ConsoleApp app, final AvantisLink link) {
        super(app, link);
    }

    @Override
    protected void handleEqData(final Message doc) {
        PayloadReader reader = new PayloadReader(doc.payload);

        reader.skip(126);

        final AnalyzerPanel sch = this.owner.analyzer;

        // With no analyzer panel open, the payload is dropped.
        if (sch == null) {
            return;
        }

        final float[] vals = sch.curve.getValues();

        for (int p = 0; p < vals.length; p++) {
            // Masking keeps the word unsigned, from 0 to 65535. A raw 27501 gives 0 dB, 0 gives
            // -120 dB and 55002 gives +120 dB.
            vals[p] = AltMeteringHandler.toDecibels(reader.readWord() & 0xFFFF);
        }

        sch.curve.setValues(vals, null);
    }

    @Override
    protected void enableMeterSources() {
        final Port mrp = ((AvantisLink) this.tracks).getPort();

        if (mrp == null) {
            return;
        }

        try {
            this.getEngine().dispatcher.subscribeAt(mrp,
                    mrp.getBase(), 4103);
        } catch (final ProtocolException ex) {
            ex.printStackTrace();
        }
    }

    public static float toDecibels(final int x) {
        return ((x / (27501f)) - 1) * 120;
    }
}
