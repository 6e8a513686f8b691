/*
 * Discovery probe whose generator yields one payload, the bytes of "Qu-567 Find".
 */
package blob.discovery;

public final class Qu567FindProbe
	extends DiscoveryProbe
{
	public Qu567FindProbe ()
	{
		super (() -> new byte[][] {"Qu-567 Find".getBytes ()});
	}
}
