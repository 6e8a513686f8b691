package blob.context;

import blob.app.MainController;
import blob.factory.DialogFactory;
import blob.host.Host;
import blob.menu.MenuDispatcher;
import blob.menu.MenuItem;
import blob.menu.MenuView;
import blob.metrics.Dimens;
import blob.page.Page;
import blob.render.Renderer;
import blob.screen.Screen;
import blob.ui.Widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The UI context that every widget takes: the menu bar, the pages shown below it (the last one
 * current, the ones before it to go back to) and the widgets shown over each page, such as its
 * dialogs and menus. It takes the window's input and draws every frame.
 */
public class Context implements InputProcessor {
    public final Host host;
    /** The program's controller, which the host serves. */
    public final MainController services;
    public final Ui ui = new Ui();
    /** The host, as the controls take their textures from it. */
    public final Host assets;
    /** The same as {@link #ui}, as the controls reach the shapes. */
    public final Ui graphics = ui;
    public final Window window = new Window();
    public final Navigator navigator;
    /** Same as {@link #navigator}. */
    public final Navigator navigation;
    private MenuView menu;
    private final List<Page> pages = new ArrayList<>();
    private final Map<Page, List<Widget>> overlays = new HashMap<>();
    private float width, height;
    private Properties strings;

    public Context(Host host) {
        this.host = host;
        this.assets = host;
        services = host.services;
        navigator = navigation = new Navigator();
    }

    /** What the widgets create through the context. */
    public static final class Ui {
        public final DialogFactory dialogs = new DialogFactory();
        private blob.amn.Shapes shapes;

        /** The shape builders of the controls, made with the white pixel once a widget exists. */
        public blob.amn.Shapes shapes() {
            if (shapes == null)
                shapes = new blob.amn.Shapes(Widget.batch);
            return shapes;
        }
    }

    /** The program's window. */
    public static final class Window {
        public boolean isFullscreenSupported() {
            return Gdx.graphics.supportsDisplayModeChange();
        }

        public void toggleFullscreen() {
            if (Gdx.graphics.isFullscreen())
                Gdx.graphics.setWindowedMode(1280, 800);
            else
                Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
        }
    }

    public final class Navigator {
        public final Host host = Context.this.host;

        public void goBack() {
            back();
        }
    }

    private MenuView menu() {
        if (menu == null)
            menu = new MenuView(this, new MenuDispatcher(this));
        return menu;
    }

    public final Page currentPage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /** The page, current or to go back to, that is the screen with the id; null when there is none. */
    public final Page findScreen(int id) {
        for (Page page : pages)
            if (page instanceof Screen && ((Screen<?, ?, ?>) page).id == id)
                return page;
        return null;
    }

    /** The program's page with the id (blob.akt.RouteModules), built for the open document. */
    public final Page create(int id) {
        return services.activeDocument.appState.createPage(id);
    }

    /** Shows the page (as {@link #showScreen}). */
    public final void show(Page page) {
        showScreen(page);
    }

    public final void showScreen(Page page) {
        pages.remove(page);
        pages.add(page);
        setTitle(page.getTitle());
        // the page is started before its menu is built: a page's menu may show what it opened
        page.onStart();
        if (currentPage() != page)
            return;
        menu().setActive(pages.size() > 1);
        rebuild();
    }

    /** The widgets shown over the current page, the topmost last. */
    public List<Widget> overlays() {
        return overlays.computeIfAbsent(currentPage(), page -> new ArrayList<>());
    }

    /** Closes the current page and shows the one before it. */
    public final void back() {
        if (pages.size() < 2) return;
        Page page = pages.remove(pages.size() - 1);
        for (Widget overlay : overlays.getOrDefault(page, List.of()))
            overlay.dispose();
        overlays.remove(page);
        page.onClose();
        showScreen(pages.get(pages.size() - 1));
    }

    /** Closes the program. */
    public final void close() {
        Gdx.app.exit();
    }

    /** The program's text with the given id, from lib/strings.properties. */
    public final String getString(int id) {
        if (strings == null) {
            strings = new Properties();
            try (Reader in = Gdx.files.internal("lib/strings.properties").reader("UTF-8")) {
                strings.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("The program's texts can't be read", e);
            }
        }
        return strings.getProperty(String.valueOf(id));
    }

    public final void setTitle(String title) {
        menu().setTitle(title);
    }

    public final void setSubtitle(String subtitle) {
        menu().setSubtitle(subtitle);
    }

    public final void handleMenuItem(int id, Widget item) {
        Page page = currentPage();
        if (page != null)
            page.menuItemSelected(id, item);
    }

    /** Shows a widget over the current page, such as a dialog or a menu; it goes with the page. */
    public final void addWidget(Widget widget) {
        overlays().add(widget);
        widget.setBounds(0, 0, width, height);
    }

    public final void removeWidget(Widget widget) {
        for (List<Widget> list : overlays.values())
            list.remove(widget);
    }

