/*
 * Shows the start screen, which lists the saved mixers and opens them. onStart registers the
 * screen for events, builds a LicenseView over the document's mixer list and, once per session,
 * reopens the last-used mixer. Clicks on list entries go through handleMixerAction, which edits
 * the entry, shows the license page, runs a setup, or opens a mixer screen after a license check.
 * MixerEditDialog edits an entry in place and reports the pressed button id (0 or 1) to its save
 * listener, which addMixer maps to the setup or the direct-open action. Events 10 and 3, and
 * closing the edit dialog, rebuild the license view. onDispose unregisters the screen and saves
 * the document on the controller's executor.
 */
package blob.amm;

import blob.ui.ClickListener;
import blob.metrics.Dimens;
import blob.ui.ItemClickListener;
import blob.aag.MixerEntry;
import blob.aag.MixerList;
import blob.aag.Session;
import blob.aac.MixerConfig;
import blob.clock.Clock;
import blob.abb.Storage;
import blob.abf.MixerView;
import blob.events.EventSink;
import blob.dialog.InputDialog;
import blob.label.Label;
import blob.aed.MixerSetup;
import blob.akt.RouteModules;
import blob.akw.MixerRecord;
import blob.amo.BackupDialog;
import blob.dialog.Dialog;
import blob.dialogs.MessageDialog;
import blob.screens.LicensesPage;
import blob.aml.ConnectDialog;
import blob.aml.KeyHandler;
import blob.als.LicenseView;
import blob.als.MixerPanel;
import blob.ana.RouteContext;
import blob.screen.Screen;
import blob.context.Context;
import blob.menu.MenuItem;
import blob.licensing2.Status;
import blob.ui.Widget;
import blob.aew.MixerType;
import blob.registry.Registry;
import blob.property.Property;
import blob.factory.PropertyFactory;
import blob.buttons.Button;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.layout.StackLayout;
import blob.log.Log;
import blob.data.FormatException;
import blob.and.Defaults;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Input;
import blob.cf.Config;

import java.io.IOException;

public class MixerScreen extends Screen implements ClickListener, ItemClickListener<MixerEntry>, EventSink.Listener, LicenseView.Listener {
    /**
     * Pressing D opens the connect dialog, as onNewMixer does. Every other key, and every key
     * release, returns false so it is not consumed here.
     */
    private final KeyHandler keyHandler = new KeyHandler((keyCode, modifier, down) -> {
        if (keyCode == Input.Keys.D && down) {
            new ConnectDialog(context).show();
            return true;
        }
        return false;
    });
    private LicenseView licenseView;
    private final Storage store;

    public MixerScreen(Clock clock) {
        // The storage is taken from the clock once. refreshLicenseView reads the config from it,
        // and autostart reads the last-used mixer record from it.
        super(clock, 1);
        this.layer = 4;
        store = clock.getStorage();
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }

    @Override
    public void onStart() {
        context.setTitle("Mixing Station");
        context.setSubtitle(null);
        // The listener is added before the first refresh. An IOException from autostart is only
        // logged at level 1, so the screen still starts with its list in place.
        controller.eventSink.addListener(this);
        refreshLicenseView();
        try {
            autostart();
        } catch (IOException e) {
            Log.log(context, "Autostart failed: " + e.getMessage(), 1);
        }
    }

    private void refreshLicenseView() {
        final MixerList mixers = controller.document.mixers;

        // The route module is created only when none exists yet, so later refreshes keep the
        // existing one.
        if (appState.routes == null) {
            appState.routes = new RouteModules.DefaultRouteModule(new RouteContext(clock));
        }

        final Config config = store.getConfig();
        // The previous view is closed before a new one is added, so repeated refreshes replace the
        // widget instead of stacking copies.
        if (licenseView != null) {
            licenseView.close();
        }
        final Status status = appState.getLicenses().getStatus();
        licenseView = new LicenseView(context, mixers, this,
                this, this);
        licenseView.setConfig(config);
        context.addWidget(licenseView);
        // Status code 2 is the failed-load case, the same one handleMixerAction reports. Only its
        // error message is shown here.
        if (status.code == 2) {
            MessageDialog.showMessage(context, "License restore", status.error.getMessage());
        }
    }

