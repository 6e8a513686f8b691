package blob.ll;

/** An insert command: the scene and how its view is laid out. */
public final class SceneArgs {
    public int sceneId;
    public int mode;
    public int scale;
    public int offsetX;
    public int offsetY;
    public int spacing;
    public int extent;
}
