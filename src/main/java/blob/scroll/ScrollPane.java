/*
 * Base for a container that clips its children to its bounds and scrolls them by translating the
 * batch by scrollX and scrollY. layout finds the farthest child edges to set the scroll limits,
 * and every scroll goes through scrollBy, which clamps to those limits. Subclasses decide, through
 * the abstract methods, whether scrolling is possible, how far a drag must go before it starts,
 * and how a delta becomes an offset. A drag past the threshold scrolls, and its release starts a
 * FlingThread that keeps scrolling with decaying velocity. Touch events are also passed, shifted
 * into content coordinates, to listener, which is the pane itself unless replaced. Children are
 * added, removed, updated, disposed and drawn under a lock on children, while the fling thread
 * writes the volatile scroll offsets.
 */
package blob.scroll;

import blob.metrics.Dimens;
import blob.container.Container;
import blob.context.Context;
import blob.css.CssDocument;
import blob.geom.PointF;
import com.badlogic.gdx.Gdx;
import blob.render.Renderer;
import blob.scrollbar.ScrollBar;
import blob.ui.Widget;
import blob.velocity.VelocityTracker;

import com.badlogic.gdx.math.Matrix4;

public abstract class ScrollPane extends Container implements ScrollListener {
	/**
	 * Set once a drag passes the threshold, and cleared on touch down and when a fling ends. While
	 * it is set, touchDown and touchUp do not forward to listener.
	 */
	public boolean isDragging;
	
	protected final ScrollBar scrollBar = new ScrollBar();

	protected final CssDocument.Section style;
	
	/**
	 * Computed in layout as the viewport size divided by the content extent plus padding.
	 */
	protected float scaleX, scaleY;
	/**
	 * Lowest allowed scroll offset on each axis, negative when content is larger than the pane.
	 * The highest is paddingX or paddingY.
	 */
	protected float maxScrollY, maxScrollX;
	protected float paddingX, paddingY;
	/**
	 * Volatile because the fling thread writes these while draw reads them.
	 */
	protected volatile float scrollX = 0, scrollY = 0;
	private final VelocityTracker velocityTracker = new VelocityTracker();
	private float lastX, lastY;
	private float flingVelocityX, flingVelocityY;
	protected boolean overflowing = false;
	/**
	 * While true, drag gestures are ignored and wheel input goes to the children. It is set when
	 * canFocus refuses a drag, or by setPassThrough.
	 */
	private boolean consumed;
	private boolean passThrough;
	private Thread flingThread;
	/**
	 * Number of draw calls for which the scrollbar stays visible. Each scroll resets it to 30.
	 */
	int fadeTimer = 0;
	
	/**
	 * By default the pane is its own listener, so forwarded events reach Container's handling
	 * through onDragDown, onDragMove and onDragUp.
	 */
	public ScrollListener listener = this;
	
	final class FlingThread extends Thread {
		@Override
		public final void run () {
			float dx = flingVelocityX, dy = flingVelocityY;
			boolean doneX = false, doneY = false;
			// decays the fling velocity every 20 ms until both axes settle or scrolling hits an edge
			while (!isInterrupted()) {
				fadeTimer = 30;
				// A factor of 0.91 every 20 ms takes a velocity of 100 below the 0.1 cutoff after
				// 74 steps, about 1.5 seconds.
				dx *= 0.91f;
				if (dx == 0) {
					doneX = true;
				} else if (dx > 0 && dx <= .1f) {
					dx = 0;
					doneX = true;
				} else if (dx < 0 && dx >= -.1f) {
					dx = 0;
					doneX = true;
				}
				
				dy *= 0.91f;
				if (dy == 0) {
					doneY = true;
				} else if (dy > 0 && dy <= .1f) {
					dy = 0;
					doneY = true;
				} else if (dy < 0 && dy >= -.1f) {
					dy = 0;
					doneY = true;
				}
				
				if (doneX && doneY) break;
				
				// scrollBy returns false once neither axis moves freely, so the fling ends at the
				// edges.
				if (!scrollBy(dx, dy)) break;
				
				try {
					Thread.sleep(20);
				} catch (InterruptedException ignored) { break; }
			}
			// Runs however the loop ends, including on interrupt.
			isDragging = false;
		}
	}
	
