package blob.verification;

import blob.licenses.License;

/** A licence file that reads, but isn't valid here; it holds the licence it read. */
public abstract class InvalidLicenseException extends Exception {
    public final License license;

    protected InvalidLicenseException(License license, String message) {
        super(message);
        this.license = license;
    }
}
