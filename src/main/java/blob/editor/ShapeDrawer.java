/*
 * Contract for drawing a point, a line or a rectangle, each onto a given selection frame.
 */
package blob.editor;

public interface ShapeDrawer {
    void drawPoint(blob.adh.SelectionFrame frame, blob.geom.PointF point);
    void drawLine(blob.adh.SelectionFrame frame, blob.geom.PointF start, blob.geom.PointF end);
    void drawRect(blob.adh.SelectionFrame frame, blob.geom.Rect rect);
}
