package blob.licensing2;

import java.security.PublicKey;
import java.security.cert.CertificateException;

public interface KeyProvider {
	PublicKey getPublicKey() throws CertificateException;
}
