package blob.client;

import blob.app.MainController;
import blob.protocol.Message;

import java.net.InetAddress;

/** Hands the remote clients' messages to the controller's remote handler. */
public final class ClientHandler {
    private final MainController controller;

    public ClientHandler(MainController controller) {
        this.controller = controller;
    }

    /** True when the message was handled. */
    public boolean handle(Message message, InetAddress remote) {
        return controller.remoteHandler != null && controller.remoteHandler.handleMessage(message, remote);
    }
}
