package blob.licenses;

/** A licence that lets an app be tried: the store keeps it only when it is for this app. */
public final class DemoLicense extends License {
    public DemoLicense(String name, String feature, String appType, long expiresAt, String assignedTo, String hardwareId) {
        super(name, feature, appType, expiresAt, assignedTo, hardwareId);
    }
}
