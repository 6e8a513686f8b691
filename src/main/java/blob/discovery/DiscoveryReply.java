/*
 * Value object that pairs a reply's decoded text with the address it came from.
 */
package blob.discovery;

import java.net.InetAddress;

public final class DiscoveryReply
{
	public final String			message;
	public final InetAddress	source;

	public DiscoveryReply (final String message, final InetAddress source)
	{
		this.message = message;
		this.source = source;
	}
}