	protected final Matrix4 transform = new Matrix4();
	/**
	 * Right and bottom edges of the pane, set in layout and used by isVisible.
	 */
	private float contentRight;
	private float contentBottom;
	
	public ScrollPane(Context context) {
		super(context);
		style = palette.skin.section("scrollbar");
		scrollBar.applyStyle(style);
	}

	/**
	 * Follows focus. Wheel scrolling works only while the pane is focused.
	 */
	private boolean scrollEnabled;
	/**
	 * Extra space beyond the farthest item. layout copies it into paddingX and paddingY.
	 */
	public PointF pad = new PointF(0, 0);
	
	public final PointF getScrollPosition(){
		return new PointF(this.scrollX, this.scrollY);
	}
	
	public final void scrollTo(final PointF pt){
		// Goes through scrollBy, so the target is clamped, and nothing moves when the content does
		// not overflow.
		scrollBy(pt.x - this.scrollX, pt.y - this.scrollY);
	}
	
	@Override
	public final void addActor(final Widget item){
		// Adding does not recompute the scroll limits; those change only in layout, so call
		// updateLayout afterwards.
		this.addItem(item);
	}
	
	public final void addItem(final Widget actor){
		synchronized(children){
			this.children.add(actor);
		}
	}
	
	/** Lays the pane and its items out again at its present bounds. */
	public final void updateLayout(){
		layout();
	}
	
	public final void removeItem(final Widget actor){
		synchronized(children){
			this.children.remove(actor);
		}
	}
	
	@Override
	public void update () {
		synchronized(children) {
			for (int mi = 0, ms = children.size(); mi < ms; mi++) {
				children.get(mi).update();
			}
		}
	}
	
	@Override
	public void dispose () {
		synchronized(children) {
			for(int i = 0, s = children.size(); i < s; i++) {
				children.get(i).dispose();
			}
		}
	}
	
	@Override
	public void layout () {
		// Flooring the position and ceiling the size keep the scissor box and the limits on whole
		// pixels.
		posX = (float) Math.floor(this.posX);
		posY = (float) Math.floor(this.posY);
		width = (float) Math.ceil(this.width);
		height = (float) Math.ceil(this.height);
		this.contentRight = posX + width;
		this.contentBottom = posY + height;
		int size = children.size();
		if (size == 0) {
			overflowing = false;
			return;
		}
		
		// Both maxima start at 0, so if no child ends past 0 the first child is used.
		float maxRight = 0, maxBottom = 0;
		int rightIndex = 0, bottomIndex = 0;
		for(int i = 0; i < size; i++) {
			final Widget item = children.get(i);
      final float itemRight = item.posX + item.width;
      final float itemBottom = item.posY + item.height;

      if (itemRight > maxRight) {
      	maxRight = itemRight;
      	rightIndex = i;
      }
      if (itemBottom > maxBottom) {
      	maxBottom = itemBottom;
      	bottomIndex = i;
      }
		}
		
		Widget rightmostItem = children.get(rightIndex);
    // Example: posX 100, width 300, item ending at x 600, pad.x 10 gives rightItemEnd 510,
    // maxScrollX -210 and scaleX 300/520.
    final float rightItemEnd = rightmostItem.posX + rightmostItem.width - this.posX + pad.x;
    float scroll = this.width - rightItemEnd;
  	this.maxScrollX = scroll;
  	this.paddingX = pad.x;
  	this.scaleX = this.width / (rightItemEnd + paddingX);
    
  	// Same computation for the vertical axis, with pad.y added twice in the scale's denominator.
  	scroll = this.height - (children.get(bottomIndex).posY + children.get(bottomIndex).height - this.posY + pad.y);
  	this.maxScrollY = scroll;
  	this.paddingY = pad.y;
  	this.scaleY = this.height / (children.get(bottomIndex).posY + children.get(bottomIndex).height - this.posY + pad.y + paddingY);
  	
  	overflowing = canScroll(maxScrollX, maxScrollY);
  	
  	if (!overflowing) {
  		this.scrollX = 0;
  		this.scrollY = 0;
  	}
  	
  	// A zero scroll re-clamps the old offsets into the new range. For example, with scrollX -300
  	// and a new maxScrollX of -210, dx becomes 90.
  	scrollBy(0, 0);
	}
	