    /** Shows the widget as the current page's content, in place of what the page showed. */
    public final void setContent(Widget content) {
        Page page = currentPage();
        for (Widget old : page.children)
            old.dispose();
        page.children.clear();
        page.add(content);
        layout();
    }

    /** Releases the widgets of the menu bar, every page and every overlay. */
    public final void dispose() {
        if (menu != null) menu.dispose();
        for (Page page : pages) page.dispose();
        for (List<Widget> list : overlays.values())
            for (Widget overlay : list) overlay.dispose();
        pages.clear();
        overlays.clear();
    }

    public final void resize(float width, float height) {
        this.width = width;
        this.height = height;
        layout();
        for (Widget overlay : overlays())
            overlay.setBounds(0, 0, width, height);
    }

    private void layout() {
        float bar = Dimens.lineHeight * 1.6f;
        menu().setBounds(0, 0, width, bar);
        Page page = currentPage();
        if (page == null) return;
        float pageWidth = Math.min(width, page.getPreferredWidth(width));
        float pageHeight = Math.min(height - bar, page.getPreferredHeight(height - bar, height - bar));
        page.setBounds((width - pageWidth) / 2, bar, pageWidth, pageHeight);
    }

    public final void draw(Renderer renderer) {
        Page page = currentPage();
        if (page != null) {
            page.update();
            page.draw(renderer, 1f);
        }
        menu().draw(renderer, 1f);
        // each overlay in a layer of its own, flushed after what lies under it, which it may shade
        for (Widget overlay : new ArrayList<>(overlays())) {
            overlay.update();
            renderer.checkpoint();
            overlay.draw(renderer, 1f);
            renderer.restore();
        }
    }

    /**
     * The widgets that take input, topmost first: what is shown over the page, the menu bar, the
     * page. A dialog or a menu takes every touch, so nothing under it gets one.
     */
    private List<Widget> inputTargets() {
        List<Widget> targets = new ArrayList<>(overlays());
        java.util.Collections.reverse(targets);
        targets.add(menu());
        if (currentPage() != null)
            targets.add(currentPage());
        return targets;
    }

    @Override
    public boolean keyDown(int keycode) {
        for (Widget target : inputTargets())
            if (target.onKeyDown(keycode)) return true;
        if (keycode == Input.Keys.F11 && window.isFullscreenSupported()) {
            window.toggleFullscreen();
            return true;
        }
        if (keycode == Input.Keys.ESCAPE && overlays().isEmpty() && pages.size() > 1) {
            back();
            return true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        for (Widget target : inputTargets())
            if (target.onKeyUp(keycode)) return true;
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        for (Widget target : inputTargets())
            if (target.keyTyped(character)) return true;
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        for (Widget target : inputTargets())
            if (target.touchDown(screenX, screenY, pointer, button)) return true;
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean handled = false;
        for (Widget target : inputTargets())
            handled |= target.touchUp(screenX, screenY, pointer, button);
        return handled;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        boolean handled = false;
        for (Widget target : inputTargets())
            handled |= target.handleDrag(screenX, screenY, pointer);
        return handled;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        boolean handled = false;
        for (Widget target : pointerTargets())
            handled |= target.mouseMoved(screenX, screenY);
        return handled;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        for (Widget target : pointerTargets())
            if (target.onScroll(amountX, amountY)) return true;
        return false;
    }

    /** Where the mouse's moves and wheel go: the topmost overlay alone while one is shown, as it is modal. */
    private List<Widget> pointerTargets() {
        List<Widget> targets = inputTargets();
        return overlays().isEmpty() ? targets : targets.subList(0, 1);
    }

    // Pages by id, for the pages that open others (blob.fxroute.FxRouting, blob.fxrack).
    private final Map<Page, java.util.function.Consumer<Widget>> openers = new HashMap<>();

    /** Builds the program's page with the id, as the active document's routes build it. */
    public final Page createPage(int id) {
        return services.activeDocument.appState.createPage(id);
    }

    /** Shows the page; the same as {@link #showScreen}. */
    public final void showPage(Page page) {
        showScreen(page);
    }

    /** Shows the page, which calls {@link #finish} with the widget that ended it; onDone then runs. */
    public final void open(Page page, java.util.function.Consumer<Widget> onDone) {
        openers.put(page, onDone);
        showScreen(page);
    }

    /** Ends a page shown with {@link #open}: runs its onDone with the widget that ended it. */
    public final void finish(Page page, Widget source) {
        java.util.function.Consumer<Widget> onDone = openers.remove(page);
        if (onDone != null)
            onDone.accept(source);
    }

    /** Shows the widget as the current page's content, beside what the page shows. */
    public final void addContent(Widget content) {
        currentPage().add(content);
        layout();
    }

    /** Builds the current page's menu again and lays the page out, as after its content changed. */
    public final void refresh() {
        if (Gdx.app != null)
            Gdx.app.postRunnable(this::rebuild);
        else
            rebuild();
    }

    private void rebuild() {
        Page page = currentPage();
        if (page == null)
            return;
        MenuItem root = new MenuItem();
        page.buildMenu(root);
        menu().setItems(root);
        layout();
    }
}
