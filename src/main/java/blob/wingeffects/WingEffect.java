package blob.wingeffects;

import blob.equalizer2.Slot;
import blob.wingfx.FxModule;

import java.util.Arrays;

/** The slot of a Wing FX type: its name and category, shown by the unit's raw values. */
public abstract class WingEffect extends Slot<FxModule> {
    private final String name, category;

    protected WingEffect(FxModule unit, String name, String category) {
        super(unit);
        this.name = name;
        this.category = category;
    }

    @Override
    public void reset() {
        getRows().clear();
        getRows().addAll(Arrays.asList(effect.units));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCategory() {
        return category;
    }
}
