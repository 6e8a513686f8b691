package blob.licensing2;

import blob.exceptions.BaseException;
import blob.util.DateFormats;
import blob.licenses.License;

import java.util.Date;

public final class LicenseExpiredException extends BaseException {
	public LicenseExpiredException(License license) {
		super("License expired: " + DateFormats.get().format(new Date(license.expiresAt)));
	}
}
