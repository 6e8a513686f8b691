/*
 * Scroll pane that scrolls on both axes: it keeps the inherited scrollBar as the horizontal bar
 * and adds verticalBar for the vertical axis. layout pins the horizontal bar to the bottom edge
 * and the vertical bar to the right edge. computeOffsetX and computeOffsetY size and place each
 * bar from the scale and scroll fields as a delta is applied. drawScrollBar paints both bars while
 * fadeTimer lasts.
 */
package blob.scroll;

import blob.metrics.Dimens;
import blob.context.Context;
import blob.render.Renderer;
import blob.scrollbar.ScrollBar;
import blob.ui.Widget;

public class BothAxesScrollPane extends ScrollPane {
	
	protected ScrollBar verticalBar = new ScrollBar();
	
	public BothAxesScrollPane(Context context) {
		super(context);
		// The vertical bar takes the pane's own style, which is only available once super(context)
		// has run.
		verticalBar.applyStyle(this.style);
	}
	
	@Override
	protected final boolean exceedsDragThreshold (float startX, float startY, float newX, float newY) {
		// A drag counts as soon as movement on either axis passes Dimens.touchSlop.
		return Math.abs(newX - startX) > Dimens.touchSlop || Math.abs(newY - startY) > Dimens.touchSlop;
	}
	
	@Override
	public void layout(){
		super.layout();
		final float w = this.style.getFloat("width");
		// Bar thickness is the style width times Dimens.scale, so the horizontal bar is laid along
		// the bottom edge and the vertical bar along the right edge.
		this.scrollBar.y = this.posY + this.height - Dimens.scale * w;
		this.scrollBar.height = Dimens.scale * w;
		this.verticalBar.x = this.posX + this.width - Dimens.scale * w;
		this.verticalBar.width = Dimens.scale * w;
	}

	@Override
	protected final boolean canScroll(final float width, final float height){
		// True when either argument is negative, whereas the one-axis panes each test only one of
		// them.
		return width < 0 || height < 0;
	}
	
	@Override
	protected final float computeOffsetX (final float delta) {
		return computeOffset(delta, this.width);
	}
	
	/**
	 * Uses scaleX, scrollX, paddingX and maxScrollX whatever size is passed, so it only suits the
	 * horizontal axis. When scaleX is at least 1 the bar is collapsed to zero, and -scrollX is
	 * returned instead of delta, an offset that cancels the current scroll.
	 */
	private float computeOffset(final float delta, final float size){
		if (scaleX >= 1){
			this.scrollBar.x = 0;
			this.scrollBar.width = 0;
			return -scrollX;
		}
		
		final float availCurrentScroll = (this.scrollX - paddingX) + delta;
		final float availTotalScroll = this.maxScrollX - paddingX;
		float scrollPercent = availCurrentScroll / availTotalScroll;
		final float scrollInvPercent = size * scaleX;
		scrollPercent *= size - scrollInvPercent;
		this.scrollBar.x = this.posX + scrollPercent;
		this.scrollBar.width = scrollInvPercent;
		return delta;
	}
	
	@Override
	protected final float computeOffsetY (final float delta) {
		if (scaleY >= 1){
			this.verticalBar.y = 0;
			this.verticalBar.height = 0;
			return -scrollY;
		}
		
		final float availCurrentScroll = (this.scrollY - paddingY) + delta;
		final float availTotalScroll = this.maxScrollY - paddingY;
		float scrollPercent = availCurrentScroll / availTotalScroll;
		final float scrollYInvPercent = this.height * this.scaleY;
		// Example: height 200 and scaleY 0.25 give a 50-pixel thumb; a padded position of 150 out
		// of 300 gives 0.5 × 150 = 75, so the bar sits at posY + 75.
		scrollPercent *= this.height - scrollYInvPercent;
		this.verticalBar.y = this.posY + scrollPercent;
		this.verticalBar.height = scrollYInvPercent;
		return delta;
	}
	
	@Override
	public final void scrollToItem (final int itemIndex) {
		if (itemIndex < 0 || itemIndex >= this.children.size()) return;
		
		boolean isVisible = true;
		
		final Widget targetItem = this.children.get(itemIndex);
		final float screenX = this.posX - this.scrollX;
		// The visible window starts at pos minus scroll; the item is treated as hidden if it pokes
		// out on either side of either axis.
		if(screenX > targetItem.posX || screenX + this.width < targetItem.posX + targetItem.width){
			isVisible = false;
		}
		final float screenY = this.posY - this.scrollY;
		if(screenY > targetItem.posY || screenY + this.height < targetItem.posY + targetItem.height){
			isVisible = false;
		}
		if(!isVisible){
			this.scrollToPadded(this.posX - targetItem.posX, this.posY - targetItem.posY, targetItem.width);
		}
	}
	
	@Override
	public final void drawScrollBar (final Renderer renderer) {
		// Both bars are drawn only while fadeTimer is positive and the content overflows; each
		// call uses up one tick.
		if(this.fadeTimer > 0 && this.overflowing){
			this.scrollBar.draw(renderer);
			this.verticalBar.draw(renderer);
			this.fadeTimer--;
		}
	}
}
