package blob.graphics;

/**
 * The program's colour: libGDX's colour, with the packed white that every batch starts from.
 */
public class Color extends com.badlogic.gdx.graphics.Color {
    public static final float WHITE = com.badlogic.gdx.graphics.Color.WHITE_FLOAT_BITS;
}
