package blob.device;

import blob.audio.Talkback;

/** The keys a console's model holds its services and their values under. */
public final class Keys {
    private Keys() {
    }

    /** The talkback: the service (in AppContext.services) and its sources' values. */
    public static final class TalkbackKey {
        public static final Class<Talkback> SERVICE = Talkback.class;

        private TalkbackKey() {
        }

        /** A talkback source's values. */
        public enum Param {
            /** The talk level (0 to 1). */
            TALK
        }
    }
}
