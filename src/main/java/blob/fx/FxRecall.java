package blob.fx;

import blob.app.AppContext;
import blob.equalizer2.Effect;
import blob.equalizer2.EffectRack;
import blob.equalizer2.Slot;
import blob.presets.Recall;
import blob.tree.ParamRow;

import java.util.List;

/** An effects rack as an FX preset keeps it: its name, each effect's type and each slot's parameter values. */
public final class FxRecall extends Recall {
    public FxRecall(AppContext<?> app) {
        super(app);
    }

    public void capture(EffectRack<?> rack, String name) {
        data.putString("name", name);
        for (int i = 0; i < rack.effects.length; i++)
            put(data, "model" + i, rack.effects[i].model);
        for (int j = 0; j < rack.slots.size(); j++) {
            List<ParamRow> rows = rack.slots.get(j).getRows();
            for (int k = 0; k < rows.size(); k++)
                put(data, "s" + j + "_" + k, rows.get(k).getValueParam());
        }
    }

    /** Sets the kept effect types, then the parameters, on the console's rack at the index. */
    public void apply(FxConsole console, int index) {
        EffectRack<?> rack = console.racks[index];
        for (int i = 0; i < rack.effects.length; i++) {
            Effect effect = rack.effects[i];
            take(data, "model" + i, effect.model);
        }
        for (int j = 0; j < rack.slots.size(); j++) {
            Slot<?> slot = rack.slots.get(j);
            List<ParamRow> rows = slot.getRows();
            for (int k = 0; k < rows.size(); k++)
                take(data, "s" + j + "_" + k, rows.get(k).getValueParam());
        }
        String name = data.getString("name", null);
        if (name != null && index < console.names.size())
            console.names.set(index, name);
    }
}
