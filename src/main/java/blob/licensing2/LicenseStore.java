package blob.licensing2;

import blob.features.Feature;
import blob.strings.StringTable;
import blob.events.EventSink;
import blob.files.FileUtil;
import blob.files.LicenseFileFilter;
import blob.hardware.DeviceInfo;
import blob.keys.PublicKeyProvider;
import blob.activation.ActivationBuilder;
import blob.activation.ActivationInfo;
import blob.verification.LicenseReader;
import blob.verification.ParseException;
import blob.verification.SignatureException;
import blob.verification.TamperedException;
import blob.hardware.HardwareException;
import blob.hardware.HardwareId;
import blob.licenses.DemoLicense;
import blob.licenses.License;
import blob.codec.LicenseCodec;
import blob.mixers.Component;

import java.io.File;
import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LicenseStore extends StatefulBase implements LicenseManager {
	public final List<License> activeLicenses;
	private final List<License> invalidLicenses;
	private final File licenseDir;
	private final KeyProvider keyProvider;
	public final HardwareId hardwareId;
	private final String appId;

	public LicenseStore(String licenseDir, PublicKeyProvider keyProvider, DeviceInfo deviceInfo, String appId, EventSink bus) {
		super(bus);
		this.activeLicenses = new ArrayList<License>();
		this.invalidLicenses = new ArrayList<License>();
		this.licenseDir = new File(licenseDir, "licenses");
		this.keyProvider = keyProvider;
		this.hardwareId = deviceInfo;
		this.appId = appId;
	}

	@Override
	public final HardwareId getHardwareId() {
		return this.hardwareId;
	}

	@Override
	public final String getAppId() {
		return this.appId;
	}

	@Override
	public final ActivationInfo getActivationInfo() {
		return new ActivationInfo(this.hardwareId);
	}

	@Override
	public final ActivationBuilder getActivationBuilder() {
		return new ActivationBuilder(this.hardwareId);
	}

	@Override
	public final List<License> getActiveLicenses() {
		return this.activeLicenses;
	}

	@Override
	public final List<License> getInvalidLicenses() {
		return this.invalidLicenses;
	}

	@Override
	public final boolean isAvailable(Component mixer) {
		final List<Feature> features;
		return this.matchesAny(features = LicenseCatalog.byChannel(mixer.getChannel()));
	}

	@Override
	public final boolean hasFeature(String name) {
		final List<Feature> features;
		return this.matchesAny(features = LicenseCatalog.findAll(name));
	}

	private boolean matchesAny(List<Feature> features) {
		if (features.isEmpty()) return true;
		for (final License license : this.activeLicenses) {
			for (final Feature feature : features) {
				if (feature.matchesId(license.feature) && isNotExpired(license)) return true;
			}
		}
		return false;
	}

	@Override
	public final void load() {
		try {
			// lets the catch below name IOException
			if (false) {
				throw (IOException) null;
			}
			this.loadFromDisk();
			this.setStatus(new Status(1));
		} catch (CertificateException | IOException | HardwareException exc) {
			this.setStatus(new Status(exc));
		}
	}

	@Override
	public final License getLicense(String featureId) {
		Iterator<License> iterator = this.invalidLicenses.iterator();

		License license;
		while (iterator.hasNext()) {
			if ((license = iterator.next()).name.equals(featureId)) return license;
		}

		for (iterator = this.activeLicenses.iterator(); iterator.hasNext();) {
			if ((license = iterator.next()).name.equals(featureId)) return license;
		}

		return null;
	}

	@Override
	public final boolean isForApp(String productId) {
		return this.appId.equals(productId) || StringTable.lookup("xtityr-deletzy", -11).equals(productId);
	}

	private void loadFromDisk() throws HardwareException, CertificateException {
		final PublicKey publicKey = this.keyProvider.getPublicKey();
		final LicenseReader reader = new LicenseReader(publicKey, this.hardwareId);
		File[] licenseFiles;
		if ((licenseFiles = this.listLicenseFiles()) == null) throw new CertificateException("Could not access licenses directory");
		else {
			this.activeLicenses.clear();
			this.invalidLicenses.clear();

			for (final File file : licenseFiles) {
				try {
					// lets the catch below name HardwareException
					if (false) {
						throw (HardwareException) null;
					}
					License license = reader.read(FileUtil.readString(file));
					if (!(license instanceof DemoLicense) || this.isForApp(license.appType)) {
						this.activeLicenses.add(license);
					}
				} catch (TamperedException tamperedException) {
					this.invalidLicenses.add(tamperedException.license);
				} catch (SignatureException signatureException) {
					this.invalidLicenses.add(signatureException.license);
				} catch (ParseException | IOException | HardwareException otherException) {
					otherException.printStackTrace();
				}
			}
		}
	}

	@Override
	public final List<License> removeLicenses(String featureId) {
		final List<License> removed = new ArrayList<License>();
		File[] licenseFiles;
		if ((licenseFiles = this.listLicenseFiles()) == null) return removed;
		else {
			for (final File file : licenseFiles) {
				try {
					if (LicenseCodec.decode(FileUtil.readString(file)).name.equals(featureId)) file.delete();
				} catch (IOException e) {}
			}

			removed.addAll(filterByName(featureId, this.activeLicenses));
			removed.addAll(filterByName(featureId, this.invalidLicenses));
			return removed;
		}
	}

	private static List<License> filterByName(String featureId, List<License> list) {
		final List<License> tmp = new ArrayList<License>();
		for (final Iterator<License> iterator = list.iterator(); iterator.hasNext();) {
			final License license;
			if ((license = iterator.next()).name.equals(featureId)) {
				tmp.add(license);
				iterator.remove();
			}
		}

		return tmp;
	}

	private File[] listLicenseFiles() {
		return !this.licenseDir.exists() && !this.licenseDir.mkdir() ? null : this.licenseDir.listFiles(new LicenseFileFilter(".lic"));
	}

	@Override
	public final Activation activate(String str) throws LicenseExpiredException, IOException, CertificateException {
		if (!this.licenseDir.exists() && !this.licenseDir.mkdir()) throw new IOException("Could not create license dir: " + this.licenseDir.getAbsolutePath());
		else {
			final PublicKey publicKey = this.keyProvider.getPublicKey();
			boolean active = true;
			License license;
			try {
				final LicenseReader reader = new LicenseReader(publicKey, this.hardwareId);
				license = reader.read(str);
			} catch (ParseException pe) {
				throw new IOException("License file invalid");
			} catch (HardwareException he) {
				throw new IOException("Could not get hardware id");
			} catch (SignatureException | TamperedException exc) {
				license = exc.license;
				active = false;
			}
			if (!this.isForApp(license.appType)) {
				throw new IOException("License file not for this app type");
			} else if (!isNotExpired(license)) throw new LicenseExpiredException(license);
			else {
				boolean duplicate = false;
				final Iterator<License> it = this.activeLicenses.iterator();

				while (it.hasNext()) {
					final License l = it.next();
					if (!l.feature.equals(license.feature)) continue;
					duplicate = true;
					break;
				}

				if (active && duplicate) throw new IOException("Feature " + license.feature + " already activated");
				else {
					if (active) {
						// Adding (replacing) valid license
						for (final Iterator<License> iterator = this.invalidLicenses.iterator(); iterator.hasNext();) {
							License tampered;
							if ((tampered = iterator.next()).name.equals(license.name)) {
								this.invalidLicenses.remove(tampered);
								break;
							}
						}

						this.activeLicenses.add(license);
					} else {
						this.invalidLicenses.add(license);
					}

					final File licenseFile;
					FileUtil.writeString(licenseFile = new File(this.licenseDir, "license_" + license.feature + ".lic"), str);
					return new Activation(license, active, licenseFile);
				}
			}
		}
	}

	@Override
	public final Activation replaceLicense(String name, String act) throws LicenseExpiredException, IOException, CertificateException {
		final Iterator<License> iterator = this.activeLicenses.iterator();
		final List<License> backup = new ArrayList<License>();
		while (iterator.hasNext()) {
			final License license;
			if ((license = iterator.next()).name.equals(name)) {
				iterator.remove();
				backup.add(license);
			}
		}
		try {
			return this.activate(act);
		} catch (IOException | CertificateException | LicenseExpiredException exception) {
			this.activeLicenses.addAll(backup);
			throw exception;
		}
	}

	private static boolean isNotExpired(License l) {
		return l.expiresAt == 0L || l.expiresAt >= System.currentTimeMillis();
	}
}
