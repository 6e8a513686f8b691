package blob.fxrack;

import blob.rack.RackView;
import blob.dialog.ConfirmDialog;
import blob.dialogs.ChoiceDialog;
import blob.screen.WindowPage;
import blob.menu.MenuItem;
import blob.menu.MenuItems;
import blob.app.MainController;
import blob.ui.Widget;
import blob.log.Log;
import blob.data.DataContainer;
import blob.concurrency.pools.AssetOpener;
import blob.fxclipboard.FxClipboard;
import blob.fxclipboard.FxParams;
import blob.equalizer2.EffectRack;
import blob.equalizer2.Slot;
import blob.equalizer2.SlotNode;
import blob.params.ParamListener;
import blob.tree.ParamRow;
import blob.property.Property;
import blob.property.ValueListener;
import blob.factory.PropertyFactory;
import blob.actions.SetSlotAction;
import blob.watch.ParamWatcher;
import blob.naming.ControlIdResolver;
import blob.state.FlagStore;
import blob.and.Defaults;
import blob.clock.Clock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * Page for one FX rack slot. The slot comes from slotIndex, and the shown FX page is kept in
 * fxPageValue.
 */
public class FxRack extends WindowPage implements ParamListener {

    protected int slotIndex;

    protected RackView rackView;

    protected Property<Integer> fxPageValue = PropertyFactory.create(0);

    private int rackNumber;

    private final ValueListener<Integer> pageObserver = (id, v) -> refreshTitle();

    private ParamWatcher fxPageWatcher;

    private FxClipboard fxClipboard;

    public FxRack(Clock c) {
        // The 26 must stay the same as the id FxRackOverview passes to createPage, because that
        // call casts the result to FxRack.
        super(c, 26);
    }

    @Override
    public final void selectSlots(int ... items) {
        // The first value is the slot index and an optional second value is the FX page. An empty
        // call leaves both unchanged.
        if (items.length == 0) {
            return;
        }

        slotIndex = items[0];
        if (items.length >= 2) {
            this.fxPageValue.set(items[1], this);
        }
    }

    public final void setSlotIndex(int fxIndex) {
        this.slotIndex = fxIndex;
    }

    @Override
    public final void readState(DataContainer data) {
        // A missing key keeps the current value. The keys must match those used in writeState.
        slotIndex = data.getInt("rackIndex", slotIndex);
        int page = data.getInt("fxPage", fxPageValue.get());
        fxPageValue.set(page, this);
    }

    @Override
    public void open() {
        fxClipboard = new FxClipboard(((MainController) app).fxPresets, (MainController) app);

        EffectRack rack = model.effectRack;
        if (rack == null) {
            window.back();
            return;
        }

        List<?> rackList = rack.slots;
        // An index past the end of the slot list closes the page before anything is bound or
        // watched.
        if (slotIndex >= rackList.size()) {
            window.back();
            return;
        }

        // rackNumber feeds the title as a 1-based number, so index 0 shows "Rack 1".
        rackNumber = rack.effects[slotIndex].getIndex();
        fxPageWatcher = new ParamWatcher(ControlIdResolver.resolve(rack.getIdentifier(), FxParams.RACK_KEY, slotIndex), this);
        fxPageWatcher.watch(rack);

        // close disposes the view and sets it to null, so each open after a close builds a new
        // one.
        if (rackView == null) {
            rackView = new RackView(window, model);
        }
        // Flag 0 of the theme store drives the active state. toggleBypass flips the same flag.
        rackView.setActive(((MainController) app).projectState.themeStore.flags().isSet(0));
        rackView.bind(rack, slotIndex, fxPageValue);
        window.addContent(rackView);
        refreshTitle();
        // This is added last and removed first in close, so title refreshes only happen while the
        // page is open.
        fxPageValue.addListener(pageObserver);
    }

    @Override
    public final void close() {
        fxPageValue.removeListener(pageObserver);

        if (fxPageWatcher != null) {
            fxPageWatcher.stop();
            fxPageWatcher = null;
        }

        if (rackView != null) {
            rackView.dispose();
            rackView = null;
        }
    }

    @Override
    public final void writeState(DataContainer data) {
        data.putInt("rackIndex", slotIndex);
        data.putInt("fxPage", fxPageValue.get());
    }

    protected final void toggleBypass() {
        FlagStore modeContainer = ((MainController) app).projectState.themeStore.flags();
        final boolean active = !modeContainer.isSet(0);
        modeContainer.setFlag(0, active);
        rackView.setActive(active);
    }

    @Override
    public void buildMenu(MenuItem menu) {
        Slot rack = getCurrentRack();
        if (rack == null) {
            return;
        }

        if (rack.isBypassed()) {
            MenuItems.addResetItem(menu);
        }

        List<? extends SlotNode> children = rack.getChildren();
        // Page items appear only with more than one child and multi-select off. Item id 1000 + i
        // selects page i in handleAction.
        if(children.size() > 1 && !rackView.multiSelect.get()) {
            for (int i = 0; i < children.size(); i++) {
                final MenuItem m = menu.addItem(1000 + i, children.get(i).getLabel(), Defaults.noIcon, 0);
                m.toggle = new SetSlotAction(fxPageValue, i);
            }
        }

        MenuItem more = menu.addGroup("Utility", "folder", 0);
        if (children.size() > 1) {
            MenuItems.addCopyItem(more);
            more.addItem(48, "Copy All", "copy", 2);
            MenuItems.addPasteItem(more);
        }
        else {
            more.addItem(48, "Copy", "copy", 2);
            MenuItems.addPasteItem(more);
        }
    }

