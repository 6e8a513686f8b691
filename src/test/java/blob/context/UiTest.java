package blob.context;

import blob.app.Application;
import blob.app.RunningApp;
import blob.buttons.Button;
import blob.container.Container;
import blob.dialog.Dialog;
import blob.geom.PointF;
import blob.label.Label;
import blob.menu.MenuDispatcher;
import blob.menu.MenuItem;
import blob.menu.MenuView;
import blob.page.Page;
import blob.render.Renderer;
import blob.scroll.VerticalScrollPane;
import blob.ui.Widget;
import blob.ui.WidgetList;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.ScreenUtils;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The UI core in the running program: who gets a touch, the menu bar's menus, scrolling. */
class UiTest {
    private static void click(Widget target, float x, float y) {
        target.touchDown((int) x, (int) y, 0, 0);
        target.touchUp((int) x, (int) y, 0, 0);
    }

    @Test
    void aTouchGoesToTheTopmostWidgetUnderIt() throws Exception {
        Application app = RunningApp.start();
        List<Integer> clicks = RunningApp.onGlThread(() -> {
            List<Integer> result = new ArrayList<>();
            Container parent = new Container(app.context);
            Button below = new Button(app.context, "below"), above = new Button(app.context, "above");
            below.listener = id -> result.add(1);
            above.listener = id -> result.add(2);
            parent.addChild(below);
            parent.addChild(above);
            below.setBounds(0, 0, 100, 100);
            above.setBounds(50, 50, 100, 100);
            click(parent, 75, 75);
            click(parent, 25, 25);
            click(parent, 300, 300);
            // released outside the button it went down on: no click
            parent.touchDown(25, 25, 0, 0);
            parent.touchUp(400, 400, 0, 0);
            // a click whose action removes the widgets (a page that is left) ends the touch cleanly
            above.listener = id -> parent.children.clear();
            click(parent, 75, 75);
            return result;
        });
        assertEquals(List.of(2, 1), clicks);
    }

    @Test
    void aDialogTakesEveryTouchAndATouchOutsideClosesIt() throws Exception {
        Application app = RunningApp.start();
        List<Object> seen = RunningApp.onGlThread(() -> {
            List<Object> result = new ArrayList<>();
            Dialog dialog = new Dialog(app.context);
            dialog.addCloseListener(result::add);
            dialog.show();
            result.add(app.context.touchDown(2, 2, 0, 0));
            app.context.touchUp(2, 2, 0, 0);
            return result;
        });
        assertEquals(List.of(false, true), seen);
    }

    @Test
    void menuEntriesAreSortedAndTheirItemsReachThePage() throws Exception {
        Application app = RunningApp.start();
        List<Integer> selected = RunningApp.onGlThread(() -> {
            List<Integer> result = new ArrayList<>();
            Page page = new Page(app.context) {
                @Override
                public void menuItemSelected(int id, Widget item) {
                    result.add(id);
                }
            };
            page.show();
            MenuView view = new MenuView(app.context, new MenuDispatcher(app.context));
            MenuItem root = new MenuItem();
            root.addItem(7, "Later", null, 1);
            root.addGroup("First", null, 0).addItem(5, "Child", null, 0);
            view.setBounds(0, 0, 800, 60);
            view.setItems(root);
            Widget first = view.children.get(3), later = view.children.get(4);
            click(later, later.posX + 5, later.posY + 5);
            assertTrue(first.posX < later.posX);
            // an entry with children opens them below it
            click(first, first.posX + 5, first.posY + 5);
            app.context.touchDown((int) (first.posX + first.width / 4 + 10), (int) (first.posY + first.height + 5), 0, 0);
            app.context.touchUp((int) (first.posX + first.width / 4 + 10), (int) (first.posY + first.height + 5), 0, 0);
            page.close();
            return result;
        });
        assertEquals(List.of(7, 5), selected);
    }

