/*
 * Reads three floats from the stream as the x, y, then z offsets.
 */
package blob.strips;

import blob.stream.BinaryReader;

final class Offset3D {
  public float zOffset;
  public float yOffset;
  public float xOffset;

  public Offset3D(BinaryReader r) {
    this.xOffset = r.readFloat();
    this.yOffset = r.readFloat();
    this.zOffset = r.readFloat();
  }
}
