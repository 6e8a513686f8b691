/*
 * Maps each mixer parameter request to a path string. Each method either returns a fixed numeric
 * literal or passes a fixed leading id plus its arguments to the inherited indexedPath, pairPath
 * or triplePath helper, so the text format itself comes from ParamSource. Entry-based methods take
 * the type and id from a PresetEntry, and two packed variants split an int into bytes first. The
 * methods keep no state and can be called in any order.
 */
package blob.sq;

import blob.aoq.ByteStream;
import blob.preset2.PresetEntry;

public final class MixerCommands extends ParamSource {
    @Override
    public final String path13324() {
        // Uses the same single-index shape as pathRoot, with the index fixed at 0.
        return indexedPath(13324, 0);
    }

    @Override
    public final String path13325() {
        return pairPath(13325, 0, 0);
    }

    @Override
    public final String path13329() {
        return indexedPath(13329, 0);
    }

    @Override
    public final String path13330() {
        // Unlike path13325, the last argument is fixed at 255 rather than 0.
        return pairPath(13330, 0, 255);
    }

    @Override
    public final String pathRoot() {
        return indexedPath(1054, 0);
    }

    @Override
    public final String pathForBlock(final PresetEntry it, final int param) {
        // pathForBlock, pathForAlt, pathForByte and pathForByteAlt pass the same arguments
        // (parameter, entry type, entry id) and differ only in the leading id.
        return triplePath(1040, param, it.getType(), it.getId());
    }

    @Override
    public final String pathForAlt(final PresetEntry it, final int param) {
        return triplePath(1039, param, it.getType(), it.getId());
    }

    @Override
    public final String pathForByte(final PresetEntry it, final byte param) {
        // The byte is passed as is, so a value from 128 to 255 stored in it arrives negative: 0xC8
        // is -56.
        return triplePath(1037, param, it.getType(), it.getId());
    }

    @Override
    public final String pathForByteAlt(final PresetEntry it, final byte param) {
        return triplePath(1036, param, it.getType(), it.getId());
    }

    @Override
    public final String pathForKind(final PresetEntry it, final int param) {
        // Casting to byte keeps the low 8 bits as a signed value, so param 200 becomes -56 and 256
        // becomes 0; the entry type is replaced by a fixed 1.
        return triplePath(1051, (byte) param, 1, it.getId());
    }

    @Override
    public final String pathForBlockEnabled(final PresetEntry it) {
        // Uses the same fixed type 1 as pathForKind, with the parameter slot fixed at 0.
        return triplePath(1053, 0, 1, it.getId());
    }

    @Override
    public final String path781() {
        return pairPath(781, 0, 0);
    }

    @Override
    public final String path531(final int param) {
        // path531, path524 and path535 share the trailing pair 32 and 0 and differ only in the
        // leading id.
        return triplePath(531, param, 32, 0);
    }

    @Override
    public final String path524(final int param) {
        return triplePath(524, param, 32, 0);
    }

    @Override
    public final String path535(final int param) {
        return triplePath(535, param, 32, 0);
    }

    @Override
    public final String path538() {
        // Literal paths carry no index or parameter part.
        return "538";
    }

    @Override
    public final String path539() {
        return "539";
    }

    @Override
    public final String path540() {
        return "540";
    }

    @Override
    public final String path780(final int param) {
        return pairPath(780, param, 0);
    }

    @Override
    public final String path550() {
        return "550";
    }

    @Override
    public final String path554() {
        return "554";
    }

    @Override
    public final String rawPath(final int param) {
        // Delegates to the inherited pathOf, with no leading id added.
        return pathOf(param);
    }

    @Override
    public final String path2316() {
        return "2316";
    }

    @Override
    public final String path6669() {
        return "6669";
    }

    @Override
    public final String pathFor(final int param) {
        // pathFor and path6415 to path6417 share the shape (param, 255, 0) and differ only in the
        // leading id.
        return triplePath(6414, param, 255, 0);
    }

    @Override
    public final String path6415(final int param) {
        return triplePath(6415, param, 255, 0);
    }

    @Override
    public final String path6416(final int param) {
        return triplePath(6416, param, 255, 0);
    }

    @Override
    public final String path6417(final int param) {
        return triplePath(6417, param, 255, 0);
    }

    @Override
    public final String pathForFlag(final int flag, final boolean on) {
        // The parameter slot is fixed at 5, the flag goes in the third slot, and the state goes in
        // the fourth as 256 for on or 0 for off.
        return triplePath(6414, 5, flag, on ? 256 : 0);
    }

