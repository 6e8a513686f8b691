/*
 * Remote session for metering that keeps the link's port and control endpoint watched on each
 * refresh. When meters start, it sends a request to the control endpoint and then reloads any
 * meter screen in view.
 */
package blob.avantisdriver;

import blob.avantisport.Port;
import blob.avantisremote.AvantisLink;
import blob.avantisremote.AvantisProtocol;
import blob.client.ProtocolClient;
import blob.display.Display;
import blob.endpoint.Endpoint;
import blob.message.Message;
import blob.meterview.MeterScreen;
import blob.remote.RemoteSession;

public class MeteringSession extends RemoteSession {

    protected final AvantisProtocol protocol;

    public MeteringSession(final ProtocolClient client) {
        super(client);

        // The cast requires the client to carry an AvantisProtocol; any other protocol throws
        // ClassCastException here.
        this.protocol = (AvantisProtocol) client.protocol;
    }

    @Override
    public final void refresh(final Display display) {
        super.refresh(display);

        final Port port = ((AvantisLink) this.link).getPort();

        if (port != null) {
            this.watcher.watch(port);
        }

        final Endpoint endpoint = this.link.getControlEndpoint();

        // A link with no control endpoint yet is not watched, just as a missing port is skipped
        // above.
        if (endpoint != null) {
            this.watcher.watch(endpoint);
        }
    }

    @Override
    public final void initMeters() {
        final Endpoint endpoint = this.link.getControlEndpoint();

        if (endpoint != null) {
            final Message doc = new Message();
            doc.code = 256;

            final ProtocolClient av = (ProtocolClient) this.client;
            av.dispatcher.send(doc, endpoint);
        }

        // The reload runs even when no endpoint exists, so the screen refreshes whether or not the
        // message went out.
        if (this.frame.content instanceof MeterScreen) {
            ((MeterScreen) this.frame.content).reload();
        }
    }
}
