/*
 * Decodes one channel strip from a binary stream as a fixed run of band records: eq bands, a
 * master band, compressor bands, aux bands, 16 skipped bytes, then output bands. The fields fill
 * in stream order, so the reader must start exactly at the strip.
 */
package blob.strips;

import blob.stream.BinaryReader;

public final class ChannelStrip {
  public final ChannelStrip.BandParams[] eqBands = new ChannelStrip.BandParams[7];
  public final ChannelStrip.BandParams master;
  public final ChannelStrip.BandParams[] compBands = new ChannelStrip.BandParams[4];
  public final ChannelStrip.BandParams[] auxBands = new ChannelStrip.BandParams[2];
  public final ChannelStrip.BandParams[] outBands = new ChannelStrip.BandParams[4];

  public ChannelStrip(BinaryReader r) {
    for(int i = 0; i < this.eqBands.length; ++i) {
      this.eqBands[i] = new ChannelStrip.BandParams(r);
    }

    this.master = new ChannelStrip.BandParams(r);

    for(int i = 0; i < this.compBands.length; ++i) {
      this.compBands[i] = new ChannelStrip.BandParams(r);
    }

    for(int i = 0; i < this.auxBands.length; ++i) {
      this.auxBands[i] = new ChannelStrip.BandParams(r);
    }

    // These 16 bytes between the aux and output bands are not decoded; skipping them keeps the
    // output bands aligned.
    r.skip(16);

    for(int i = 0; i < this.outBands.length; ++i) {
      this.outBands[i] = new ChannelStrip.BandParams(r);
    }

  }

  public static final class BandParams {
    public float gain;
    public float frequency;
    public boolean enabled;
    public boolean bypassed;

    /**
     * A band holds two floats and two flag bytes, where any nonzero value counts as true, followed
     * by two bytes that are read and discarded.
     */
    public BandParams(BinaryReader r) {
      this.gain = r.readFloat();
      this.frequency = r.readFloat();
      this.enabled = r.readByte() != 0;
      this.bypassed = r.readByte() != 0;
      r.readByte();
      r.readByte();
    }
  }
}
