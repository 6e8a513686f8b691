/*
 * Mixer driver that recognizes the single console name "Avantis" and builds a metering session
 * over its protocol client.
 */
package blob.avantisdriver;

import blob.avantisremote.AvantisProtocol;
import blob.client.ProtocolClient;
import blob.data.DataContainer;
import blob.mixer.MixerDriver;
import blob.remote.RemoteSession;
import blob.remote.SessionHandler;
import blob.net.Transport;

public final class AvantisDriver extends MixerDriver {

    public AvantisDriver(final DataContainer c) {
        super(c,
              new Transport.Settings(),
              new ProtocolClient(
                      new AvantisProtocol(),
                      new SessionHandler()));
    }

    /**
     *
     * @param pn
     * @return True if pn matches this Driver.
     */
    @Override
    public final boolean matchesName(final String pn) {
        // The match is exact and case-sensitive, so "avantis" is rejected, and a null name throws
        // NullPointerException.
        if (pn.equals("Avantis")) {
            return true;
        }

        return false;
    }

    @Override
    public final int indexOf(final String pn) {
        // Avantis is the only name this driver serves, hence index 0; any other name gives -1.
        if (pn.equals("Avantis")) {
            return 0;
        }

        return -1;
    }

    @Override
    public final RemoteSession createView() {
        return new MeteringSession(this.client);
    }
}
