package blob.session;

import blob.app.MainController;
import blob.clock.Clock;
import blob.core.BaseController;
import blob.log.Log;
import blob.protocol.Message;
import blob.settings.Settings;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Tells the user when a remote client starts a session with the program, and when one has been
 * quiet for a minute. It sees the clients' messages in the controller's pipeline and reports once
 * a frame.
 */
public final class SessionReporter implements Runnable, BaseController.Pipeline.Listener {
    private static final long QUIET_MILLIS = 60_000;
    private final MainController controller;
    /** When each client was last heard of; a new one is reported on the next run. */
    private final Map<InetAddress, Long> lastHeard = new HashMap<>();
    private final Set<InetAddress> reported = new HashSet<>();
    /** The routes the session keeps, by their slot (2: the effects rack's, see blob.fxroute.FxRouting). */
    private final Map<Integer, RouteEntry> entries = new HashMap<>();
    /** The user's own UI styles (custom button styles), edited on screen 76 (blob.themeeditor.CssThemePage). */
    public final java.util.List<blob.editor.UiStyleEntry> uiStyles = new java.util.ArrayList<>();

    /** The custom channel strip settings by their ids, their ids in the order added, and the global one they copy (see blob.panels.ChannelStripPanel). */
    public final Map<String, blob.preset.Preset> presets = new HashMap<>();
    public final java.util.List<String> presetOrder = new java.util.ArrayList<>();
    public final blob.preset.PresetSource defaultPreset = new blob.preset.PresetSource();

    public void addPreset(blob.preset.Preset preset) {
        presets.put(preset.id, preset);
        presetOrder.add(preset.id);
    }

    /** @param settings the program's settings; no session report depends on them yet */
    public SessionReporter(MainController controller, Settings settings) {
        this.controller = controller;
    }

    @Override
    public synchronized void onMessage(Message message, InetAddress remote) {
        lastHeard.put(remote, System.currentTimeMillis());
    }

    @Override
    public synchronized void run() {
        Clock document = controller.activeDocument;
        if (document == null)
            return;
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<InetAddress, Long>> it = lastHeard.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<InetAddress, Long> client = it.next();
            String address = client.getKey().getHostAddress();
            if (now - client.getValue() > QUIET_MILLIS) {
                it.remove();
                if (reported.remove(client.getKey()))
                    Log.log(document.display.getContext(), "Remote client left: " + address, 0);
            } else if (reported.add(client.getKey())) {
                Log.log(document.display.getContext(), "Remote client connected: " + address, 0);
            }
        }
    }

    /** The route kept under the slot; null when there is none. */
    public synchronized RouteEntry getEntry(int slot) {
        return entries.get(slot);
    }

    /** Keeps the route under the slot; null forgets it. */
    public synchronized void setEntry(int slot, RouteEntry entry) {
        if (entry == null)
            entries.remove(slot);
        else
            entries.put(slot, entry);
    }
}
