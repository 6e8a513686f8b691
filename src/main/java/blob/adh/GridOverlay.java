package blob.adh;

import blob.metrics.Dimens;
import blob.editor.GridMapper;
import blob.editor.ResizeStrategy;
import blob.context.Context;
import blob.ui.Widget;
import blob.render.Renderer;
import blob.geom.Rect;
import blob.color.Color;
import blob.color.ColorUtil;

/**
 * A widget that renders a configurable grid of horizontal and vertical lines
 * across its bounds and implements {@link ResizeStrategy} to delegate
 * snapping to the embedded {@link GridMapper}.
 * <p>
 * The grid is mutable at runtime via {@link #setDivisions(int)}.
 */
public final class GridOverlay extends Widget implements ResizeStrategy {
    /** The packed color used to render grid lines. */
    private final float gridColor;

    /** The pixel thickness of each rendered grid line, set during {@link #layout()}. */
    private float lineThickness;

    /** The underlying grid mapper responsible for cell-to-pixel conversion. */
    public final GridMapper grid;

    /**
     * Creates a new grid overlay backed by the given {@link GridMapper}.
     * The grid line color is sourced from the {@code "area diagram-grid"}
     * style in the active palette, copied with its alpha set to 60.
     *
     * @param context  the application-wide context
     * @param gridMapper the grid mapper defining cell counts and snapping logic
     */
    public GridOverlay(Context context, GridMapper gridMapper) {
        super(context);
        grid = gridMapper;
        Color color;
        if ((color = palette.skin.find("area diagram-grid").get("color")) != null) {
            (color = color.copy()).setAlpha(60);
        }
        gridColor = ColorUtil.pack(color);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Does nothing.
     */
    @Override
    public final void onHide() {}

    /**
     * Updates the grid layout in-place without recreating the instance.
     *
     * @param divisions the new grid mode constant
     */
    public final void setDivisions(int divisions) {
        grid.setMode(divisions);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Sets line thickness to {@link Dimens#outline} and delegates
     * bounds to the internal {@link GridMapper} so it stays in sync
     * with the widget's rendered rectangle.
     */
    @Override
    public final void layout() {
        lineThickness = Dimens.outline;
        grid.setBounds(posX, posY, width, height);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Renders vertical and horizontal grid lines spanning the full
     * widget bounds, using cell dimensions from the internal {@link GridMapper}.
     *
     * @param renderer the batch renderer
     * @param delta    time since last frame in seconds
     */
    @Override
    public final void draw(Renderer renderer, float delta) {
        if (!active) {
            return;
        }
        float cellX = posX;
        final float cellWidth = grid.cellWidth;
        final float cellHeight = grid.cellHeight;
        renderer.setPackedColor(gridColor);
        for (int col = 0; col < grid.cellCountX; col++) {
            renderer.drawTexture(batch, cellX, posY, lineThickness, height);
            cellX += cellWidth;
        }
        float cellY = posY;
        for (int row = 0; row < grid.cellCountY; row++) {
            renderer.drawTexture(batch, posX, cellY, width, lineThickness);
            cellY += cellHeight;
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * The grid overlay does not handle press events.
     *
     * @return always {@code false}
     */
    @Override
    public final boolean onTouchDown(float startX, float startY, int pointer) {
        return false;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Does nothing.
     */
    @Override
    public final void onTouchDragged(float x, float y) {}

    /**
     * {@inheritDoc}
     * <p>
     * Does nothing.
     */
    @Override
    public final void onTouchUp(float x, float y, int pointer) {}

    /**
     * {@inheritDoc}
     * <p>
     * Delegates entirely to the internal {@link GridMapper}, mapping the
     * current and target rectangles onto the grid coordinate system.
     */
    @Override
    public final Rect resize(Rect current, Rect target, int mode) {
        return grid.resize(current, target, mode);
    }
}
