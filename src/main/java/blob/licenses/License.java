package blob.licenses;

/**
 * What a licence file says: the feature it unlocks for an app, until when, for which account and
 * on which device. Whether its signature holds is {@link blob.verification.LicenseReader}'s to tell.
 */
public class License {
    /** The licence's own name: the store finds, replaces and removes licences by it. */
    public final String name;
    /** The name again, as the licence pages pass it back to the store. */
    public final String key;
    /** The id of the feature it unlocks, as blob.licensing2.LicenseCatalog lists them. */
    public final String feature;
    /** The feature's id again, as the licence pages look the feature up by it. */
    public final String productId;
    /** The app the licence is for. */
    public final String appType;
    /** When it expires, in milliseconds since 1970; 0 when it never does. */
    public final long expiresAt;
    /** The account it was bought with; null for none. */
    public final String assignedTo;
    /** The device it is activated on; null before it is activated on one. */
    public final String hardwareId;

    public License(String name, String feature, String appType, long expiresAt, String assignedTo, String hardwareId) {
        this.name = this.key = name;
        this.feature = this.productId = feature;
        this.appType = appType;
        this.expiresAt = expiresAt;
        this.assignedTo = assignedTo;
        this.hardwareId = hardwareId;
    }
}