	protected abstract boolean canScroll(final float width, final float height);
	
	private void stopFling () {
		if (flingThread != null) {
			// Interrupting ends the fling loop at its next check or during its sleep.
			flingThread.interrupt();
			flingThread = null;
		}
	}

	public final void setPassThrough(final boolean passThrough){
		this.passThrough = passThrough;
		// A pass-through pane starts out consumed, so it ignores its own drags and hands wheel
		// input to its children.
		this.consumed = passThrough;
	}
	
	protected final void scrollToPadded (final float x, final float y, final float padding) {
		float deltaY;
		// For y, both branches give y - scrollY. For x, when scrollX > x, the delta also adds
		// width - padding.
		if(this.scrollY > y){
			deltaY = -(scrollY - y);
		} else {
			deltaY = Math.abs(scrollY - y);
		}
		float deltaX;
		if (this.scrollX > x){
			deltaX = -(scrollX - x - width + padding);
		} else {
			deltaX = Math.abs(scrollX - x);
		}
		this.fadeTimer = 30;
		scrollBy(deltaX, deltaY);
	}
	
	@Override
	public void draw (final Renderer renderer,
										final float parentAlpha) {
		if (!active) return;
		
		// Content that fits is drawn directly, without scissor or translation.
		if (!overflowing) {
			synchronized(children) {
				for (int i = 0, s = children.size(); i < s; i++) {
					final Widget item = children.get(i);
					item.draw(renderer, parentAlpha);
				}
				return;
			}
		}
		
		final com.badlogic.gdx.graphics.g2d.LayerPolygonSpriteBatch outer = renderer.batch;
		final com.badlogic.gdx.graphics.g2d.LayerPolygonSpriteBatch batch =
				renderer.getLayer().batch;

		// scissor y is measured from the bottom of the screen
		final int h = Math.round(Gdx.graphics.getHeight() - height - posY);
		transform.setToTranslation(scrollX, scrollY, 0);
		batch.setScissor((int) posX, h,
				(int) width, (int) height);
		batch.setTransformMatrix(transform);
		
		batch.begin();
		{
			synchronized(children) {
				for (int i = 0, s = children.size(); i < s; i++) {
					final Widget item = children.get(i);
					float posX1 = item.posX + scrollX;
					float posY1 = item.posY + scrollY;
					// Children lying wholly outside the pane after the scroll offset are skipped.
					if (isVisible(posX1, posY1,
							posX1 + item.width, posY1 + item.height)) {
						item.draw(renderer, parentAlpha);
					}
				}
			}
			// Flushing first emits the clipped children before the outer transforms are restored.
			renderer.flushSlot();
			// what follows is drawn with the scissor and transform from before the pane
			renderer.batch.copyTransformsFrom(outer);
			drawScrollBar(renderer);
		}
	}
	private boolean isVisible (final float posX1,
			final float posY1, final float posX2,
			final float posY2) {
		// Strict comparisons, so a child that only touches an edge counts as not visible.
		return this.posX < posX2 &&
			this.contentRight > posX1 &&
			this.posY < posY2 &&
			this.contentBottom > posY1;
	}
	public void drawScrollBar (final Renderer renderer) {
		// Drawn only while fadeTimer is positive, so the scrollbar shows for 30 draws after the
		// last scroll.
		if(this.fadeTimer > 0 && overflowing){
			this.scrollBar.draw(renderer);
			this.fadeTimer--;
		}
	}
		
