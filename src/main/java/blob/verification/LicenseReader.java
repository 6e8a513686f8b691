package blob.verification;

import blob.codec.LicenseCodec;
import blob.hardware.HardwareException;
import blob.hardware.HardwareId;
import blob.licenses.License;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

/**
 * Checks licence files: a licence is valid when its signature holds against the public key
 * (SHA256withRSA over its signed data) and it is activated on this device.
 */
public final class LicenseReader {
    private final PublicKey publicKey;
    private final String hardwareId;

    public LicenseReader(PublicKey publicKey, HardwareId device) throws HardwareException {
        this.publicKey = publicKey;
        this.hardwareId = device.getHardwareId();
    }

    public License read(String text) throws ParseException, SignatureException, TamperedException {
        LicenseCodec.Signed file;
        try {
            file = LicenseCodec.split(text);
        } catch (IOException e) {
            throw new ParseException(e.getMessage());
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            signature.update(file.data);
            if (!signature.verify(file.signature))
                throw new SignatureException(file.license, "License signature invalid");
        } catch (GeneralSecurityException e) {
            // no key, or a signature that isn't one
            throw new SignatureException(file.license, "License signature invalid: " + e.getMessage());
        }
        if (!hardwareId.equals(file.license.hardwareId))
            throw new TamperedException(file.license);
        return file.license;
    }
}
