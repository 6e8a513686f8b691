package blob.layout;

import blob.geom.PointF;
import blob.geom.Rect;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class LayoutTest {
    /** An item with a preferred size that records the bounds it gets. */
    static final class Item implements Positionable {
        final PointF preferred;
        Rect bounds;
        boolean visible = true;

        Item(float width, float height) {
            preferred = new PointF(width, height);
        }

        public boolean isActive() { return true; }
        public boolean isVisible() { return visible; }
        public Rect getRect() { return bounds; }
        public void setPosition(float width, float height) { preferred.set(width, height); }
        public void setBoundsX(float width) { preferred.x = width; }
        public void setBoundsY(float height) { preferred.y = height; }
        public PointF getPosition() { return preferred; }
        public void setBounds(float x, float y, float width, float height) { bounds = new Rect(x, y, width, height); }
    }

    private static void assertBounds(Item item, float x, float y, float width, float height) {
        assertEquals(x, item.bounds.x, 0.01);
        assertEquals(y, item.bounds.y, 0.01);
        assertEquals(width, item.bounds.width, 0.01);
        assertEquals(height, item.bounds.height, 0.01);
    }

    @Test
    void rowPacksFromTheStartAndGivesTheRestToTheExpandingItem() {
        Item a = new Item(50, 20), b = new Item(30, 10), hidden = new Item(99, 99);
        hidden.visible = false;
        RowLayout row = new RowLayout(0, 5);
        row.add(a);
        row.add(hidden);
        row.add(b);
        row.build().setBounds(10, 100, 200, 40);
        assertBounds(a, 10, 100, 50, 40);
        assertBounds(b, 65, 100, 30, 40);
        row.expandIndex = 0;
        row.build().setBounds(10, 100, 200, 40);
        assertBounds(a, 10, 100, 165, 40);
        assertBounds(b, 180, 100, 30, 40);
    }

    @Test
    void equalPartsEndPackingAndCentredAlignment() {
        Item a = new Item(50, 20), b = new Item(30, 10);
        ColumnLayout column = new ColumnLayout(2, 10);
        column.alignment = 1;
        column.add(a);
        column.add(b);
        column.build().setBounds(0, 0, 100, 110);
        assertBounds(a, 25, 0, 50, 50);
        assertBounds(b, 35, 60, 30, 50);
        RowLayout end = new RowLayout(4, 0);
        end.add(a);
        end.build().setBounds(0, 0, 100, 10);
        assertBounds(a, 50, 0, 50, 10);
    }

    @Test
    void stackPutsTheContentBetweenTopAndFooter() {
        Item top = new Item(10, 20), content = new Item(10, 10), footer = new Item(10, 30);
        StackLayout stack = new StackLayout(5);
        stack.addTop(top);
        stack.content = content;
        stack.setFooter(footer);
        Layout built = stack.build();
        assertEquals(70, built.getPreferredSize().y, 0.01);
        built.setBounds(0, 0, 100, 200);
        assertBounds(top, 0, 0, 100, 20);
        assertBounds(content, 0, 25, 100, 140);
        assertBounds(footer, 0, 170, 100, 30);
    }
}
