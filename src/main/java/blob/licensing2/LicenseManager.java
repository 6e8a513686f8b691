package blob.licensing2;

import blob.activation.ActivationBuilder;
import blob.activation.ActivationInfo;
import blob.hardware.HardwareId;
import blob.licenses.License;
import blob.mixers.Component;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.List;

public interface LicenseManager extends Stateful {
	void load();

	License getLicense(String featureId);

	HardwareId getHardwareId();

	String getAppId();

	boolean isForApp(String productId);

	ActivationInfo getActivationInfo();

	ActivationBuilder getActivationBuilder();

	boolean isAvailable(Component mixer);

	boolean hasFeature(String featureId);

	List<License> getActiveLicenses();

	List<License> getInvalidLicenses();

	List<License> removeLicenses(String featureId);

	Activation activate(String licenseText) throws LicenseExpiredException, IOException, CertificateException;

	Activation replaceLicense(String featureId, String licenseText) throws LicenseExpiredException, IOException, CertificateException;
}
