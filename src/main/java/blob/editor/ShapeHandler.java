package blob.editor;

/** What the layout editor gives its selection frames: told of their moves and resizes. */
public interface ShapeHandler extends ShapeDrawer {
}
