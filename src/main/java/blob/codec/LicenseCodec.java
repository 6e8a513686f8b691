package blob.codec;

import blob.licenses.DemoLicense;
import blob.licenses.License;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Reads the text of a licence file: a JSON object whose "license" is the signed data (Base64 of a
 * JSON object: name, feature, app, expires, assignedTo, hwid, demo) and whose "signature" is the
 * signature over those bytes (Base64; missing in an unsigned file).
 */
public final class LicenseCodec {
    private LicenseCodec() {
    }

    /** A licence file taken apart: the signed bytes, their signature and the licence they hold. */
    public static final class Signed {
        public final byte[] data;
        public final byte[] signature;
        public final License license;

        Signed(byte[] data, byte[] signature, License license) {
            this.data = data;
            this.signature = signature;
            this.license = license;
        }
    }

    /** The licence that the text holds, its signature unchecked. */
    public static License decode(String text) throws IOException {
        return split(text).license;
    }

    public static Signed split(String text) throws IOException {
        try {
            JsonObject file = JsonParser.parseString(text).getAsJsonObject();
            byte[] data = Base64.getDecoder().decode(file.get("license").getAsString());
            JsonElement signature = file.get("signature");
            JsonObject fields = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
            String name = fields.get("name").getAsString();
            String feature = fields.get("feature").getAsString();
            String app = string(fields, "app");
            long expires = fields.has("expires") ? fields.get("expires").getAsLong() : 0L;
            String assignedTo = string(fields, "assignedTo");
            String hwid = string(fields, "hwid");
            License license = fields.has("demo") && fields.get("demo").getAsBoolean()
                    ? new DemoLicense(name, feature, app, expires, assignedTo, hwid)
                    : new License(name, feature, app, expires, assignedTo, hwid);
            return new Signed(data, signature == null ? new byte[0] : Base64.getDecoder().decode(signature.getAsString()), license);
        } catch (RuntimeException e) {
            // Gson's and Base64's complaints, and the fields a file lacks
            throw new IOException("License file invalid", e);
        }
    }

    private static String string(JsonObject fields, String key) {
        JsonElement value = fields.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
