package blob.side;

import blob.di.Signal;

/** One side of a stereo strip: its own level and pan. */
public final class Side {
    public final Signal level = new Signal();
    public final Signal pan = new Signal();
}
