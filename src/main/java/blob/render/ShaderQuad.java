package blob.render;

/**
 * A quad for the default render context: its position and size, a colour for each corner, and the
 * values the context's shader reads per vertex (in_Data0..2).
 */
public final class ShaderQuad {
    public float x, y, width, height;
    public float u1, u2, v1, v2, v3;
    public float packedColor;
    public float colorBottomLeft, colorTopLeft, colorTopRight, colorBottomRight;
}
