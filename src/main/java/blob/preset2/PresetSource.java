/*
 * Defines a preset source with two default loaders for bundled assets, which are meant to be used
 * in order. The first parses a JSON index at path/id and appends one `PresetInfo` per item. The
 * second reads the raw bytes from the `dataPath` that the first recorded.
 */
package blob.preset2;

import blob.concurrency.pools.AssetOpener;
import blob.files.FileUtil;
import blob.data.DataContainer;
import blob.data.JsonCodec;
import blob.preset.Preset;
import blob.presetfiles.PresetInfo;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.List;

public interface PresetSource {

    int getKind();

    /**
     * Applies a preset entry at the given index.
     *
     * @param entry the entry to write
     * @throws IOException on I/O error
     */
    void writeEntry(PresetEntry entry, int type) throws IOException;

    Iterable<? extends PresetEntry> listEntries(int kind);

    default void load(String path, String id, int kind, List<Preset> out) throws IOException {
        final JsonCodec codec = new JsonCodec();

        final DataContainer match;

        // The stream is closed before any items are processed; read or parse failures propagate as
        // thrown.
        try (final BufferedInputStream in = new BufferedInputStream(AssetOpener.open(path + "/" + id))) {
            final String matchString = FileUtil.readString(in);
            match = codec.parse(new StringReader(matchString));
        }

        // A missing "items" array adds nothing, and missing fields default to "" or 0, so an item
        // without "data" gets `dataPath` equal to path plus "/".
        for (final DataContainer item : match.getArray("items", new DataContainer[0])) {
            final PresetInfo info = new PresetInfo();
            info.type = kind;
            info.presetName = item.getString("name", "");
            info.version = item.getInt("v", 0);
            info.modelId = item.getInt("modelId", 0);
            // For path "fx" and data "a.bin", this gives "fx/a.bin".
            info.dataPath = path + "/" + item.getString("data", "");

            out.add(info);
        }
    }

    default byte[] load(PresetInfo preset) throws IOException {
        // Reads the whole asset into memory and closes the stream even if reading fails.
        try (final InputStream in = new BufferedInputStream(AssetOpener.open(preset.dataPath))) {
            return FileUtil.readBytes(in);
        }
    }

}
