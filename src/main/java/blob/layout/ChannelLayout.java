package blob.layout;

/**
 * Where a console keeps a channel's values: the key of each of its slots and of its mode; and the
 * blocks of channels of each kind, for routing.
 */
public class ChannelLayout {
    public final String path;
    private final int[] slots;
    private final int modeSlot;
    public Block inputs = new Block(0, 0), stereoInputs = new Block(0, 0), fxReturns = new Block(0, 0),
            groups = new Block(0, 0), monoMixes = new Block(0, 0), stereoMixes = new Block(0, 0),
            matrices = new Block(0, 0);

    public ChannelLayout(String path, int[] slots, int modeSlot) {
        this.path = path;
        this.slots = slots;
        this.modeSlot = modeSlot;
    }

    /** The key of a slot's value. */
    public String address(int slot) {
        return path + "/" + slot;
    }

    /** The slot of the channel's i-th value. */
    public int slot(int i) {
        return slots[i];
    }

    public int modeSlot() {
        return modeSlot;
    }

    /** Channels of one kind: the first one's index, how many there are, and whether they are stereo. */
    public static final class Block {
        public final int index;
        public final int count;
        public final boolean stereo;

        public Block(int index, int count) {
            this(index, count, false);
        }

        public Block(int index, int count, boolean stereo) {
            this.index = index;
            this.count = count;
            this.stereo = stereo;
        }
    }
}