	@Override
	public final boolean touchDown (int x, int y, int pointer, int button) {
		// After Container's own handling, a press is forwarded in content coordinates and claimed.
		// With scrollY -200, a press at y 50 reaches the listener as 250.
		boolean consumed = super.handleTouchDown(x, y, pointer, button);
		if(this.listener != null && !this.isDragging && touched) {
			x = Math.round(x - this.scrollX);
			y = Math.round(y - this.scrollY);
			this.listener.onDragDown(x, y, pointer, button);
			return true;
		}
		if (isDragging) canFocus();
		return consumed;
	}
	
	@Override
	public final boolean handleDrag (int x, int y, int pointer) {
		// onDrag runs first, so the drag-to-scroll state is updated before the listener sees the
		// move.
		this.onDrag(x, y, pointer);
		if(this.listener != null && touched) {
			x = Math.round(x - this.scrollX);
			y = Math.round(y - this.scrollY);
			this.listener.onDragMove(x, y, pointer);
		}
		return true;
	}
	
	@Override
	public final boolean touchUp (int x, int y, int pointer, int button) {
		// Read before handleTouchUp, which may change touched.
		boolean wasTouched = this.touched;
		this.handleTouchUp(x, y, pointer, button);
		// A release that ends a scrolling drag is not forwarded as a release.
		if(this.listener != null && wasTouched && !this.isDragging) {
			x = Math.round(x - this.scrollX);
			y = Math.round(y - this.scrollY);
			this.listener.onDragUp(x, y, pointer, button);
		}
		return true;
	}
	
	@Override
	public final boolean mouseMoved (int x, final int y) {
		// Pointer position is moved into content coordinates.
		return super.mouseMoved(Math.round(x - this.scrollX),
				Math.round(y - this.scrollY));
	}
	
	@Override
	public final boolean onTouchDown (float x, float y, int pointer) {
		// A new press stops any running fling and resets tracking, so a tap halts moving content.
		if (consumed) return true;
		isDragging = false;
		stopFling();
		velocityTracker.reset();
		lastX = x;
		lastY = y;
		return true;
	}

	@Override
	public final void onTouchDragged (float x, float y) {
		if (consumed) return;
		velocityTracker.addPoint(x, y);
		if (!isDragging) {
			// Nothing scrolls until the threshold is passed. If focus is then refused, the rest of
			// the gesture is ignored. Otherwise the baseline moves to the current point, so the
			// threshold distance is not applied as a jump.
			if (exceedsDragThreshold(lastX, lastY, x, y)) {
				if (!canFocus()) {
					consumed = true;
					return;
				}
				isDragging = true;
				lastX = x;
				lastY = y;
			}
		} else {
			float deltaX = x - lastX;
			lastX = x;
			float deltaY = y - lastY;
			lastY = y;
			this.scrollBy(deltaX, deltaY);
		}
	}
	
	@Override
	public final void onTouchUp (float x, float y, int pointer) {
		if (consumed) {
			// Ending a gesture restores the pass-through state.
			consumed = passThrough;
			return;
		}
		// A fling starts only after a real drag, using the tracked release velocity.
		if (isDragging) {
			velocityTracker.addPoint(x, y);
			velocityTracker.compute();
			flingVelocityX = velocityTracker.velocityX;
			flingVelocityY = velocityTracker.velocityY;
			flingThread = new FlingThread();
			flingThread.start();
		}
	}

