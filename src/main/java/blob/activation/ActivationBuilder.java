package blob.activation;

import blob.files.FileUtil;
import blob.hardware.HardwareException;
import blob.hardware.HardwareId;
import blob.licenses.License;
import blob.util.DateFormats;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

/** Writes the request for activating a licence offline, to be taken to the licence server's page. */
public final class ActivationBuilder {
    private final HardwareId device;

    public ActivationBuilder(HardwareId device) {
        this.device = device;
    }

    public File writeActivationFile(License license, String dir) throws HardwareException, IOException {
        JsonObject request = new JsonObject();
        request.addProperty("license", license.name);
        request.addProperty("feature", license.feature);
        request.addProperty("hwid", device.getHardwareId());
        request.addProperty("device", device.getDeviceName());
        File file = new File(dir, "activation_" + DateFormats.toFileName(license.name) + ".req");
        FileUtil.writeString(file, request.toString());
        return file;
    }
}
