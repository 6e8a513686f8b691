package blob.licensing2;

import blob.licenses.License;

import java.io.File;

public final class Activation {
	public final License license;
	public final boolean activated;
	public final File licenseFile;

	public Activation(License license, boolean activated, File licenseFile) {
		this.license = license;
		this.activated = activated;
		this.licenseFile = licenseFile;
	}
}
