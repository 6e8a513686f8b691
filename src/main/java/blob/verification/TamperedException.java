package blob.verification;

import blob.licenses.License;

/** A signed licence that is not activated for this device: activated on another, or on none yet. */
public final class TamperedException extends InvalidLicenseException {
    public TamperedException(License license) {
        super(license, "License " + license.name + " is not activated on this device");
    }
}
