package blob.style;

/**
 * A widget whose style rule is chosen by a caption name.
 */
public interface Captioned {
    void setCaption(String caption);
}
