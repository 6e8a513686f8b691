package blob.adapter;

import blob.buttons.Button;
import blob.container.Container;
import blob.context.Context;
import blob.dialogs.MessageDialog;
import blob.dialogs.OptionsDialog;
import blob.files.FileUtil;
import blob.files.LicenseFileFilter;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.licensing2.LicenseExpiredException;
import blob.metrics.Dimens;
import blob.property.Property;
import blob.screens.TabPage;
import blob.store.LicenseRecord;
import blob.store.LicenseStore;
import blob.transfer.FileTransfer;
import blob.ui.Widget;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

/**
 * The licence page's list, in two tabs: the licences activated on this device and the ones that are
 * not. A row shows the feature and the licence's term, with buttons whose actions go to the page:
 * 1 activate, 2 release and remove, 3 about, 4 remove from this device. Its "Import" button
 * installs the licence files that wait in the program's import folder into the page's store.
 */
public final class ItemAdapter<T> extends Container {
    private static final String[] TABS = {"Active", "Not activated"};
    private static final String[] EMPTY = {"No active license", "No license waiting for activation"};
    private final Property<Integer> tab;
    private final Button[] tabs = new Button[TABS.length];
    private final Button importButton = new Button(context, "Import");
    private final List<Widget> rows = new ArrayList<>();
    private final List<LayoutBuilder> rowLayouts = new ArrayList<>();
    private List<LicenseRecord<T>> items = new ArrayList<>();
    private TabPage listener;
    private LicenseStore store;

    public ItemAdapter(Context context, Property<Integer> tab) {
        super(context);
        this.tab = tab;
        for (int i = 0; i < TABS.length; i++) {
            int index = i;
            tabs[i] = new Button(context, TABS[i]);
            tabs[i].listener = id -> {
                tab.set(index, this);
                show();
            };
            addChild(tabs[i]);
        }
        importButton.listener = id -> new OptionsDialog(context, "Import licenses", step -> {
            if (step == 1)
                context.host.requestImport(context);
            else
                importWaiting();
        }).show();
        addChild(importButton);
    }

    /** Installs the licence files (.lic) that wait in the import folder, and takes them from there. */
    private void importWaiting() {
        File[] files = FileTransfer.inbox(context.services).listFiles(new LicenseFileFilter(".lic"));
        if (files == null || files.length == 0) {
            MessageDialog.create(context, "Import licenses", "No license file (.lic) waits in "
                    + FileTransfer.inbox(context.services).getAbsolutePath()).show();
            return;
        }
        for (File file : files) {
            try {
                store.install(FileUtil.readString(file));
                Files.delete(file.toPath());
            } catch (LicenseExpiredException | IOException | CertificateException e) {
                MessageDialog.create(context, "Import failed", file.getName() + ": " + e.getMessage()).show();
            }
        }
    }

    /** A note on how the licence is paid: 0 for one that belongs to an account, 1 for one that does not. */
    public static String paymentNote(int kind) {
        return kind == 0 ? "Paid through your account; manage it on the license server's page."
                : "Not bound to an account.";
    }

    /** Shows the records of the selected tab; the page runs their actions and takes imports. */
    public <L extends TabPage & LicenseStore> void update(List<LicenseRecord<T>> items, L listener) {
        this.items = items;
        this.listener = listener;
        this.store = listener;
        show();
    }

    private void show() {
        for (Widget row : rows) {
            children.remove(row);
            row.dispose();
        }
        rows.clear();
        rowLayouts.clear();
        boolean active = tab.get() == 0;
        for (LicenseRecord<T> item : items) {
            if ((item.seats == 2) != active) continue;
            LayoutBuilder row = new RowLayout(0, Dimens.spacing);
            row.expandIndex = 0;
            row.add(add(new Label(context, item.id + "  (" + item.describe() + ")", 3)));
            for (int action : active ? new int[]{3, 2} : new int[]{1, 3, 4})
                row.add(add(actionButton(action, item)));
            rowLayouts.add(row);
        }
        if (rowLayouts.isEmpty()) {
            LayoutBuilder row = new RowLayout(0, 0);
            row.add(add(new Label(context, EMPTY[tab.get()], 3)));
            rowLayouts.add(row);
        }
        layout();
    }

    private Button actionButton(int action, LicenseRecord<T> item) {
        Button button = new Button(context, new String[]{"", "Activate", "Release", "About", "Remove"}[action]);
        button.listener = id -> listener.handleItemEvent(action, item);
        return button;
    }

    private Widget add(Widget row) {
        rows.add(row);
        addChild(row);
        return row;
    }

    @Override
    protected void layout() {
        LayoutBuilder column = new ColumnLayout(0, Dimens.spacing);
        LayoutBuilder tabRow = new RowLayout(2, Dimens.spacing);
        for (Button button : tabs)
            tabRow.add(button);
        tabRow.add(importButton);
        column.add(tabRow.build());
        for (LayoutBuilder row : rowLayouts)
            column.add(row.build());
        column.build().setBounds(posX, posY, width, height);
    }
}