    /**
     * Opens the last used mixer once per session, if one is known.
     */
    private void autostart() throws IOException {
        // The flag is static, so after one successful autostart every later onStart returns here
        // at once.
        if (Session.autostarted)
            return;

        // Load last-used mixer record
        MixerRecord record = store.getMixerRecord();
        // With no stored record or no type name, a record is built from the document's mixer index
        // and name. A negative index means there is nothing to reopen.
        if (record == null || record.typeName == null) {
            record = new MixerRecord();
            final int mixerId = controller.document.mixerIndex;
            final String name = controller.document.mixerName;
            // No last-used mixer
            if (mixerId < 0)
                return;

            record.typeName = MixerType.forId(mixerId).getName();
            // A null name stays null, a non-empty name is kept, and an empty string becomes null.
            record.name = name == null || !name.isEmpty() ? name : null;
        }

        // Look up the mixer model by its name
        Registry item;
        // An unknown type name returns before the session flag is set, so the next onStart tries
        // again.
        if ((item = Registry.instance().find(record.typeName)) == null) {
            return;
        }
        appState.selectType(MixerType.forId(item.getId()));

        MixerEntry entry = new MixerEntry();
        entry.id = item.getId();
        entry.name = record.name;

        MixerEntry saved;
        // If the document already holds an entry for this type id, its connections and options are
        // copied into the new entry. The name still comes from the record.
        if ((saved = controller.document.mixers.find(item.getId())) != null) {
            entry.connections.addAll(saved.connections);
            entry.options.merge(saved.options);
        }

        // Mark as done before opening the mixer
        Session.autostarted = true;
        showMixer(entry);
    }

    private void showMixer(MixerEntry mixer) {
        context.showScreen(new MixerView(clock, mixer));
    }

    @Override
    public final boolean onNewMixer() {
        new ConnectDialog(context).show();
        return true;
    }

    @Override
    public final boolean keyDown(int keyCode) {
        return keyHandler.onKeyDown(keyCode);
    }

    @Override
    public final boolean keyUp(int keyCode) {
        keyHandler.onKeyUp(keyCode);
        return true;
    }

    @Override
    public final void onDispose() {
        controller.eventSink.removeListener(this);
        // The save runs on the controller's executor rather than in onDispose itself. A failure is
        // only logged, at level 0.
        controller.executor.execute(() -> {
            try {
                controller.document.save();
            } catch (IOException x) {
                Log.log(context, "Could not save settings: " + x.getMessage(), 0);
            }
        });
    }

    @Override
    public void onClick(int index) {
        // Index -1 only sets the subtitle to string 77. Any other index is taken as a mixer type
        // id and passed to addMixer.
        if (index == -1) {
            context.setSubtitle(context.getString(77));
            return;
        }
        addMixer(index);
    }

    @Override
    public void onClick(int id, MixerEntry item) {
        handleMixerAction(id, item);
    }

    /**
     * Handles an action on a mixer entry.
     */
    public final void handleMixerAction(int itemId, final MixerEntry entry) {
        // Action ids: 6 edits the entry, 4 opens licenses, 2 runs setup and starts, 1 or 5 open
        // the mixer. Any other id only selects the mixer type.
        if (itemId == 6) {
            // Edit entry
            Dialog dialog = new MixerEditDialog(context, entry, (id, deleted) -> {
                controller.document.mixers.delete(entry);
            }, (actionID, editedEntry) -> {
                if (actionID == 1) {
                    handleMixerAction(1, editedEntry);
                }
            });
            // The view is rebuilt on close so the list shows the edited name or the removed entry.
            dialog.setOnClose((e) -> refreshLicenseView());
            dialog.show();
            return;
        }
        if (itemId == 4) {
            // Code 2 offers a retry or the license page, and code 0 means licenses are still
            // loading. Any other code opens license page 53 directly.
            final Status status = licenseStatus();
            if (status.code == 2) {
                new MessageDialog(context, "Loading your licenses has failed:\n" + status.error.getMessage())
                    .addPrimaryButton("Retry", (m) -> appState.getLicenses().retry())
                    .addSecondaryButton("Open licenses", (m) -> context.showScreen(appState.createPage(53)))
                    .setTitle("License restore").show();
                return;
            } else if (status.code == 0) {
                new MessageDialog(context, "Your licenses are being loaded, please wait").addSecondaryButton("Ok", null).setTitle("License restore").show();
                return;
            }
            context.showScreen(appState.createPage(53));
            return;
        }

        appState.selectType(MixerType.forId(entry.id));
        if (itemId == 2) {
            // Setup mixer and start it

            final MixerConfig config = entry.createConfig();
            // The document's MIDI port overrides the port in the config built from the entry
            // before setup starts.
            config.device.port = controller.document.midiPort;
            final MixerSetup setup = new MixerSetup(context, controller, appState, config);
            setup.start();
        } else if (itemId == 1 || itemId == 5) {
            // Show mixer immediately
            if (!appState.isLicensed()) {
                // Check whether to cancel or continue
                MessageDialog dialog = new MessageDialog(context, "No license for this mixer found.\nYou can continue in trial mode, which will disconnect after 10 minutes.");
                dialog.setTitle("License missing");
                dialog.addSecondaryButton("Buy/import license", (m) -> context.showScreen(appState.createPage(53)));
                dialog.addPrimaryButton("Continue in trial mode", (m) -> {
                    controller.startTimer();
                    showMixer(entry);
                });
                dialog.show();
            } else {
                showMixer(entry);
            }
        }
    }

