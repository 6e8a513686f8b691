package blob.protocol;

/** The Qu protocol of firmware 1.2 and later: its library lists have no padding between entries. */
public final class LegacyCodecB extends PacketRegistry {
    @Override
    protected int getPadding() {
        return 20;
    }
}