    @Test
    void scrollingStopsAtBothEnds() throws Exception {
        Application app = RunningApp.start();
        float[] ends = RunningApp.onGlThread(() -> {
            VerticalScrollPane pane = new VerticalScrollPane(app.context);
            for (int i = 0; i < 10; i++) {
                Label row = new Label(app.context, "row " + i);
                row.setBounds(0, i * 50, 200, 50);
                pane.addItem(row);
            }
            pane.setBounds(0, 0, 200, 200);
            float[] result = new float[2];
            int[][] drags = {{150, 130, -1000}, {50, 70, 2000}};
            for (int i = 0; i < 2; i++) {
                pane.touchDown(100, drags[i][0], 0, 0);
                pane.handleDrag(100, drags[i][1], 0);
                pane.handleDrag(100, drags[i][2], 0);
                pane.touchUp(100, drags[i][2], 0, 0);
                result[i] = pane.getScrollPosition().y;
                Thread.sleep(100); // the fling thread of this drag ends at the edge before the next drag
            }
            return result;
        });
        assertEquals(-300, ends[0], 0.01);
        assertEquals(0, ends[1], 0.01);
    }

    private static TextureRegion white() {
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(1, 1, 1, 1);
        pixmap.fill();
        return new TextureRegion(new Texture(pixmap));
    }

    @Test
    void whatIsDrawnAfterAScrolledPaneIsNotShifted() throws Exception {
        Application app = RunningApp.start();
        int pixel = RunningApp.onGlThread(() -> {
            Renderer renderer = app.renderer;
            TextureRegion first = white(), second = white();
            boolean[] twoTextures = {true};
            VerticalScrollPane pane = new VerticalScrollPane(app.context);
            pane.addItem(new Widget(app.context) {
                @Override
                protected void layout() {
                }

                @Override
                public void draw(Renderer r, float alpha) {
                    r.drawTexture(first, posX, posY, width, height);
                    if (twoTextures[0])
                        r.drawTexture(second, posX, posY, width, 10);
                }

                @Override
                public boolean onTouchDown(float x, float y, int button) {
                    return false;
                }

                @Override
                public void onTouchDragged(float x, float y) {
                }

                @Override
                public void onTouchUp(float x, float y, int button) {
                }
            });
            pane.children.get(0).setBounds(0, 0, 200, 400);
            pane.setBounds(0, 0, 200, 200);
            pane.scrollTo(new PointF(0, -100));
            // two frames: the second's content needs fewer batches, so the one after the pane held scrolled content
            for (int frame = 0; frame < 2; frame++) {
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
                renderer.setProjectionMatrix(new Matrix4().setToOrtho(0, Gdx.graphics.getBackBufferWidth(),
                        Gdx.graphics.getBackBufferHeight(), 0, 0, -1));
                renderer.initialize();
                renderer.begin();
                pane.draw(renderer, 1);
                renderer.setColorRgba(1, 0, 0, 1);
                renderer.drawTexture(first, 300, 300, 20, 20);
                renderer.flushAndReset();
                twoTextures[0] = false;
            }
            Pixmap shot = ScreenUtils.getFrameBufferPixmap(310, Gdx.graphics.getBackBufferHeight() - 1 - 310, 1, 1);
            int value = shot.getPixel(0, 0);
            shot.dispose();
            return value;
        });
        assertEquals(0xff0000ff, pixel);
    }

    @Test
    void aListTakenLargerAgainSwitchesItsItemsBackOn() throws Exception {
        Application app = RunningApp.start();
        List<Boolean> active = RunningApp.onGlThread(() -> {
            WidgetList<Label> list = new WidgetList<>(() -> new Label(app.context, "item"));
            list.acquire(3);
            list.acquire(1);
            List<Boolean> result = new ArrayList<>();
            for (Label item : list.acquire(3))
                result.add(item.isActive());
            return result;
        });
        assertEquals(List.of(true, true, true), active);
    }
}
