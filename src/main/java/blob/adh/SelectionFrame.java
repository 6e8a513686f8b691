package blob.adh;

import blob.aaq.AlternateAction;
import blob.ui.ClickListener;
import blob.metrics.Dimens;
import blob.ui.LongClickListener;
import blob.ado.DragHelper;
import blob.ado.TouchGesture;
import blob.adi.HandleModeDef;
import blob.adw.FrameListener;
import blob.aee.ActionDef;
import blob.editor.ResizeStrategy;
import blob.editor.ShapeDrawer;
import blob.editor.ShapeHandler;
import blob.context.Context;
import blob.ui.Widget;
import blob.render.Renderer;
import blob.az.Box;
import blob.geom.PointF;
import blob.geom.Rect;
import blob.color.ColorUtil;

/**
 * A composite UI component that wraps an inner {@link Widget} and provides
 * a selection/resize frame with handle-based interaction.
 * <p>
 * The handle mode decides how a touch picks the active handle:
 * <ul>
 *   <li>mode 0 — the four corner handles are drawn and hit-tested.</li>
 *   <li>mode 1 — the bounds are split into a 3x3 grid of resize zones.</li>
 *   <li>mode 2 — no handle is hit-tested, so a drag only moves the frame.</li>
 * </ul>
 * <p>
 * While in <em>forwarding</em> mode, input events are delegated to the
 * inner widget instead of being handled by the frame.
 */
