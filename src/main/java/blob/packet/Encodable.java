package blob.packet;

import blob.buffer.Buffer;

public interface Encodable
{
	Buffer serialize ();
}
