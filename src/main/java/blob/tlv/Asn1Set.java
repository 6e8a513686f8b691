/*
 * Represents ASN.1 SET (tag 17), reusing Asn1Sequence's child handling unchanged.
 */
package blob.tlv;

public final class Asn1Set extends Asn1Sequence {
	public Asn1Set() {
		tag = 17;
	}

	@Override public final Asn1Element newInstance() {
		return new Asn1Set();
	}
}
