package blob.services;

import blob.backend.Backend;
import blob.data.DataContainer;
import blob.device.DeviceInfo;
import blob.property.Property;
import blob.registry.Registry;

import java.util.ArrayList;
import java.util.List;

/** A search for consoles of a family through its driver: the names and addresses of those that answered. */
public final class MixerSearch {
    public final Property<List<String>> results = new Property<>(List.of());
    private Backend backend;

    /** Starts a search for consoles of the family named; false where the program has no driver for it. */
    public synchronized boolean search(String family) {
        stop();
        Registry entry = Registry.instance().find(family);
        backend = entry == null ? null : entry.createHandler(new DataContainer());
        if (backend == null)
            return false;
        results.set(List.of(), this);
        backend.listener = new Backend.Listener() {
            @Override
            public void onDiscovered(DeviceInfo info) {
                String console = info.name + " " + info.args.address.getHostAddress();
                List<String> found = new ArrayList<>(results.get());
                if (found.contains(console))
                    return;
                found.add(console);
                results.set(List.copyOf(found), MixerSearch.this);
            }

            @Override
            public void onConnected(DeviceInfo info) {
                info.client.close(null, false);
            }

            @Override
            public void onError(String message) {
            }
        };
        backend.connect();
        return true;
    }

    public synchronized void stop() {
        if (backend != null)
            backend.onClose();
        backend = null;
    }
}
