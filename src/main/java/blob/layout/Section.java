package blob.layout;

import blob.geom.PointF;
import blob.geom.Rect;
import blob.scroll.ScrollPane;

/** A layout shown in a scroll pane: the pane takes the bounds, the layout its preferred height within them, and the pane scrolls over it. */
public class Section implements Positionable {
    private final Positionable content;
    private final ScrollPane pane;

    public Section(Positionable content, ScrollPane pane) {
        this.content = content;
        this.pane = pane;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public Rect getRect() {
        return pane.getRect();
    }

    @Override
    public void setPosition(float width, float height) {
        pane.setPosition(width, height);
    }

    @Override
    public void setBoundsX(float width) {
        pane.setBoundsX(width);
    }

    @Override
    public void setBoundsY(float height) {
        pane.setBoundsY(height);
    }

    @Override
    public PointF getPosition() {
        return pane.getPosition();
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        pane.setBounds(x, y, width, height);
        content.setBounds(x, y, width, content.getPreferredSize().y);
        pane.updateLayout();
    }
}