    @Override
    public boolean handleAction(int item, Widget target) {
        // items from 1000 on select an FX page
        if (item >= 1000) {
            // Ids count from 1000, so item 1003 selects page 3.
            fxPageValue.set(item - 1000, this);
            return true;
        }

        Slot rack = getCurrentRack();

        if (item == 17) {
            resetFx();
            return true;
        }

        // -1 is passed where no single page applies: for Copy All and for a rack without children.
        if (item == 47) {
            List<? extends SlotNode> nodes = rack.getChildren();
            if (!nodes.isEmpty()) {
                // With multi-select on, the user picks the source slot. Otherwise the shown page
                // is copied.
                if(rackView.multiSelect.get()) {
                    List<String> labels = new ArrayList<>();
                    for(SlotNode node : nodes) {
                        labels.add("Slot " + node.getLabel());
                    }
                    new ChoiceDialog(window, "Copy FX", labels.toArray(new String[0]), index -> {
                        fxClipboard.copy(rack, index);
                    }).show();
                }
                else {
                    fxClipboard.copy(rack, fxPageValue.get());
                }
            }
            else {
                fxClipboard.copy(rack, -1);
            }
            return true;
        }

        if (item == 48) {
            fxClipboard.copy(rack, -1);
            return true;
        }

        if (item == 1) {
            if (!fxClipboard.hasContent()) {
                Log.log(window, "Nothing to paste", 0);
                return true;
            }

            List<? extends SlotNode> nodes = rack.getChildren();
            // With multi-select on and pastable content, the user picks the target in the dialog.
            // Every other case falls through to a direct paste.
            if (!nodes.isEmpty() && this.rackView.multiSelect.get()) {
                if (fxClipboard.canPaste()) {
                    List<String> labels = new ArrayList<>();
                    for (SlotNode node : nodes) {
                        labels.add("Slot " + node.getLabel());
                    }
                    new ChoiceDialog(window, "Copy FX", labels.toArray(new String[0]), index -> {
                        pasteFx(rack, index);
                    }).show();
                    return true;
                }
            }

            int pageIndex;
            // Without children, or when canPaste is false, -1 is passed instead of a page.
            if (!nodes.isEmpty() && fxClipboard.canPaste()) {
                pageIndex = fxPageValue.get();
            }
            else {
                pageIndex = -1;
            }
            pasteFx(rack, pageIndex);
            return true;
        }

        return false;
    }

    private void pasteFx(Slot<?> rack, int pageIndex) {
        String msg = "Paste values of " + fxClipboard.getSummary()+ " to " + FxClipboard.describe(rack, pageIndex) + "?";

        ConfirmDialog d = new ConfirmDialog(window, msg);
        d.setTitle("Paste FX");
        d.onNo("No", null);
        // The paste runs on the AssetOpener executor after Yes. An interruption or timeout is
        // reported in a dialog.
        d.onYes("Yes", source -> AssetOpener.executor().submit(() -> {
            try {
                fxClipboard.paste(rack, pageIndex);
            } catch (InterruptedException | TimeoutException e) {
                ConfirmDialog.create(window, "FX Preset", e.getMessage()).show();
            }
        }));
        d.show();
    }

    @Override
    public final void onValueChanged(ParamRow changedRow, String parameter, Object oldValue) {
        refreshTitle();
        window.refresh();
    }

    protected final void resetFx() {
        Slot<?> fx = getCurrentRack();
        int page = fxPageValue.get();
        String msg = "Reset " + FxClipboard.describe(fx, page) + "?";
        ConfirmDialog d = new ConfirmDialog(window, msg);
        d.setTitle("Reset FX?");
        d.onNo("No", null);
        // The page is read again when Yes is pressed, so it can differ from the one named in the
        // message.
        d.onYes("Yes", source -> fx.setValueAt(fxPageValue.get(), this));
        d.show();
    }

    protected void refreshTitle() {
        window.setTitle("Rack " + (rackNumber + 1));
        window.setSubtitle(getRackName());
    }

    protected final String getRackName() {
        Slot<?> rack = getCurrentRack();
        if(rack == null) {
            return "";
        }
        return rack.getName();
    }

    /**
     * Returns null when there is no rack model or slotIndex is past the end. Callers must check
     * for null.
     */
    protected final Slot<?> getCurrentRack() {
        EffectRack model = this.model.effectRack;
        if (model == null) {
            return null;
        }

        List<?> rackList = model.slots;
        if (slotIndex >= rackList.size()) {
            return null;
        }

        return (Slot<?>) rackList.get(slotIndex);
    }
}
