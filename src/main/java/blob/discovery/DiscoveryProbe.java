/*
 * Common base for discovery probes. A subclass supplies a payload generator, and the constructor
 * passes it on and calls start before returning.
 */
package blob.discovery;

import blob.util.DateFormats;
import blob.util.Provider;
import blob.net.DatagramBuffer;
import blob.broadcast.Broadcaster;

import java.net.InetAddress;

public abstract class DiscoveryProbe
	extends Broadcaster<DiscoveryListener>
{
	public DiscoveryProbe (final Provider<byte[][]> generator)
	{
		super (new DatagramBuffer (51320), generator);
		start ();
	}

	@Override
	public final void onReceive (byte[] buffer, int count, InetAddress source, int port)
	{
		// Replies that arrive while no listener is set are dropped, not queued.
		if (this.listener == null)
		{
			return;
		}

		// Only the first count bytes are decoded, using the platform default charset.
		String message = new String (buffer, 0, count);
		message = DateFormats.clean (message);
		this.listener.onDiscovered (new DiscoveryReply (message, source));
	}
}
