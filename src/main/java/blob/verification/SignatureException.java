package blob.verification;

import blob.licenses.License;

/** A licence whose signature does not hold against the program's public key: unsigned, altered or forged. */
public final class SignatureException extends InvalidLicenseException {
    public SignatureException(License license, String message) {
        super(license, message);
    }
}
