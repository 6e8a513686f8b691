package blob.store;

import blob.licenses.License;
import blob.licensing2.LicenseExpiredException;

import java.io.IOException;
import java.security.cert.CertificateException;

/** Where bought licences go: the licence page, which hands them to the program's licence store. */
public interface LicenseStore {
    /** The licence of the name, or null. */
    License findLicense(String appId);

    /** Whether licences for the app are taken here. */
    boolean hasLicense(String appId);

    /** Takes in the text of a licence file. */
    void install(String licenseData) throws LicenseExpiredException, IOException, CertificateException;
}
