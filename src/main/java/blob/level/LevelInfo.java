package blob.level;

import blob.di.Signal;

/** A level a meter shows beside a channel's own: the signal it reads. */
public final class LevelInfo {
    public final Signal value;

    public LevelInfo(Signal value) {
        this.value = value;
    }
}
