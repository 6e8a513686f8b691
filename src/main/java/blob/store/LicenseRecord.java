package blob.store;

import blob.features.Feature;
import blob.licenses.License;
import blob.util.DateFormats;

import java.util.Date;

/** A row of the licence page: a licence and the feature it unlocks. */
public final class LicenseRecord<T> {
    /** The feature's name, as the row shows it. */
    public String id;
    public String serial;
    /** 2 for a licence activated on this device, 1 for one that is not. */
    public int seats;
    public T payload;
    public License license;
    public Feature product;
    /** null for a licence that doesn't expire. */
    public Date expiry;

    /** The licence's term. */
    public String describe() {
        return expiry == null ? "perpetual" : "until " + DateFormats.formatDate(expiry.getTime());
    }

    /** Whether the licence belongs to an account. */
    public boolean isAssigned() {
        return license != null && license.assignedTo != null;
    }
}
