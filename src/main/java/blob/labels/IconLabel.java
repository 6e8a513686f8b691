package blob.labels;

import blob.context.Context;
import blob.label.Label;
import blob.metrics.Dimens;

/**
 * A label with an icon before its text.
 */
public class IconLabel extends Label {
    public final Icon icon;

    public IconLabel(Context context, String text, String image, int alignment, int lines) {
        super(context, text, alignment, lines);
        icon = new Icon(image);
    }

    /** Shows the image of that name as the icon. */
    public final void setIcon(String image) {
        icon.setImage(image);
    }

    /** The icon keeps its square at the start; the text takes the rest. */
    @Override
    public void setBounds(float x, float y, float width, float height) {
        float offset = height * icon.scale + Dimens.spacing;
        super.setBounds(x + offset, y, Math.max(0, width - offset), height);
    }

    /**
     * An image by its name, sized at its scale of the label's height. Nothing is drawn for it: it only
     * keeps its square before the text.
     */
    public static final class Icon {
        private String image;
        private float scale = 1f;

        Icon(String image) {
            this.image = image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }
    }
}
