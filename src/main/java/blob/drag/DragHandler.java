package blob.drag;

import blob.common.AdjustListener;
import blob.common.PressListener;
import blob.metrics.Dimens;
import blob.ui.ClickListener;
import blob.ui.LongClickListener;
import blob.ui.Widget;

/**
 * Turns a touch on a control into its input: a vertical drag adjusts the position (up increases,
 * {@link #range} a unit of height), a touch that does not move is a click, or a long click when
 * held half a second; a press is told when the touch begins.
 */
public final class DragHandler {
    private static final long LONG_CLICK_MILLIS = 500;

    private final Widget widget;
    private final ClickListener click;
    private final PressListener<Object> press;
    private final LongClickListener longClick;
    private final AdjustListener adjust;
    /** The change of position that dragging by one unit of height makes. */
    public float range = 0.1f;
    /** Smaller changes are gathered until they reach this size. */
    public float minStep = 0.01f;
    /** While set, dragging changes nothing. */
    public boolean locked;
    private float startX, startY, lastY, pending;
    private int button;
    private long downTime;
    private boolean moved;

    public DragHandler(Widget widget, ClickListener click, PressListener<Object> press,
                       LongClickListener longClick, AdjustListener adjust) {
        this.widget = widget;
        this.click = click;
        this.press = press;
        this.longClick = longClick;
        this.adjust = adjust;
    }

    public void begin(float x, float y, int button) {
        startX = x;
        startY = lastY = y;
        this.button = button;
        pending = 0;
        moved = false;
        downTime = System.currentTimeMillis();
        press.onPress(button, widget);
    }

    public void drag(float x, float y) {
        if (locked)
            return;
        if (!moved && Math.abs(x - startX) < Dimens.touchSlop && Math.abs(y - startY) < Dimens.touchSlop)
            return;
        if (!moved) {
            moved = true;
            lastY = y;
            return;
        }
        // screen y grows downwards: dragging up increases
        pending += (lastY - y) / Dimens.unitHeight * range;
        lastY = y;
        if (Math.abs(pending) >= minStep) {
            adjust.adjustValue(pending);
            pending = 0;
        }
    }

    public void end() {
        if (moved) {
            if (pending != 0)
                adjust.adjustValue(pending);
            return;
        }
        if (System.currentTimeMillis() - downTime >= LONG_CLICK_MILLIS)
            longClick.onLongClick(button);
        else
            click.onClick(button);
    }
}
