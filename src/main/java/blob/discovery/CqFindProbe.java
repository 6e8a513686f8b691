/*
 * Discovery probe whose generator yields one payload, the bytes of "CQ Find".
 */
package blob.discovery;

public final class CqFindProbe
	extends DiscoveryProbe
{
	public CqFindProbe ()
	{
		super (() -> new byte[][] {"CQ Find".getBytes ()});
	}
}