	@Override
	public final boolean onScroll(float x, float y){
		if (consumed) {
			// Wheel input is offered to each child in order, and the first child that handles it
			// stops the search.
			for (Widget actor : children){
				if (actor.onScroll(x, y)) return true;
			}
			return false;
		}
		if (this.scrollEnabled){
			// Deltas are negated, and the vertical step is 1.5 times Dimens.scrollStepY.
			scrollBy(-x * Dimens.scrollStepX, -y * Dimens.scrollStepY * 1.5f);
			return true;
		}
		return false;
	}
	
	@Override
	public void onFocusChanged(boolean focused){
		super.onFocusChanged(focused);
		this.scrollEnabled = focused;
	}
	
	@Override
	public void onDragDown(final int x, final int y, final int pointer, final int button){
		// Calls Container's touchDown, which skips this class's override and so does not forward
		// back to the listener.
		super.touchDown(x, y, pointer,button);
	}
	
	@Override
	public void onDragMove(final int x, final int y, final int pointer){
		super.handleDrag(x, y, pointer);
	}
	
	@Override
	public void onDragUp(final int x, final int y, final int pointer, final int button){
		super.touchUp(x, y, pointer, button);
	}

	protected abstract boolean exceedsDragThreshold (float startX, float startY, float newX, float newY);
	protected abstract float computeOffsetY (float deltaY);
	protected abstract float computeOffsetX (float deltaX);
	
	/**
	 * Returns false without scrolling when there are no children or the content fits. A positive
	 * delta is cut so the offset stops at padding, and a non-positive one so it stops at the max
	 * scroll. Either cut marks that axis as clamped. Example: scrollX -50, paddingX 10, delta 100
	 * gives dx 60 before computeOffsetX shapes it. The result is true only if some axis moved
	 * without being clamped.
	 */
	private boolean scrollBy (final float deltaX, final float deltaY) {
		if (children.size() == 0) return false;
		if (!overflowing) return false;
		
		// clamp to the scroll range; a clamped axis does not count as scrolled
		boolean didScrollX = false;
		float dx = deltaX;
		if (dx > 0 && dx + scrollX > paddingX) {
			dx = paddingX - scrollX;
			didScrollX = true;
		}
		if (dx <= 0 && dx + scrollX < maxScrollX) {
			dx = maxScrollX - scrollX;
			didScrollX = true;
		}
		float actualOffsetX = computeOffsetX(dx);
		// Offsets are rounded to whole pixels.
		this.scrollX = Math.round(this.scrollX + actualOffsetX);
		
		boolean didScrollY = false;
		float dy = deltaY;
		if (dy > 0 && dy + scrollY > paddingY) {
			dy = paddingY - scrollY;
			didScrollY = true;
		}
		if (dy <= 0 && dy + scrollY < maxScrollY) {
			dy = maxScrollY - scrollY;
			didScrollY = true;
		}
		float actualOffsetY = computeOffsetY(dy);
		this.scrollY = Math.round(this.scrollY + actualOffsetY);
		
		this.fadeTimer = 30;
		
		return (actualOffsetX != 0 && !didScrollX) || (actualOffsetY != 0 && !didScrollY);
	}
	
	public final void clear() {
		// The fling is stopped first so it does not keep scrolling emptied content. Children are
		// removed without being disposed.
		stopFling();
		synchronized(children){
			this.children.clear();
		}
	}
	public final void clearAndDispose() {
		stopFling();
		synchronized(children){
			for (Widget a : children) {
				// Each child gets a final update before it is disposed and the list is cleared.
				a.update();
				a.dispose();
			}
			this.children.clear();
		}
	}
	
	public abstract void scrollToItem(int index);
	
	public final void scrollToActor(final Widget actor){
		// There is no break, so if the same actor appears more than once, scrollToItem runs for
		// every matching index and the last one wins.
		for (int i = 0, s = children.size(); i < s; i++){
			if (children.get(i) == actor){
				this.scrollToItem(i);
			}
		}
	}
}
