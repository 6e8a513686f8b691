package blob.input;

/** A touchable part whose look is picked by a style name. */
public interface TouchTarget {
    void setName(String name);
}
