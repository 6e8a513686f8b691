/*
 * Contract for fitting a rectangle against a mask under a gravity code, as GridMapper does by
 * snapping.
 */
package blob.editor;

public interface ResizeStrategy {
    blob.geom.Rect resize(blob.geom.Rect rect, blob.geom.Rect mask, int gravity);
}
