package blob.cs;

import blob.aaa.ServiceHub;
import blob.data.DataContainer;
import blob.property.Property;
import blob.property.ValueListener;

/** Selects a layer of the view: on while its layer is the current one, and switched on it selects it. */
public final class SelectLayer extends EffectBase {
    public int layer;
    private final ValueListener<Integer> follow = (current, source) -> enabledProperty.set(current != null && current == layer, this);

    public SelectLayer(ServiceHub services) {
        super("selectLayer", services);
    }

    @Override
    public String name() {
        return "Layer " + (layer + 1);
    }

    @Override
    public void activate() {
        Property<Integer> current = services.rackModel().selectedEffect();
        enabledProperty = new Property<>(current.get() == layer);
        enabledProperty.addListener((on, source) -> {
            if (source != this) {
                current.set(layer, this);
                follow.dataChanged(current.get(), null);
            }
        });
        current.addListener(follow);
        refresh();
    }

    @Override
    public void deactivate() {
        services.rackModel().selectedEffect().removeListener(follow);
    }

    @Override
    public void saveState(DataContainer data) {
        super.saveState(data);
        data.putInt("layer", layer);
    }

    @Override
    public void loadState(DataContainer data) {
        super.loadState(data);
        layer = data.getInt("layer", layer);
    }
}
