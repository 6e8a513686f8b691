/*
 * Scroll pane limited to the vertical axis. Its single bar runs along the right edge, only
 * vertical drags count, and computeOffsetX always yields 0. scrollToItem brings a hidden child
 * into view centered.
 */
package blob.scroll;

import blob.metrics.Dimens;
import blob.context.Context;
import blob.ui.Widget;

public class VerticalScrollPane extends ScrollPane {
	
	public VerticalScrollPane (Context context) {
		super(context);
	}

	@Override
	protected final boolean exceedsDragThreshold (float startX, float startY, float newX, float newY) {
		return Math.abs(newY - startY) > Dimens.touchSlop;
	}
	
	@Override
	public void layout(){
		super.layout();
		float w = this.style.getFloat("width");
		this.scrollBar.x = this.posX + this.width - Dimens.scale * w;
		this.scrollBar.width = Dimens.scale * w;
	}

	@Override
	protected final boolean canScroll(final float width, final float height) {
		// Only a negative height lets the pane scroll.
		return height < 0;
	}
	
	@Override
	protected final float computeOffsetY(float delta) {
		// When the content fits (scaleY at least 1), the bar is collapsed and delta is passed
		// through.
		if (scaleY >= 1){
			this.scrollBar.y = 0;
			this.scrollBar.height = 0;
			return delta;
		}
		
		final float availCurrentScroll = this.scrollY + delta;
		final float availTotalScroll = this.maxScrollY;
		float scrollPercent = availCurrentScroll / availTotalScroll;
		float hi = this.height * scaleY;
		// Example: height 400 and scaleY 0.25 give a 100 thumb; scrollY + delta = 60 of maxScrollY
		// 240 is 0.25 × 300 = 75, so the bar sits at posY + 75.
		scrollPercent *= this.height - hi;
		this.scrollBar.y = this.posY + scrollPercent;
		this.scrollBar.height = hi;
		return delta;
	}

	@Override
	protected final float computeOffsetX (final float delta) {
		return 0;
	}
	
	@Override
	public final void scrollToItem(final int itemIndex) {
		if (itemIndex < 0 || itemIndex >= this.children.size()) return;
		
		final Widget targetItem = this.children.get(itemIndex);
		float screenY = this.posY - this.scrollY;
		// The item is left alone when it lies wholly inside the window starting at posY - scrollY.
		if(screenY <= targetItem.posY && screenY + this.height >= targetItem.posY + targetItem.height){
			return;
		}
		
		// center the item vertically
		final float offScroll = (this.height * 0.5f) - (targetItem.height * 0.5f);
		// For height 400 and item height 100, offScroll is 150, which is added to posY -
		// targetItem.posY; x and the last argument stay 0.
		this.scrollToPadded(0, this.posY - targetItem.posY + offScroll, 0);
	}
}
