package blob.keys;

import blob.licensing2.KeyProvider;

import java.security.PublicKey;

/**
 * The public key that licence signatures are checked against. The vendor's key is not part of the
 * program's sources, so there is none: no signature holds, and every licence file stays invalid.
 */
public final class PublicKeyProvider implements KeyProvider {
    @Override
    public PublicKey getPublicKey() {
        return null;
    }
}
