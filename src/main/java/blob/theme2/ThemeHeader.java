package blob.theme2;

import blob.data.DataContainer;
import blob.data.JsonCodec;

import java.io.IOException;

/**
 * The meta data of a theme, kept as JSON in the comment that opens its style sheet.
 */
final class ThemeHeader {
    private ThemeHeader() {
    }

    static DataContainer open(String header) throws IOException {
        return new JsonCodec().parse(header);
    }

    /** The JSON text of the meta data; a "*&#47;" in it is written escaped so the comment stays whole. */
    static String encode(DataContainer meta) {
        return new JsonCodec().encode(meta).replace("*/", "*\\/");
    }
}