    @Override
    public final String modePath6416(final int param) {
        // Shares its leading id with path6416, but the parameter slot is fixed at 5 and the
        // caller's value moves to the third slot.
        return triplePath(6416, 5, param, 0);
    }

    @Override
    public final String packedPath6414(final int param) {
        // The int is written into a 4-byte stream and read back as bytes, so the split below
        // follows ByteStream's byte order.
        final ByteStream buffer = new ByteStream(4);
        buffer.writeInt(param);
        final byte[] b = buffer.toByteArray();
        // Byte 0 becomes the third argument, and bytes 1 and 2 form the fourth, with byte 2 as the
        // high half; byte 3 is dropped. Masking with 0xFF stops sign extension, so bytes 0x12,
        // 0x34, 0x56, 0x78 give 0x12 (18) and 0x5634 (22068).
        return triplePath(6414, 6, b[0] & 0xFF, (b[1] & 0xFF) | ((b[2] & 0xFF) << 8));
    }

    @Override
    public final String packedPath6416(final int param) {
        final ByteStream buffer = new ByteStream(4);
        buffer.writeInt(param);
        final byte[] b = buffer.toByteArray();
        // Same split as packedPath6414, under the 6416 leading id.
        return triplePath(6416, 6, b[0] & 0xFF, (b[1] & 0xFF) | ((b[2] & 0xFF) << 8));
    }

    @Override
    public final String path5900(final int param1, final int param2) {
        return pairPath(5900, param1, param2);
    }

    @Override
    public final String path5410() {
        return "5410";
    }

    @Override
    public final String path5398() {
        return "5398";
    }

    @Override
    public final String path5390() {
        return "5390";
    }

    @Override
    public final String path5399() {
        return "5399";
    }

    @Override
    public final String path5391() {
        return "5391";
    }

    @Override
    public final String path5393() {
        return "5393";
    }

    @Override
    public final String path5394() {
        return "5394";
    }

    @Override
    public final String path5395() {
        return "5395";
    }

    @Override
    public final String path5396() {
        return "5396";
    }

    @Override
    public final String path5392() {
        return "5392";
    }

    @Override
    public final String path5134() {
        return "5134";
    }

    @Override
    public final String path5400() {
        return "5400";
    }

    @Override
    public final String path5401() {
        return "5401";
    }

    @Override
    public final String path1810() {
        // The first slot is fixed at 106 rather than taken from the caller.
        return pairPath(1810, 106, 0);
    }

    @Override
    public final String pathForKind2(final int param) {
        return indexedPath(8204, param);
    }

    @Override
    public final String pathDsp(final int param) {
        return pairPath(8205, param, 0);
    }

    @Override
    public final String pathAt2(final int param) {
        return indexedPath(1818, param);
    }

    @Override
    public final String pathBlend(final int param1, final int param2) {
        return pairPath(3084, param1, param2);
    }

    @Override
    public final String path3085(final int param1, final int param2) {
        return pairPath(3085, param1, param2);
    }

    @Override
    public final String path3086(final int param1, final int param2) {
        return pairPath(3086, param1, param2);
    }

    @Override
    public final int baseId2828() {
        // Returns the id as a bare int, not a path string.
        return 2828;
    }

    @Override
    public final int baseId2829() {
        return 2829;
    }

    @Override
    public final String path5403() {
        // path5403 to path5406 all pass 0 for both pairPath arguments.
        return pairPath(5403, 0, 0);
    }

    @Override
    public final String path5404() {
        return pairPath(5404, 0, 0);
    }

    @Override
    public final String path5405() {
        return pairPath(5405, 0, 0);
    }

    @Override
    public final String path5406() {
        return pairPath(5406, 0, 0);
    }

    @Override
    public final String path2830(final int param) {
        return indexedPath(2830, param);
    }

    @Override
    public final String path268() {
        return "268";
    }

    @Override
    public final String path269() {
        return "269";
    }

    @Override
    public final String path270() {
        return "270";
    }

    @Override
    public final String path2319() {
        return "2319";
    }

    @Override
    public final String path5647() {
        return "5647";
    }

    @Override
    public final String path5644(final int param) {
        // The pairPath methods from 5644 to 5649 put the caller's value first and a fixed 0
        // second.
        return pairPath(5644, param, 0);
    }

    @Override
    public final String path5645(final int param) {
        return pairPath(5645, param, 0);
    }

    @Override
    public final String path5646(final int param) {
        return pairPath(5646, param, 0);
    }

    @Override
    public final String path5648(final int param) {
        return pairPath(5648, param, 0);
    }

    @Override
    public final String path5649(final int param) {
        return pairPath(5649, param, 0);
    }

    @Override
    public final String path5652() {
        return "5652";
    }
}
