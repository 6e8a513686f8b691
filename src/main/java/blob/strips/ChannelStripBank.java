/*
 * Reads sixty channel strips back to back from one stream and returns them by index.
 */
package blob.strips;

import blob.stream.BinaryReader;

public final class ChannelStripBank {
  private final ChannelStrip[] channels = new ChannelStrip[60];

  public ChannelStripBank(BinaryReader r) {
    for(int i = 0; i < this.channels.length; ++i) {
      this.channels[i] = new ChannelStrip(r);
    }

  }

  public final ChannelStrip getChannel(int i) {
    // An index of 60 or more gives null, but a negative index still throws.
    return i >= this.channels.length ? null : this.channels[i];
  }
}