    @Override
    public final void buildMenu(MenuItem menu) {
        buildMenu(context, menu);
    }

    /**
     * Adds the setup and help menus.
     *
     * @param menu     The menu to build into
     * @param context  The context to use.
     */
    private static void buildMenu(Context context, MenuItem menu) {
        // Setup
        final MenuItem setup = menu.addGroup("Setup", "gear", 0);
        setup.addItem(1, "Global", Defaults.noIcon, 0);
        setup.addItem(6, "Network", Defaults.noIcon, 0);
        setup.addItem(3, "Licenses", Defaults.noIcon, 0);

        final MenuItem backup = setup.addGroup("Backup / Restore Settings", Defaults.noIcon, 0);
        backup.addItem(4, "Create Backup", Defaults.noIcon, 2);
        backup.addItem(5, "Restore", Defaults.noIcon, 2);

        // The Others group appears only on desktop, and Fullscreen only where the window supports
        // it. These item ids must match the checks in onMenuAction.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            final MenuItem others = setup.addGroup("Others", Defaults.noIcon, 0);
            if (context.window.isFullscreenSupported()) {
                others.addItem(11, "Fullscreen (F11)", Defaults.noIcon, 0);
            }
            others.addItem(10, "Close", Defaults.noIcon, 0);
        }

