package blob.dliveprotocol;

import blob.aew.MixerType;
import blob.avantisremote.AvantisLink;
import blob.avantisremote.AvantisProtocol;
import blob.console.ConsoleConfig;
import blob.dlive.DLiveConfig;
import blob.endpoint.Endpoint;
import blob.environment.Environment;

import java.util.List;

/** The dLive's protocol: the Avantis' framing and handshake on the dLive's port, with the dLive's link and config. */
public final class DLiveMessageFormat extends AvantisProtocol {
    public DLiveMessageFormat() {
        super("dLive", MixerType.DLIVE.getDefaultPort());
    }

    @Override
    protected AvantisLink createLink(List<Endpoint> endpoints) {
        return new DLiveTracks(endpoints);
    }

    @Override
    public ConsoleConfig createConfig(Environment environment) {
        return new DLiveConfig(environment);
    }
}
