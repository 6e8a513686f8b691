package blob.sq;

import blob.kl.InsertRequest;
import blob.lm.ChatMessage;
import blob.message.BlobRecord;
import blob.message.SceneInfoRecord;
import blob.mixer.ChannelContext;
import blob.packet.DataPacket;
import blob.session.Session;

/** Handles what an SQ or Qu console sends besides its values. */
final class MixerHandler extends EventDispatcher<ChannelContext> {
	MixerHandler(final Session connection) {
		super(connection);
	}

	@Override
	public void handleChat(final ChatMessage message) {
		session.getConnection().router.showChat(message.text);
	}

	@Override
	public void handleBytes(final byte[] raw) {
		final DataPacket packet = new DataPacket((byte) 4);
		packet.data = raw;
		((ProtocolHandler) session.getProtocolHandler()).onPacket(packet);
	}

	@Override
	public void handleEvent(final BlobRecord event) {
		handleBytes(event.data);
	}

	@Override
	public void handleInsert(final InsertRequest ins) {
		applyScript(ins.item);
	}

	@Override
	public void applySceneInfo(final SceneInfoRecord p) {
		session.getConnection().router.onSceneInfo(p);
	}
}