        // Help
        final MenuItem help = menu.addGroup("Help", Defaults.noIcon, 0);
        help.addItem(2, "Open Manual", Defaults.noIcon, 0);
        help.addItem(12, "About", Defaults.noIcon, 0);
    }

    @Override
    public final boolean onMenuAction(int itemId, Widget widget) {
        // Fullscreen returns true even when it is unsupported and nothing is toggled. Ids not
        // handled here fall through to the base screen.
        if (itemId == 11) {
            if (context.window.isFullscreenSupported()) {
                context.window.toggleFullscreen();
            }
            return true;
        }
        if (itemId == 12) {
            new LicensesPage(context).show();
            return true;
        }
        if (itemId == 10) {
            context.close();
            return true;
        }
        if (itemId == 4) {
            new BackupDialog(context).showBackup();
            return true;
        }
        if (itemId == 5) {
            new BackupDialog(context).showRestore();
            return true;
        }
        if (itemId == 1) {
            context.showScreen(appState.createPage(44));
            return true;
        }
        if (itemId == 6) {
            context.showScreen(appState.createPage(43));
            return true;
        }
        if (itemId == 2) {
            Gdx.net.openURI(controller.links.getManualUrl());
            return true;
        }
        if (itemId == 3) {
            context.showScreen(appState.createPage(53));
            return true;
        }
        return super.onMenuAction(itemId, widget);
    }

    @Override
    public final boolean canClose() {
        return false;
    }

    @Override
    public final boolean hasLicense(Registry entry) {
        return appState.getLicenses().isLicensed(entry);
    }

    @Override
    public final Status licenseStatus() {
        return appState.getLicenses().getStatus();
    }

    @Override
    public final void onEvent(int action, Object sender, Object data) {
        // Actions 10 and 3 both rebuild the license view, and all other actions are ignored.
        if (action == 10) {
            refreshLicenseView();
        } else if (action == 3) {
            refreshLicenseView();
        }
    }

    /**
     * This is called when directly choosing a mixer from the list.
     */
    public final void addMixer(int id) {
        // The new entry carries only the type id. Because no delete listener is passed, the dialog
        // shows no Delete item.
        MixerType type = MixerType.forId(id);

        // Create new mixer configuration
        MixerEntry entry = new MixerEntry();
        entry.id = type.getId();
        // A new entry cannot be deleted, so there is no delete listener
        MixerEditDialog dialog = new MixerEditDialog(context, entry, null, (actionId, saved) -> {
            // The entry is stored in the document before acting. Button 0 ("Offline") goes to the
            // setup action 2, and any other button goes to the direct-open action 1.
            controller.document.mixers.save(entry);
            if (actionId == 0) {
                handleMixerAction(2, entry);
            } else {
                handleMixerAction(1, entry);
            }
        });
        dialog.applyNewMixerLabels();
        dialog.show();
    }

    /**
     * The dialog changes the given entry in place. Its name comes from a property bound to the
     * input field, and the type-specific panel loads and validates its own settings.
     */
    static final class MixerEditDialog extends Dialog {
        private final Label nameLabel = new Label(context, "Name:");
        private final InputDialog nameInput = new InputDialog(context, "Name");
        private final Property<String> nameValue = PropertyFactory.create("");
        private final MixerEntry entry;
        private final ItemClickListener<MixerEntry> deleteListener;
        private final ItemClickListener<MixerEntry> saveListener;
        /**
         * Settings panel of the mixer type
         */
        private final MixerPanel mixerPanel;
        /**
         * Each button's buttonId is passed to onSubmit and on to the save listener as the action
         * id.
         */
        private final Button saveButton = new Button(context, "Save");
        private final Button saveConnectButton = new Button(context, "Save & Connect");

        public MixerEditDialog(Context context, MixerEntry entry, ItemClickListener<MixerEntry> deleteListener, ItemClickListener<MixerEntry> saveListener) {
            super(context);

            this.deleteListener = deleteListener;
            this.saveListener = saveListener;
            this.entry = entry;


            final MixerType type = MixerType.forId(entry.id);
            setTitle("Edit entry");

            // With a null name the property keeps "", so after submitting, the entry's name is ""
            // rather than null.
            if (entry.name != null) {
                nameValue.set(entry.name, this);
            }
            nameInput.bind(nameValue);

            mixerPanel = type.createPanel(context);
            mixerPanel.load(entry, type);

            saveButton.buttonId = 0;
            saveConnectButton.buttonId = 1;

            saveButton.listener = this::onSubmit;
            saveConnectButton.listener = this::onSubmit;

            addWidget(nameLabel);
            addWidget(nameInput);
            addWidget(mixerPanel);
            addWidget(saveButton);
            addWidget(saveConnectButton);
        }

        public final void applyNewMixerLabels() {
            setTitle("New Mixer");
            saveButton.setSubtitle("Offline");
            saveConnectButton.setSubtitle("Connect");
        }

        @Override
        public final void buildMenu(MenuItem menu) {
            // The Delete item exists only when a delete listener was given, which keeps
            // menuItemSelected from calling a null listener for item 0.
            if (deleteListener != null) {
                menu.addItem(0, "Delete", "trash", 0);
            }
        }

        @Override
        public final void menuItemSelected(int itemId, Widget button) {
            if (itemId == 0) {
                deleteListener.onClick(0, entry);
                close();
            } else {
                super.menuItemSelected(itemId, button);
            }
        }

        /**
         * If validation fails, the method returns without a message, and the dialog stays open
         * with the entry unchanged. Otherwise the trimmed name is stored, the dialog closes, and
         * then the listener runs with the pressed button's id.
         */
        final void onSubmit(int buttonId) {
            try {
                mixerPanel.validate();
            } catch (FormatException e) {
                return;
            }
            entry.name = nameValue.get().trim();

            close();
            saveListener.onClick(buttonId, entry);
        }

        @Override
        public final float prefWidth(float height) {
            // For example, the preferred width is the panel's width plus 17 units, and the
            // preferred height is the panel's height plus three paddings.
            return mixerPanel.getPrefSize().x + Dimens.unit * 17;
        }

        @Override
        public final float prefHeight(float width, float height) {
            return mixerPanel.getPrefSize().y + Dimens.padding * 3;
        }

        @Override
        public final void layoutContent(float width, float height, float maxWidth, float maxHeight) {
            // The header stacks the label over the name input with 0.7 padding between them, and
            // the mixer panel fills the main area. The two buttons sit in a two-column footer row,
            // where Save & Connect is at least 1.5 button widths wide.
            StackLayout main = new StackLayout(Dimens.spacing);
            StackLayout header = new StackLayout(Dimens.spacing);
            header.add(nameLabel);
            header.content = nameInput;
            header.setSpacing(Dimens.padding * 0.7f);
            main.addLayout(header);
            main.content = mixerPanel;

            LayoutBuilder buttons = new RowLayout(2, Dimens.spacing);
            saveConnectButton.setMinWidth(Dimens.buttonWidth * 1.5f);
            buttons.add(saveButton);
            buttons.add(saveConnectButton);
            main.setFooter(buttons.build());

            main.build().setBounds(width, height, maxWidth, maxHeight);
        }
    }
}