public final class SelectionFrame extends Widget
        implements ClickListener, AlternateAction<Object>, LongClickListener {

    /**
     * The wrapped content widget; input is forwarded here while
     * {@link #forwarding} is {@code true}.
     */
    public final Widget inner;

    /**
     * Pre-allocated hit-test rectangle for the north-west (top-left) resize corner.
     */
    private final Rect nwCorner = new Rect();

    /**
     * Pre-allocated hit-test rectangle for the south-west (bottom-left) resize corner.
     */
    private final Rect swCorner = new Rect();

    /**
     * Pre-allocated hit-test rectangle for the north-east (top-right) resize corner.
     */
    private final Rect neCorner = new Rect();

    /**
     * Pre-allocated hit-test rectangle for the south-east (bottom-right) resize corner.
     */
    private final Rect seCorner = new Rect();

    /**
     * Optional snapping strategy applied to resize/move operations
     * (e.g. grid snapping).
     */
    public ResizeStrategy snapper;

    /**
     * Listener notified on click events originating from this frame.
     * Receives 0 as the first argument.
     */
    public FrameListener<SelectionFrame> listener;

    /**
     * Receives the frame's move and resize notifications.
     */
    private final ShapeDrawer callback;

    /**
     * The UI model associated with the selected/resized element,
     * used for locked-state checks and offset/extent bookkeeping.
     */
    public final ActionDef model;

    /**
     * Current handle operation mode (0, 1 or 2).
     */
    @HandleModeDef.Mode
    private int handleMode = 0;

    /**
     * The currently active handle; 0 means the whole frame is moved.
     * 1 to 8 are the left, right, top, bottom, top-left, bottom-left,
     * top-right and bottom-right handles.
     */
    private int activeHandle = 0;

    /**
     * Touch gesture detector that discriminates taps from long-presses.
     */
    private final TouchGesture gestureHandler = new TouchGesture(this, this, this);

    /**
     * Drag-state helper that coordinates gesture suppression and drag detection.
     */
    private final DragHelper dragHelper = new DragHelper(this);

    /**
     * Cached packed color for resize handle rendering,
     * looked up once from the active palette.
     */
    private final float resizeHandleColor;

    /**
     * Cached packed color for move/selection handle rendering,
     * looked up once from the active palette.
     */
    private final float moveHandleColor;

    /**
     * Whether the selection frame overlay is rendered.
     * Set to {@code false} to hide the frame without removing it.
     */
    public boolean visible;

    /**
     * When {@code true}, touch input is delegated to {@link #inner}
     * instead of being handled by the frame itself.
     */
    public boolean forwarding;

    /**
     * {@code true} after a tap or long-press has been resolved, used to
     * suppress spurious drag-end callbacks.
     */
    private boolean clickPending;

    /** Element offset saved at touch-down, passed to the callback on release. */
    private PointF startOffset;

    /** Element extent saved at touch-down, passed to the callback on release. */
    private PointF startExtent;

    /** Touch-down X for dead-zone check. */
    private float downX;

    /** Touch-down Y for dead-zone check. */
    private float downY;

    /** Touch-down X used as the origin of drag deltas. */
    private float startX;

    /** Touch-down Y used as the origin of drag deltas. */
    private float startY;

    /** Width snapshot at touch-down. */
    private float startWidth;

    /** Height snapshot at touch-down. */
    private float startHeight;

    /** Bounds saved by {@link #applyBounds} before changing them. */
    private float savedX;

    /**
     * savedX, savedY, savedWidth and savedHeight together form the "before" rectangle that
     * notifyBoundsChanged passes to the snapper.
     */
    private float savedY;

    private float savedWidth;

    private float savedHeight;

    /**
     * Constructs a new {@code SelectionFrame} wrapping the given inner
     * widget and reporting its changes to the provided shape handler.
     *
     * @param context       the application context providing the current palette
     * @param innerWidget   the widget to wrap and manage selection around
     * @param shapes        the shape handler notified of moves and resizes
     * @param def           the UI model for the associated element
     */
    public SelectionFrame(Context context, Widget innerWidget, ShapeHandler shapes, ActionDef def) {
        super(context);
        inner = innerWidget;
        callback = shapes;
        model = def;
        // Both colours are read once here, so a palette change after construction does not reach
        // this frame.
        resizeHandleColor = ColorUtil.pack(palette.skin.find("resize-handle").get("color"));
        moveHandleColor = ColorUtil.pack(palette.skin.find("move-handle").get("color"));
    }

    /**
     * Sets the handle mode. Resets the active handle when the mode
     * actually changes.
     *
     * @param mode the new handle mode
     */
    public final void setHandleMode(@HandleModeDef.Mode int mode) {
        // The handle is reset only on a real change, so setting the same mode again keeps the
        // current handle.
        if (handleMode != mode) {
            activeHandle = 0;
        }
        handleMode = mode;
    }

    // -------------------------------------------------------------------------
    // Lifecycle overrides
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     * <p>
     * Delegates the pause signal directly to the inner widget.
     *
     * @param reason pause reason code
     */
    @Override
    public final void onPause(int reason) {
        inner.onPause(reason);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Delegates the hide signal directly to the inner widget.
     */
    @Override
    public final void onHide() {
        inner.onHide();
    }

    /**
     * {@inheritDoc}
     * <p>
     * Fires this frame's own listeners first, then cascades to the inner widget.
     */
    @Override
    public final void fireListeners() {
        super.fireListeners();
        inner.fireListeners();
    }

    // -------------------------------------------------------------------------
    // Geometry delegation — keeps inner widget bounds in sync
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     * <p>
     * Returns the position of the inner widget.
     */
    @Override
    public final PointF getPosition() {
        return inner.getPosition();
    }

    /**
     * {@inheritDoc}
     * <p>
     * Delegates the X-axis boundary directly to the inner widget.
     *
     * @param x new X value
     */
    @Override
    public final void setBoundsX(float x) {
        inner.setBoundsX(x);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Delegates the Y-axis boundary directly to the inner widget.
     *
     * @param y new Y value
     */
    @Override
    public final void setBoundsY(float y) {
        inner.setBoundsY(y);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Forwards the position change to the inner widget.
     *
     * @param x new X position
     * @param y new Y position
     */
    @Override
    public final void setPosition(float x, float y) {
        inner.setPosition(x, y);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Propagates the updated bounds to the inner widget so both always
     * occupy the same rectangle on screen.
     *
     * @param newX         new X origin
     * @param newY         new Y origin
     * @param newWidth     new width
     * @param newHeight    new height
     */
    @Override
    public final void setBounds(float newX, float newY, float newWidth, float newHeight) {
        // The frame and the inner widget are kept on the same rectangle; a move or resize during a
        // gesture goes through notifyBoundsChanged instead.
        super.setBounds(newX, newY, newWidth, newHeight);
        inner.setBounds(newX, newY, newWidth, newHeight);
    }

    // -------------------------------------------------------------------------
    // Layout
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     * <p>
     * Recomputes the four corner hit-test rectangles ({@link #nwCorner},
     * {@link #swCorner}, {@link #neCorner}, {@link #seCorner}) to reflect
     * the current bounds; each corner is fifteen outline widths wide.
     */
    @Override
    public final void layout() {
        // With an outline of 2 each corner is 30 square, so for a width of 100 the right-hand
        // corners start at posX + 70.
        final float size = Dimens.outline * 15f;
        nwCorner.x = posX;
        nwCorner.y = posY;
        nwCorner.width = size;
        nwCorner.height = size;
        swCorner.x = posX;
        swCorner.y = posY + height - size;
        swCorner.width = size;
        swCorner.height = size;
        neCorner.x = posX + width - size;
        neCorner.y = posY;
        neCorner.width = size;
        neCorner.height = size;
        seCorner.x = posX + width - size;
        seCorner.y = posY + height - size;
        seCorner.width = size;
        seCorner.height = size;
    }

    // -------------------------------------------------------------------------
    // Rendering
    // -------------------------------------------------------------------------

    /**
     * Renders the inner widget and, when conditions allow, overlays the
     * selection frame and resize handles.
     * <p>
     * Drawing is skipped entirely when the model is {@link ActionDef#locked locked},
     * {@link #forwarding} is active, or {@link #visible} is {@code false}.
     * Mode 1 draws in the resize colour; the corner handles are only drawn
     * in mode 0.
     *
     * @param renderer the batch renderer
     * @param delta    time since last frame in seconds
     */
    @Override
    public final void draw(Renderer renderer, float delta) {
        // The inner widget is drawn first so the frame and handles overlay it; it is drawn even
        // when the frame is hidden.
        inner.draw(renderer, delta);
        if (model.locked || forwarding || !visible) {
            return;
        }
        // Only mode 1 uses the resize colour; modes 0 and 2 use the move colour.
        renderer.setPackedColor(handleMode == 1 ? resizeHandleColor : moveHandleColor);
        drawFrame(renderer, posX, posY, width, height, Dimens.outline);
        // Modes 1 and 2 draw only the outer outline, never the corners.
        if (handleMode != 0) {
            return;
        }
        drawFrame(renderer, nwCorner.x, nwCorner.y, nwCorner.width, nwCorner.height, Dimens.outline);
        drawFrame(renderer, swCorner.x, swCorner.y, swCorner.width, swCorner.height, Dimens.outline);
        drawFrame(renderer, neCorner.x, neCorner.y, neCorner.width, neCorner.height, Dimens.outline);
        drawFrame(renderer, seCorner.x, seCorner.y, seCorner.width, seCorner.height, Dimens.outline);
    }

    // -------------------------------------------------------------------------
    // Input delegation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     * <p>
     * Resets gesture and drag state immediately so a newly focused frame
     * begins with a clean interaction slate.
     *
     * @return always {@code true}
     */
    @Override
    public final boolean canFocus() {
        // Focusing clears gesture and drag state as a side effect of this query.
        gestureHandler.reset();
        dragHelper.cancel();
        return true;
    }

    /**
     * {@inheritDoc}
     * <p>
     * When {@link #forwarding} is active, the event is passed to {@link #inner};
     * otherwise it is handled by this frame's own gesture and drag logic.
     *
     * @param x         x-coordinate in screen space
     * @param y         y-coordinate in screen space
     * @param pointer   pointer index
     * @param button    mouse button index, if applicable
     * @return {@code true} if the event was consumed
     */
    @Override
    public final boolean touchDown(int x, int y, int pointer, int button) {
        return forwarding ? inner.touchDown(x, y, pointer, button) : super.touchDown(x, y, pointer, button);
    }

    /**
     * {@inheritDoc}
     * <p>
     * When {@link #forwarding} is active, the event is passed to {@link #inner};
     * otherwise it is handled by this frame's own gesture and drag logic.
     *
     * @param x       current drag x-coordinate
     * @param y       current drag y-coordinate
     * @param pointer pointer index
     * @return {@code true} if the event was consumed
     */
    @Override
    public final boolean handleDrag(int x, int y, int pointer) {
        return forwarding ? inner.handleDrag(x, y, pointer) : super.handleDrag(x, y, pointer);
    }

    /**
     * {@inheritDoc}
     * <p>
     * When {@link #forwarding} is active, the event is passed to {@link #inner};
     * otherwise it is handled by this frame's own gesture and drag logic.
     *
     * @param x       x-coordinate in screen space
     * @param y       y-coordinate in screen space
     * @param pointer pointer index
     * @param button  mouse button index, if applicable
     * @return {@code true} if the event was consumed
     */
    @Override
    public final boolean touchUp(int x, int y, int pointer, int button) {
        return forwarding ? inner.touchUp(x, y, pointer, button) : super.touchUp(x, y, pointer, button);
    }

    /**
     * {@inheritDoc}
     * <p>
     * When {@link #forwarding} is active, the event is passed to {@link #inner};
     * otherwise it is handled by this frame's own hover logic.
     *
     * @param x current pointer x-coordinate
     * @param y current pointer y-coordinate
     * @return {@code true} if the event was consumed
     */
    @Override
    public final boolean mouseMoved(int x, int y) {
        return forwarding ? inner.mouseMoved(x, y) : super.mouseMoved(x, y);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Scroll events are only forwarded to {@link #inner} while
     * {@link #forwarding} is active; otherwise {@code false} is returned
     * immediately.
     *
     * @param amountX horizontal scroll amount
     * @param amountY vertical scroll amount
     * @return {@code true} if the event was consumed
     */
    @Override
    public final boolean onScroll(float amountX, float amountY) {
        // Scroll is never consumed by the frame itself; it returns false unless forwarding.
        return forwarding && inner.onScroll(amountX, amountY);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Focus-change notifications are delegated to the inner widget while
     * {@link #forwarding} is active; otherwise the default behaviour applies.
     *
     * @param focused {@code true} if the frame has gained focus
     */
    @Override
    public final void onFocusChanged(boolean focused) {
        if (forwarding) {
            inner.onFocusChanged(focused);
        } else {
            super.onFocusChanged(focused);
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * Reflects the drag state of the inner widget.
     *
     * @return {@code true} if the inner widget is currently being dragged
     */
    @Override
    public final boolean isDragging() {
        // This reports only the inner widget's state, not a handle drag run by this frame.
        return inner.isDragging();
    }

    // -------------------------------------------------------------------------
    // Touch callbacks (non-forwarding path)
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     * <p>
     * Picks the active handle, caches the element's current offset and
     * extent, resets the {@link #clickPending} flag, records the touch-down
     * point, snapshots the current dimensions, and starts the gesture
     * detector and drag helper.
     *
     * @param touchX    x-coordinate of the touch point
     * @param touchY    y-coordinate of the touch point
     * @param pointer   pointer index
     * @return always {@code true}
     */
    @Override
    public final boolean onTouchDown(float touchX, float touchY, int pointer) {
        // The handle must be picked before the snapshots, because every later drag step and the
        // release path depend on it.
        updateActiveHandle(touchX, touchY);
        // These are taken before any drag step changes the model, so drawLine on release gets the
        // values from touch-down.
        startOffset = new PointF(model.offset);
        startExtent = new PointF(model.extent);
        clickPending = false;
        downX = touchX;
        startX = touchX;
        downY = touchY;
        startY = touchY;
        // Right and bottom resizes add the drag delta to these snapshots rather than to the
        // current size.
        startWidth = width;
        startHeight = height;
        gestureHandler.start(pointer);
        dragHelper.begin();
        return true;
    }

    /**
     * Hit-tests the touch point against the appropriate handles based on the
     * current {@link #handleMode} and sets {@link #activeHandle} accordingly
     * (0, a move, where no handle is hit).
     * In mode 2 no hit-testing is performed.
     *
     * @param touchX x relative to the frame
     * @param touchY y relative to the frame
     */
    private void updateActiveHandle(float touchX, float touchY) {
        // Mode 2 leaves the handle as it is; setHandleMode zeroes it on entering the mode and
        // onTouchUp zeroes it after a snapped release, so drags here move the frame.
        if (handleMode == 2) {
            return;
        }
        activeHandle = 0;
        // Touch points are relative to the frame, while the grid boxes and the corner rectangles
        // use absolute coordinates.
        float x = touchX + posX;
        float y = touchY + posY;
        if (handleMode == 1) {
            // For a width of 90 and a height of 60 each cell is 30 by 20, so the top-left zone
            // spans posX to posX + 30 and posY to posY + 20.
            final float cellWidth = width / 3.0f;
            final float cellHeight = height / 3.0f;
            Box nw = new Box(posX, posY, posX + cellWidth, posY + cellHeight);
            Box n = new Box(nw.right, nw.top, nw.right + cellWidth, posY + height * 0.5f);
            Box ne = new Box(n.right, nw.top, n.right + cellWidth, nw.bottom);
            Box w = new Box(nw.left, nw.bottom, nw.right, nw.bottom + cellHeight);
            Box e = new Box(ne.left, ne.bottom, ne.right, ne.bottom + cellHeight);
            Box sw = new Box(nw.left, w.bottom, nw.right, w.bottom + cellHeight);
            Box s = new Box(n.left, n.bottom, n.right, sw.bottom);
            Box se = new Box(ne.left, sw.top, ne.right, sw.bottom);
            // The tests run in a fixed order, so where zones touch or overlap the earlier test
            // wins.
            if (nw.contains(x, y)) {
                activeHandle = 5;
            } else if (n.contains(x, y)) {
                activeHandle = 3;
            } else if (ne.contains(x, y)) {
                activeHandle = 7;
            } else if (w.contains(x, y)) {
                activeHandle = 1;
            } else if (e.contains(x, y)) {
                activeHandle = 2;
            } else if (sw.contains(x, y)) {
                activeHandle = 6;
            } else if (s.contains(x, y)) {
                activeHandle = 4;
            } else if (se.contains(x, y)) {
                activeHandle = 8;
            }
        } else {
            // A touch within three outline widths of a corner picks it, so the hit area reaches a
            // little outside the drawn square.
            final float tolerance = Dimens.outline * 3f;
            // If two corners are both near the touch, the earlier test wins.
            if (nwCorner.isNear(x, y, tolerance)) {
                activeHandle = 5;
            } else if (swCorner.isNear(x, y, tolerance)) {
                activeHandle = 6;
            } else if (neCorner.isNear(x, y, tolerance)) {
                activeHandle = 7;
            } else if (seCorner.isNear(x, y, tolerance)) {
                activeHandle = 8;
            }
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * Once the drag distance exceeds the dead zone, cancels the pending tap
     * gesture so no click event fires after the drag starts.
     * Movement deltas are measured from the touch-down point
     * {@link #startX}/{@link #startY}.
     *
     * @param screenX x-coordinate of the current drag position
     * @param screenY y-coordinate of the current drag position
     */
    @Override
    public final void onTouchDragged(float screenX, float screenY) {
        // Once a tap or long press has been resolved, no further drag step changes the bounds.
        if (clickPending) {
            return;
        }
        // Moving one outline width or more on either axis cancels the pending tap and the drag
        // helper, so no click fires after a real drag.
        if (Math.abs(screenX - downX) >= Dimens.outline || Math.abs(screenY - downY) >= Dimens.outline) {
            gestureHandler.reset();
            dragHelper.cancel();
        }
        // A locked model still cancels the tap above but keeps its bounds.
        if (model.locked) {
            return;
        }
        // Deltas are measured from the touch-down point, not from the previous drag step.
        float dx = screenX - startX;
        float dy = screenY - startY;
        if (activeHandle == 0) {
            applyBounds(posX + dx, posY + dy, width, height);
            return;
        }
        // Handles on the left or top move the origin and shrink the current size by the delta;
        // handles on the right or bottom add the delta to the size saved at touch-down.
        switch (activeHandle) {
            case 5: // top-left
                applyBounds(posX + dx, posY + dy, width - dx, height - dy);
                break;
            case 6: // bottom-left
                applyBounds(posX + dx, posY, width - dx, startHeight + dy);
                break;
            case 7: // top-right
                applyBounds(posX, posY + dy, startWidth + dx, height - dy);
                break;
            case 8: // bottom-right
                applyBounds(posX, posY, startWidth + dx, startHeight + dy);
                break;
            case 3: // top
                applyBounds(posX, posY + dy, width, height - dy);
                break;
            case 4: // bottom
                applyBounds(posX, posY, width, startHeight + dy);
                break;
            case 1: // left
                applyBounds(posX + dx, posY, width - dx, height);
                break;
            case 2: // right
                applyBounds(posX, posY, startWidth + dx, height);
                break;
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * Finishes the gesture detector and drag helper.
     * If {@link #clickPending} is set (i.e. a tap or long-press was resolved),
     * the flag is reset and processing stops — no resize snap or callback fires.
     * Otherwise, if a {@link #snapper} is set and the model is not locked, the
     * element is snapped and the {@link ShapeDrawer#drawLine} callback receives
     * the offset and extent saved at touch-down.
     *
     * @param screenX x-coordinate of the release position
     * @param screenY y-coordinate of the release position
     * @param button  mouse button index
     */
    @Override
    public final void onTouchUp(float screenX, float screenY, int button) {
        // The gesture detector and drag helper are finished on every release, even when the rest
        // is skipped.
        gestureHandler.finish();
        dragHelper.end();
        if (clickPending) {
            clickPending = false;
            return;
        }
        // With no snapper, or a locked model, the release sends no callbacks at all.
        if (snapper == null || model.locked) {
            return;
        }
        // drawPoint is sent only after a move, never after a resize.
        if (activeHandle == 0) {
            callback.drawPoint(this, new PointF(posX, posY));
        }
        // The final snap uses the "before" rectangle saved by the last drag step.
        notifyBoundsChanged();
        callback.drawLine(this, startOffset, startExtent);
        // The handle is cleared only on this path; the early returns above keep it.
        activeHandle = 0;
    }

    /**
     * Applies new bounds during a gesture. Records the current bounds
     * before applying, then snaps and notifies the callback only if the
     * bounds actually changed.
     */
    private void applyBounds(float newX, float newY, float newWidth, float newHeight) {
        // The current bounds must be saved before super.setBounds overwrites them, because
        // notifyBoundsChanged reads them as the "before" rectangle.
        savedX = posX;
        savedY = posY;
        savedWidth = width;
        savedHeight = height;

        // super is used so the inner widget is not moved yet; it follows the snapped result in
        // notifyBoundsChanged.
        super.setBounds(newX, newY, newWidth, newHeight);

        // A drag step that leaves all four values unchanged sends no callback.
        if (savedX != newX || savedY != newY || savedWidth != newWidth || savedHeight != newHeight) {
            notifyBoundsChanged();
        }
    }

    /**
     * Snaps the current bounds with the {@link #snapper} (where one is set), notifies the
     * callback and applies the snapped bounds to this frame and the inner widget.
     * Moves pass mode 1 to the snapper, resizes pass mode 0.
     */
    private void notifyBoundsChanged() {
        Rect snapped;
        if (activeHandle == 0) {
            Rect before = new Rect(savedX, savedY, savedWidth, savedHeight);
            Rect after = new Rect(posX, posY, width, height);
            // Moves pass 1 to the snapper and resizes pass 0; with no snapper the unsnapped bounds
            // are used.
            snapped = snapper == null ? after : snapper.resize(before, after, 1);
        } else {
            Rect before = new Rect(savedX, savedY, savedWidth, savedHeight);
            Rect after = new Rect(posX, posY, width, height);
            snapped = snapper == null ? after : snapper.resize(before, after, 0);
        }

        // The callback gets the snapped rectangle before it is applied to the frame.
        callback.drawRect(this, snapped);
        super.setBounds(snapped.x, snapped.y, snapped.width, snapped.height);
        // The inner widget is updated only when its bounds differ from the snapped result.
        if (inner.posX != snapped.x || inner.posY != snapped.y
                || inner.width != snapped.width || inner.height != snapped.height) {
            inner.setBounds(snapped.x, snapped.y, snapped.width, snapped.height);
        }
    }

    // -------------------------------------------------------------------------
    // Click / long-click / alternate action
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     * <p>
     * Sets {@link #clickPending} to suppress any in-progress drag and
     * notifies {@link #listener} with 0 as the first argument.
     *
     * @param button the mouse button index that triggered the click
     */
    @Override
    public final void onClick(int button) {
        // Setting this makes later drag steps and the next release skip all bounds changes and
        // callbacks.
        clickPending = true;
        if (listener != null) {
            listener.onClick(0, this);
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * Sets {@link #clickPending} and notifies {@link #listener}'s long-click
     * path with 0 as the first argument.
     *
     * @param pointer   the pointer index that triggered the long press
     */
    @Override
    public final void onLongClick(int pointer) {
        clickPending = true;
        if (listener != null) {
            listener.onLongClick(0, this);
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * Delegates to {@link #onLongClick(int)} so that an alternate-action
     * trigger invokes the same listener path as a long press.
     *
     * @param id        the action identifier
     * @param data      action-specific data payload, may be {@code null}
     */
    @Override
    public final void onAlternateAction(int id, Object data) {
        // The id and data are ignored, and pointer 0 is always passed on.
        onLongClick(0);
    }
}
