/*
 * Routes a mixer client's incoming traffic by type: state packets go straight to the state sync,
 * and other packets go to the base handler. That handler calls back into handle for each
 * sub-message. There, chat, scene and list payloads go to the router, playlist edits go to the
 * library's playlist, and anything else goes first to the track sync and then to the base class.
 * The track sync is built in attach and the state sync is taken from the context in open, so both
 * must run before traffic arrives.
 */
package blob.sq;

import blob.chat.ChatEvent;
import blob.app.AppContext;
import blob.library.ItemChange;
import blob.library.ItemMove;
import blob.library.ListEvent;
import blob.link.Link;
import blob.message.SceneInfoRecord;
import blob.message.SubMessage;
import blob.mixer.ChannelContext;
import blob.multitrack.MultitrackSource;
import blob.musicutil.TrackMerger;
import blob.packet.BasePacket;
import blob.packet.StatePacket;
import blob.playlist.Playlist;
import blob.session.Session;
import blob.sync.StateSync;
import blob.protocol.TrackList;
import blob.tracks.TrackSync;

public final class MixerSession extends ClientHandler<CommandRouter, ChannelContext> {
    private StateSync stateSync;

    private TrackSync trackSync;

    // Constructors

    protected MixerSession(final Session session) {
        super(new CommandRouter(),
            new MixerHandler(session),
            session);
    }

    // Lifecycle

    @Override
    public final void attach(final AppContext it) {
        super.attach(it);
        trackSync = new TrackSync(it);
    }

    @Override
    public final void open(final Link link) {
        // The state sync is set before super.open runs, so it is already in place once the base
        // class opens the link.
        stateSync = (StateSync) context.stateSource;
        super.open(link);
    }

    // Packet handling

    @Override
    public final void receive(final BasePacket message) {
        // State packets stop here and never reach the base class's receive.
        if (message instanceof StatePacket) {
            stateSync.apply((StatePacket) message);
            return;
        }
        super.receive(message);
    }

    // Command handling

    @Override
    protected final boolean handle(final SubMessage sub) {
        if (sub.payload instanceof ChatEvent) {
            final ChatEvent event = (ChatEvent) sub.payload;
            router.showChat(event.text);
            return true;
        }
        if (sub.payload instanceof SceneInfoRecord) {
            router.onSceneInfo((SceneInfoRecord) sub.payload);
            return true;
        }
        if (sub.payload instanceof ListEvent) {
            router.onListEvent((ListEvent) sub.payload);
            return true;
        }
        if (sub.payload instanceof ItemChange) {
            // Without a library the edit is dropped but still reported as handled, so it never
            // falls through to the track sync or the base handler.
            if (context.library == null) {
                return true;
            }
            final Playlist target = context.library.playlist();
            final ItemChange message = (ItemChange) sub.payload;
            target.update(message.slot, message.key, message.value);
            return true;
        }
        if (sub.payload instanceof ItemMove) {
            if (context.library == null) {
                return true;
            }
            final Playlist target = context.library.playlist();
            final ItemMove message = (ItemMove) sub.payload;
            target.move(message.from, message.to, message.count, message.mode);
            return true;
        }
        // Only payloads not matched above reach the track sync; if it declines them, the base
        // class gets the sub-message.
        if (trackSync.handle(sub.payload)) {
            return true;
        }
        return super.handle(sub);
    }

    public static void applyTrackList(final MultitrackSource music, final TrackList message) {
        // When update is true, the received list replaces the source's tracks outright; otherwise
        // TrackMerger combines it with the existing ones.
        if (message.update) {
            music.setTracks(message.list);
        } else {
            TrackMerger.merge(music, message.list);
        }
    }
}
