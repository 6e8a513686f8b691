/*
 * DataPacket fixed to type 4, inheriting all of its behaviour.
 */
package blob.packet;

public final class ImagePacket
	extends DataPacket
{
	public ImagePacket ()
	{
		super ((byte) 4);
	}
}
