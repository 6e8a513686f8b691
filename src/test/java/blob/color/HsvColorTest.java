package blob.color;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The colour picker's hue, saturation and value of a colour, and the colour they give back. */
class HsvColorTest {
    @Test
    void aColourGoesToHsvAndBackAndAGreyKeepsTheHue() {
        HsvColor hsv = new HsvColor().fromRgb(new com.badlogic.gdx.graphics.Color(0.2f, 0.4f, 0.8f, 0.5f));
        assertEquals(0.6111f, hsv.hue, 0.001f);
        assertEquals(0.75f, hsv.saturation, 0.001f);
        assertEquals(0.8f, hsv.value, 0.001f);
        com.badlogic.gdx.graphics.Color back = new com.badlogic.gdx.graphics.Color(0, 0, 0, 0.5f);
        hsv.toRgb(back);
        assertEquals(new com.badlogic.gdx.graphics.Color(0.2f, 0.4f, 0.8f, 0.5f).toString(), back.toString());
        hsv.fromRgb(new com.badlogic.gdx.graphics.Color(0.3f, 0.3f, 0.3f, 1f));
        assertEquals(0.6111f, hsv.hue, 0.001f);
        assertEquals(0f, hsv.saturation, 0.001f);
    }
}
