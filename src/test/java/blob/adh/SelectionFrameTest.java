package blob.adh;

import blob.adw.FrameListener;
import blob.aee.ActionDef;
import blob.app.Application;
import blob.app.RunningApp;
import blob.editor.GridMapper;
import blob.editor.ShapeHandler;
import blob.geom.PointF;
import blob.geom.Rect;
import blob.render.Renderer;
import blob.ui.Widget;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The layout editor's selection frame: which handle a touch takes, and the grid it snaps to. */
class SelectionFrameTest {
    /** What the editor is told, as text. */
    private static final class Recorder implements ShapeHandler, FrameListener<SelectionFrame> {
        final List<String> calls = new ArrayList<>();

        @Override
        public void drawPoint(SelectionFrame frame, PointF point) {
            calls.add("moved to " + point.x + "," + point.y);
        }

        @Override
        public void drawLine(SelectionFrame frame, PointF start, PointF end) {
            calls.add("done from " + start.x + "," + start.y + " " + end.x + "x" + end.y);
        }

        @Override
        public void drawRect(SelectionFrame frame, Rect rect) {
        }

        @Override
        public void onClick(int id, SelectionFrame frame) {
            calls.add("click");
        }

        @Override
        public void onLongClick(int id, SelectionFrame frame) {
            calls.add("long click");
        }
    }

    private static String bounds(Widget w) {
        return w.posX + "," + w.posY + " " + w.width + "x" + w.height;
    }

    private static List<String> drag(int mode, float height, int... touches) throws Exception {
        return drag(true, mode, height, touches);
    }

    /**
     * A frame at (100, 50), 120 x height, on a grid of 10 x 10 cells (or on none); each four numbers are a touch
     * that goes down at (x, y), moves to (toX, toY) and goes up there.
     */
    private static List<String> drag(boolean snap, int mode, float height, int... touches) throws Exception {
        Application app = RunningApp.start();
        return RunningApp.onGlThread(() -> {
            Widget inner = new Widget(app.context) {
                @Override
                protected void layout() {
                }

                @Override
                public void draw(Renderer renderer, float alpha) {
                }

                @Override
                public boolean onTouchDown(float x, float y, int button) {
                    return true;
                }

                @Override
                public void onTouchDragged(float x, float y) {
                }

                @Override
                public void onTouchUp(float x, float y, int button) {
                }
            };
            Recorder editor = new Recorder();
            ActionDef element = new ActionDef();
            element.offset.set(5, 2);
            element.extent.set(6, 4);
            SelectionFrame frame = new SelectionFrame(app.context, inner, editor, element);
            GridMapper grid = new GridMapper();
            grid.setBounds(0, 0, 400, 200);
            if (snap)
                frame.snapper = grid;
            frame.listener = editor;
            frame.setHandleMode(mode);
            frame.setBounds(100, 50, 120, height);
            for (int i = 0; i < touches.length; i += 4) {
                int x = touches[i], y = touches[i + 1], toX = touches[i + 2], toY = touches[i + 3];
                frame.touchDown(x, y, 0, 0);
                if (toX != x || toY != y)
                    frame.handleDrag(toX, toY, 0);
                frame.touchUp(toX, toY, 0, 0);
            }
            editor.calls.add(bounds(frame));
            editor.calls.add(bounds(inner));
            return editor.calls;
        });
    }

    @Test
    void theBottomRightCornerResizesOnTheGrid() throws Exception {
        assertEquals(List.of("done from 5.0,2.0 6.0x4.0", "100.0,50.0 140.0x90.0", "100.0,50.0 140.0x90.0"),
                drag(0, 80, 217, 127, 240, 139));
    }

    @Test
    void inTheGridModeTheLeftZoneMovesTheLeftEdge() throws Exception {
        // the left zone is the middle third of the left third
        assertEquals(List.of("done from 5.0,2.0 6.0x4.0", "80.0,50.0 140.0x90.0", "80.0,50.0 140.0x90.0"),
                drag(1, 90, 110, 95, 88, 95));
    }

    @Test
    void withoutHandlesADragMovesTheFrameOnTheGrid() throws Exception {
        assertEquals(List.of("moved to 120.0,60.0", "done from 5.0,2.0 6.0x4.0", "120.0,60.0 120.0x80.0", "120.0,60.0 120.0x80.0"),
                drag(2, 80, 217, 127, 238, 136));
    }

    @Test
    void aTapClicksAndChangesNothing() throws Exception {
        assertEquals(List.of("click", "100.0,50.0 120.0x80.0", "100.0,50.0 120.0x80.0"),
                drag(0, 80, 150, 90, 150, 90));
    }

    @Test
    void afterATapOnACornerADragInTheMiddleMovesTheFrame() throws Exception {
        assertEquals(List.of("click", "moved to 120.0,60.0", "done from 5.0,2.0 6.0x4.0", "120.0,60.0 120.0x80.0", "120.0,60.0 120.0x80.0"),
                drag(0, 80, 217, 127, 217, 127, 150, 90, 171, 99));
    }

    @Test
    void withoutAGridADragMovesTheFrameAsItGoes() throws Exception {
        assertEquals(List.of("121.0,59.0 120.0x80.0", "121.0,59.0 120.0x80.0"), drag(false, 2, 80, 217, 127, 238, 136));
    }
}
