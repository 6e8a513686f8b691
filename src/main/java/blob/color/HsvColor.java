package blob.color;

/** A colour as hue, saturation and value, each from 0 to 1. */
public final class HsvColor {
    public float hue;
    public float saturation;
    public float value;

    /** Sets this from the colour's red, green and blue; the hue stays when the colour is grey. */
    public HsvColor fromRgb(com.badlogic.gdx.graphics.Color c) {
        float max = Math.max(c.r, Math.max(c.g, c.b));
        float min = Math.min(c.r, Math.min(c.g, c.b));
        float d = max - min;
        value = max;
        saturation = max == 0 ? 0 : d / max;
        if (d > 0) {
            float h;
            if (max == c.r) h = (c.g - c.b) / d;
            else if (max == c.g) h = 2 + (c.b - c.r) / d;
            else h = 4 + (c.r - c.g) / d;
            h /= 6;
            hue = h < 0 ? h + 1 : h;
        }
        return this;
    }

    /** Puts this colour into red, green and blue of the given one; its alpha stays. */
    public void toRgb(com.badlogic.gdx.graphics.Color c) {
        float h = (hue >= 1 ? 0 : hue) * 6;
        int i = (int) h;
        float f = h - i;
        float p = value * (1 - saturation), q = value * (1 - saturation * f), t = value * (1 - saturation * (1 - f));
        switch (i) {
            case 0: c.set(value, t, p, c.a); break;
            case 1: c.set(q, value, p, c.a); break;
            case 2: c.set(p, value, t, c.a); break;
            case 3: c.set(p, q, value, c.a); break;
            case 4: c.set(t, p, value, c.a); break;
            default: c.set(value, p, q, c.a); break;
        }
    }
}
