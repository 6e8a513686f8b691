package blob.ll;

/** A rename command: the scene's id and its new name. */
public final class NameArgs {
    public int sceneId;
    public String name;
}
