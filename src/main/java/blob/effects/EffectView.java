package blob.effects;

import blob.app.AppContext;
import blob.container.Container;
import blob.context.Context;
import blob.equalizer2.Slot;
import blob.input.InputHandler;
import blob.rack.ParamContext;
import blob.render.Renderer;
import blob.ui.Widget;

/** The editor of one type of effect on an FX page: binds its controls to the values of the rack's slot. */
public abstract class EffectView extends Container {
    public EffectView(Context context) {
        super(context);
    }

    /** Binds the controls to the slot's values; ctx is the effect in its rack (at index slot) of the console app. */
    public abstract void applyEffect(Slot<?> el, ParamContext ctx, int slot, AppContext<?> app);

    /** The editor's layout. */
    public abstract InputHandler buildRoot();

    @Override
    public InputHandler buildLayout() {
        return buildRoot();
    }

    /** Draws the editor's active parts only: an editor makes a part it does not show now (a tab) inactive. */
    @Override
    public void draw(Renderer renderer, float alpha) {
        for (Widget child : children)
            if (child.isVisible() && child.isActive())
                child.draw(renderer, alpha);
    }

    /** Passes a touch to the active parts only, the topmost first. */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        for (int i = children.size() - 1; i >= 0; i--) {
            Widget child = children.get(i);
            if (child.isVisible() && child.isActive() && child.touchDown(screenX, screenY, pointer, button))
                return true;
        }
        return false;
    }
}
