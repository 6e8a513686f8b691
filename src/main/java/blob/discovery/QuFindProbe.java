/*
 * Discovery probe whose generator yields one payload, the bytes of "QU Find".
 */
package blob.discovery;

public final class QuFindProbe
	extends DiscoveryProbe
{
	public QuFindProbe ()
	{
		super (() -> new byte[][] {"QU Find".getBytes ()});
	}
}
