package blob.preset2;

import blob.collection.EntryList;

public interface PresetControl extends PresetSource {

    EntryList<PresetEntry> getEntries();

    /**
     * Sends a preset name to the connected session.
     *
     * @param name the name to send
     */
    void sendName(int presetY, int presetX, String name);

    /**
     * Posts a DSP command built from the entry and the given value.
     *
     * @param entry the entry being updated
     */
    void sendUpdate(PresetEntry entry, int id);

    /**
     * Posts a DSP command built from the entry.
     *
     * @param entry the entry being removed
     */
    void sendRemove(PresetEntry entry);
}
