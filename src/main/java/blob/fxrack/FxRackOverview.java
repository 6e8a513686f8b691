package blob.fxrack;

import blob.ui.ClickListener;
import blob.screens.FxPresetPage;
import blob.screen.WindowPage;
import blob.menu.MenuItem;
import blob.app.MainController;
import blob.property.Property;
import blob.factory.PropertyFactory;
import blob.racks.RackController;
import blob.rack.RackOverviewPanel;
import blob.host.PageHost;
import blob.data.DataContainer;
import blob.ui.Widget;
import blob.clock.Clock;

import java.io.IOException;

/**
 * A page to show all available FX racks.
 */
public class FxRackOverview extends WindowPage implements ClickListener {
    /** Clickable list of rack slots */
    private RackOverviewPanel rackPanel;

    /**
     * Saved under key "c" and starts at 0.
     */
    private final Property<Integer> pageIndex = PropertyFactory.create(0);

    private RackController rackController;

    public FxRackOverview(Clock c) {
        super(c, 25);
    }

    @Override
    public final void readState(DataContainer data) {
        // The key "c" must match writeState. A missing key resets to page 0 rather than keeping
        // the current value.
        pageIndex.set(data.getInt("c", 0), null);
    }

    @Override
    public final void selectSlots(int ...pages) {
        if (pages.length == 0) {
            return;
        }

        this.pageIndex.set(pages[0], null);
    }

    @Override
    public final void open() {
        window.setTitle("Effect Racks");
        window.setSubtitle("Overview");

        // attach in open is paired with detach in close. The null check there covers a close
        // without an open.
        rackController = model.getRackSet().open();
        rackController.attach();
        rackPanel = ((PageHost)host).panels.createPanel(window);
        rackPanel.bind(model, this, pageIndex);
        window.addContent(rackPanel);
    }

    @Override
    public final void close() {
        if (rackController != null) {
            rackController.detach();
        }
        if (rackPanel != null) {
            rackPanel.dispose();
            rackPanel = null;
        }
    }

    @Override
    public final void writeState(DataContainer data) {
        data.putInt("c", pageIndex.get());
    }

    @Override
    public void onClick(int index) {
        // 26 must match the id FxRack passes to its super constructor, or this cast fails.
        FxRack page = (FxRack) window.createPage(26);
        page.setSlotIndex(index);
        window.showPage(page);
    }

    @Override
    public void buildMenu(MenuItem menu) {
        menu.addItem(2, "Preset", "folder", 0);
    }

    @Override
    public boolean handleAction(int item, Widget target) {
        switch (item) {
            case 2:
                // An IOException while building the preset is dropped. No page opens, but the
                // action still counts as handled.
                try {
                    final FxPresetPage.FxPreset fxPreset = new FxPresetPage.FxPreset(((MainController) app).presetStorage, model);
                    new FxPresetPage(window, model, fxPreset).show();
                } catch (IOException ignored) {
                }
                return true;
        }
        return false;
    }
}
