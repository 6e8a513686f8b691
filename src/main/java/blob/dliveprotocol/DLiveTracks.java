package blob.dliveprotocol;

import blob.avantisremote.AvantisLink;
import blob.consoleapp.ConsoleApp;
import blob.dlivedriver.MeteringHandler;
import blob.endpoint.Endpoint;
import blob.remote.MeterController;

import java.util.List;

/** The link to a dLive's endpoints: the Avantis' link, with the dLive's meter handler. */
public final class DLiveTracks extends AvantisLink {
    public DLiveTracks(List<Endpoint> endpoints) {
        super(endpoints);
    }

    @Override
    public MeterController createMeters(ConsoleApp<?> app) {
        return new MeteringHandler(app, this);
    }
}
