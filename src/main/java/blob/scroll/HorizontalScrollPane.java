/*
 * Scroll pane limited to the horizontal axis. It places its single bar along the bottom edge,
 * counts only horizontal drags, and never produces a vertical offset.
 */
package blob.scroll;

import blob.metrics.Dimens;
import blob.context.Context;
import blob.ui.Widget;

public final class HorizontalScrollPane extends ScrollPane {
	
	public HorizontalScrollPane (Context context) {
		super(context);
	}

	@Override
	protected final boolean exceedsDragThreshold(float startX, float startY, float newX, float newY) {
		return Math.abs(newX - startX) > Dimens.touchSlop;
	}
	
	@Override
	public final void layout(){
		super.layout();
		float w = this.style.getFloat("width");
		this.scrollBar.y = this.posY + this.height - Dimens.scale * w;
		this.scrollBar.height = Dimens.scale * w;
	}

	@Override
	protected final boolean canScroll(final float width, final float height) {
		return width < 0;
	}

	@Override
	protected final float computeOffsetX(final float delta) {
		// When the content fits (scaleX at least 1), the bar is collapsed and delta is returned
		// unchanged.
		if (scaleX >= 1){
			this.scrollBar.x = 0;
			this.scrollBar.width = 0;
			return delta;
		}
		
		final float availCurrentScroll = this.scrollX + delta;
		final float availTotalScroll = this.maxScrollX;
		float scrollPercent = availCurrentScroll / availTotalScroll;
		final float scrollXInvPercent = this.width * this.scaleX;
		// Example: width 300 and scaleX 0.5 give a 150 thumb; scrollX + delta = 100 of maxScrollX
		// 200 places it at 0.5 × 150 = 75 past posX.
		scrollPercent *= this.width - scrollXInvPercent;
		this.scrollBar.x = this.posX + scrollPercent;
		this.scrollBar.width = scrollXInvPercent;
		return delta;
	}

	@Override
	protected final float computeOffsetY(final float delta) {
		// Always zero, so there is no vertical movement.
		return 0;
	}

	@Override
	public final void scrollToItem(final int itemIndex) {
		if (itemIndex < 0 || itemIndex >= this.children.size()) return;
		
		final Widget targetItem = this.children.get(itemIndex);
		float screenX = this.posX - this.scrollX;
		// Nothing is done when the item already lies wholly inside the window that starts at posX
		// - scrollX.
		if(screenX <= targetItem.posX && screenX + this.width >= targetItem.posX + targetItem.width){
			return;
		}
		
		this.scrollToPadded(this.posX - targetItem.posX, 0, targetItem.width);
	}
}
