package blob.fxclipboard;

import blob.app.MainController;
import blob.equalizer2.EffectRack;
import blob.equalizer2.Slot;
import blob.equalizer2.SlotNode;
import blob.param.Param;
import blob.property.Property;
import blob.tree.ParamRow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * Copies an effect's values (all of them, or one page's) and pastes them onto an effect of the
 * rack; an effect of another type is first set to the copied type. What is copied is kept in the
 * controller's store, so every rack page pastes it.
 */
public final class FxClipboard {
    private static final long TYPE_TIMEOUT_MILLIS = 2000;
    private final FxParams store;
    private final MainController host;

    public FxClipboard(FxParams store, MainController host) {
        this.store = store;
        this.host = host;
    }

    /** "Name" for the whole effect, "Name page" for one of its pages. */
    public static String describe(Slot<?> slot, int page) {
        if (slot == null)
            return "";
        List<SlotNode> pages = slot.getChildren();
        if (page >= 0 && page < pages.size())
            return slot.getName() + " " + pages.get(page).getLabel();
        return slot.getName();
    }

    /** Copies the values of the page, or of the whole effect for -1 (or an effect without pages). */
    public void copy(Slot<?> slot, int page) {
        if (slot == null)
            return;
        List<Object> values = new ArrayList<>();
        for (Param<Object> param : valueParams(part(slot, page)))
            values.add(param.get());
        synchronized (store) {
            store.values = values;
            store.type = FxParams.typeOf(slot.effect) == null ? null : FxParams.typeOf(slot.effect).get();
            store.page = page < slot.getChildren().size() ? page : -1;
            store.summary = describe(slot, page);
        }
    }

    public boolean hasContent() {
        synchronized (store) {
            return store.values != null;
        }
    }

    /** Whether one page was copied, which pastes onto one page. */
    public boolean canPaste() {
        synchronized (store) {
            return store.values != null && store.page >= 0;
        }
    }

    public String getSummary() {
        synchronized (store) {
            return store.summary;
        }
    }

    /**
     * Pastes onto the page, or onto the whole effect for -1. An effect of another type is set to the
     * copied type first; the paste waits until the rack holds it.
     */
    public void paste(Slot<?> slot, int page) throws InterruptedException, TimeoutException {
        List<Object> values;
        Integer type;
        synchronized (store) {
            values = store.values;
            type = store.type;
        }
        if (slot == null || values == null)
            return;
        Property<Integer> current = FxParams.typeOf(slot.effect);
        if (type != null && current != null && !type.equals(current.get())) {
            int index = slot.effect.getIndex();
            // set on the render thread, where the controls that show them draw (as the console's own changes are set)
            blob.registry.Dispatchers.runAndWait(() -> current.set(type, this), TYPE_TIMEOUT_MILLIS);
            slot = awaitType(index, type);
        }
        List<Param<Object>> params = valueParams(part(slot, page));
        blob.registry.Dispatchers.runAndWait(() -> {
            for (int i = 0; i < params.size() && i < values.size(); i++)
                params.get(i).set(values.get(i), this);
        }, TYPE_TIMEOUT_MILLIS);
    }

    private Slot<?> awaitType(int index, Integer type) throws InterruptedException, TimeoutException {
        long end = System.currentTimeMillis() + TYPE_TIMEOUT_MILLIS;
        while (true) {
            EffectRack<?> rack = host.appContext == null ? null : host.appContext.effectRack;
            Slot<?> slot = rack == null || index >= rack.slots.size() ? null : rack.slots.get(index);
            if (slot != null && FxParams.typeOf(slot.effect) != null && type.equals(FxParams.typeOf(slot.effect).get()))
                return slot;
            if (System.currentTimeMillis() > end)
                throw new TimeoutException("The effect's type could not be changed");
            Thread.sleep(20);
        }
    }

    private static ParamRow part(Slot<?> slot, int page) {
        List<SlotNode> pages = slot.getChildren();
        return page >= 0 && page < pages.size() ? pages.get(page) : slot;
    }

    /** The value parameters under the row, in order. */
    public static List<Param<Object>> valueParams(ParamRow row) {
        List<Param<Object>> params = new ArrayList<>();
        collect(row, params);
        return params;
    }

    private static void collect(ParamRow row, List<Param<Object>> params) {
        for (ParamRow child : row.getRows()) {
            Param<Object> value = child.getValueParam();
            if (value != null)
                params.add(value);
            else
                collect(child, params);
        }
    }
}
