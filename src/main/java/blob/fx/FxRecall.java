package blob.fx;

import blob.app.AppContext;
import blob.equalizer2.Effect;
import blob.fxclipboard.FxClipboard;
import blob.fxclipboard.FxParams;
import blob.param.Param;
import blob.presets.Recall;

import java.util.List;

/** An effect of the rack as an FX preset keeps it: its name, its type and its slot's parameter values in order. */
public final class FxRecall extends Recall {
    public FxRecall(AppContext<?> app) {
        super(app);
    }

    public void capture(Effect effect, String name) {
        data.putString("name", name);
        put(data, "model", FxParams.typeOf(effect));
        List<Param<Object>> values = FxClipboard.valueParams(app.effectRack.slots.get(effect.getIndex()));
        for (int k = 0; k < values.size(); k++)
            put(data, "v" + k, values.get(k));
    }

    /** Sets the kept type on the console's effect at the index, then the values on the slot that type makes. */
    public void apply(FxConsole console, int index) {
        Effect effect = console.racks[index];
        take(data, "model", FxParams.typeOf(effect));
        List<Param<Object>> values = FxClipboard.valueParams(app.effectRack.slots.get(effect.getIndex()));
        for (int k = 0; k < values.size(); k++)
            take(data, "v" + k, values.get(k));
        String name = data.getString("name", null);
        if (name != null && index < console.names.size())
            console.names.set(index, name);
    }
}
