/*
 * Callback that a DiscoveryProbe calls once for each reply it receives.
 */
package blob.discovery;

public interface DiscoveryListener
{
	void onDiscovered (DiscoveryReply response);
}
