/*
 * Discovery probe whose generator yields one payload, the bytes of "SQ Find".
 */
package blob.discovery;

public final class SqFindProbe
	extends DiscoveryProbe
{
	public SqFindProbe ()
	{
		super (() -> new byte[][] {"SQ Find".getBytes ()});
	}
}
