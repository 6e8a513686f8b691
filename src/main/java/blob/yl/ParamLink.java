package blob.yl;

import blob.equalizer2.Effect;
import blob.equalizer2.EffectRack;
import blob.param.Param;
import blob.property.ValueListener;
import blob.tree.ParamRow;
import blob.tree.TreeListener;

/** Tells a listener when the effect of a rack that a row names changes its processing model. */
public final class ParamLink implements ValueListener<Integer> {
    private final ParamRow row;
    private final TreeListener host;
    private Param<Integer> model;

    public ParamLink(ParamRow row, TreeListener host) {
        this.row = row;
        this.host = host;
    }

    /** Starts listening, where the row is an effect of rack with a model. */
    public void attach(EffectRack<?> rack) {
        detach();
        if (row instanceof Effect effect && effect.model != null && rack.effects[effect.getIndex()] == effect) {
            model = effect.model;
            model.addListener(this);
        }
    }

    public void detach() {
        if (model != null)
            model.removeListener(this);
        model = null;
    }

    @Override
    public void dataChanged(Integer value, Object source) {
        host.treeChanged(row, "mdl", value);
    }
}
