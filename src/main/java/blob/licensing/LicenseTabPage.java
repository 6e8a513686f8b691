package blob.licensing;

import blob.core.platform.Platform;
import blob.core.system.Browser;
import blob.core.system.SystemInfo;
import blob.app.MainController;
import blob.metrics.Dimens;
import blob.input.InputHandler;
import blob.clock.Clock;
import blob.events.EventSink;
import blob.text.MessageBody;
import blob.tabs.TabSwipeable;
import blob.host.Host;
import blob.store.LicenseRecord;
import blob.store.LicenseStore;
import blob.dialogs.MessageDialog;
import blob.dialogs.ProgressDialog;
import blob.context.Context;
import blob.menu.MenuItem;
import blob.screens.TabPage;
import blob.and.Defaults;
import blob.adapter.ItemAdapter;
import blob.app.MainController;
import blob.activation.ActivationException;
import blob.layout.RowLayout;
import blob.layout.StackLayout;
import blob.buttons.NoteButton;
import blob.licensing2.Activation;
import blob.licensing2.LicenseCatalog;
import blob.licensing2.LicenseExpiredException;
import blob.licensing2.LicenseManager;
import blob.activation.ActivationInfo;
import blob.task.Task;
import blob.data.DataContainer;
import blob.property.Property;
import blob.hardware.HardwareException;
import blob.hardware.HardwareId;
import blob.licenses.License;
import blob.threads.MainThreadTask;
import blob.factory.PropertyFactory;
import blob.mixers.Component;
import blob.ui.Widget;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

/**
 * Basisseite zur Anzeige und Verwaltung von Lizenzen (Aktivieren, Entfernen, Wiederherstellen).
 *
 * @param <T> Typ der Nutzdaten eines Eintrags
 */
public abstract class LicenseTabPage<T> extends TabPage implements EventSink.Listener, TabSwipeable, LicenseStore {
    protected LicenseManager licenseManager;
    protected List<LicenseRecord<T>> items = new ArrayList<>();
    protected Property<Integer> selectedTab = PropertyFactory.create(0);

    protected LicenseTabPage(Clock ctx, int kind) {
        super(ctx, kind);
    }

    @Override
    public final boolean isTabSwipeEnabled() {
        return false;
    }

    @Override
    public final void restoreState(DataContainer container) {
        super.restoreState(container);
        selectedTab.set(container.getInt("tabId", 0), null);
    }

    @Override
    public void onStart() {
        context.setTitle("Licenses");
        context.setSubtitle("Overview");
        licenseManager = ((Host) host).getLicenseManager();
        ((MainController)app).events.register(3, this);
    }

    @Override
    public void onDispose() {
        ((MainController)app).events.unregister(3, this);
    }

    @Override
    public final void saveState(DataContainer container) {
        super.saveState(container);
        container.putInt("tabId", selectedTab.get());
    }

    /**
     * Anweisen, dass die Lizenzen neu geholt werden und .items gefüllt werden
     */
    protected abstract void refreshItems();

    @Override
    public void buildMenu(MenuItem popup) {
        popup.addItem(100, "Restore", Defaults.DEFAULT, 0);
        popup.addItem(2, "About", Defaults.DEFAULT, 0);
    }

    @Override
    public boolean onMenuAction(int id, Widget widget) {
        if (id == 100) {
            restorePurchases();
            return true;
        }
        if (id == 2) {
            HardwareId info = licenseManager.getHardwareId();
            showAboutDialog(context, info);
            return true;
        }
        return super.onMenuAction(id, widget);
    }

    /**
     * Wiederherstellung von Käufen starten
     */
    protected abstract void restorePurchases();

    private void handleItemAction(int actionId, LicenseRecord<T> item) {
        if (actionId == 1) {
            activateLicense(item);
        } else if (actionId == 3) {
            if (item.product == null) {
                return;
            }
            String text = "";
            List<Component> mixers = LicenseCatalog.filterMixers(item.product);

            if (item.license != null) {
                text += "Assigned to " + item.license.assignedTo+ "\n";
            }
            if (item.seats != 2) {
                text += "Price: " + item.describe() + "\n";
                if (item.isAssigned()) {
                    text += ItemAdapter.paymentNote(0) + "\n";
                } else {
                    text += ItemAdapter.paymentNote(1) + "\n";
                }
            }
            if (!mixers.isEmpty()) {
                if (mixers.size() == 1) {
                    Component c = mixers.get(0);
                    text += "This license unlocks: \n";
                    for (String label : c.getUnlocks()) {
                        text += "- " + c.getFeature().name + " " + label + "\n";
                    }
                } else {
                    text += "This license unlocks: \n";
                    for (Component c : mixers) {
                        if (!c.getFeature().hidden)
                        text += "- " + c.getFeature().name + " " + c.getLabel() + "\n";
                    }
                }
                text += "\n";
            } else {
                text += item.serial + "\n";
            }

            String eula = null;
            if (SystemInfo.getPlatform() == Platform.iOS)
                eula = "https://www.apple.com/legal/internet-services/itunes/dev/stdeula/";

            EulaDialog eulaDialog = new EulaDialog(context, text, eula);
            eulaDialog.setTitle("Feature " + item.id);
            if (item.seats != 2) {
                eulaDialog.addCancelButton("Close", null);
                eulaDialog.addButton("Purchase", (button -> {
                    handleItemAction(0, item);
                }));
            } else {
                eulaDialog.addButton("Close", null);
            }
            eulaDialog.show();
        } else if (actionId == 4) {
            if (item.license != null) {
                licenseManager.removeLicenses(item.license.key);
            }
            refreshItems();
        } else if (actionId == 2) {
            if (item.license == null)
                return;

            String message = "Remove license " + item.id + " from this device?";
            if (item.isAssigned()) {
                message += "\nThis will not cancel the subscription.";
            }

            MessageDialog dialog = new MessageDialog(context, message);
            dialog.setTitle("Remove license");
            dialog.addButton("Yes", button -> {
                ActivationInfo info = licenseManager.getActivationInfo();
                try {
                    ActivationInfo.release(item.license);
                } catch (InterruptedException ignored) {
                    return;
                } catch (IOException | ActivationException e) {
                    MessageDialog md = MessageDialog.create(context, "Failed", e.getMessage());
                    md.show();
                    return;
                }
                licenseManager.removeLicenses(item.license.key);
                refreshItems();
            });
            dialog.addCancelButton("No", null);
            dialog.show();
        }
    }

    protected void activateLicense(LicenseRecord<T> item) {
        if (item.license == null) {
            MessageDialog.create(context, "Item not found", "Item " + item.product + " not found for activation").show();
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setTitle("Activating licenses...");
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
        MainThreadTask.executor().execute(() -> {
            ActivationInfo info = licenseManager.getActivationInfo();
            License license = item.license;
            try {
                String key = info.encode(license);
                licenseManager.activate(key);
            } catch (ActivationException | LicenseExpiredException e) {
                showActivationError(context, item.id, (MainController) app, e);
                return;
            } catch (InterruptedException ignored) {
                return;
            } catch (HardwareException | IOException | CertificateException e) {
                MessageDialog.create(context, "Activation failed " + license.productId, e.getMessage()).show();
                return;
            } finally {
                dialog.close();
            }
            MessageDialog dlg = new MessageDialog(context, "License " + license.productId + " activated");
            dlg.addButton("Ok", null)
            .setOnDismiss((i) -> refreshItems())
            .setTitle("Success")
            .show();
        });
    }

    @Override
    public License findLicense(String appId) {
        return licenseManager.getLicense(appId);
    }

    /**
     * @return true wenn eine Lizenz vorhanden ist
     */
    @Override
    public final boolean hasLicense(String appId) {
        return licenseManager.isForApp(appId);
    }

    /**
     * Lizenzdaten als Rohdaten installieren; noch nicht aktivierte Lizenzen werden online aktiviert.
     *
     * @param licenseData die rohen Lizenzdaten
     */
    @Override
    public final void install(String licenseData) throws LicenseExpiredException, IOException, CertificateException {
        Activation activation = licenseManager.activate(licenseData);
        if (activation.activated) {
            refreshItems();
            return;
        }
        ActivationInfo info = licenseManager.getActivationInfo();
        try {
            String key = info.encode(activation.license);
            licenseManager.activate(key);
        } catch (ActivationException | IOException e) {
            showActivationError(context, activation.license.productId, (MainController) app, e);
        } catch (InterruptedException ignored) {
            return;
        } catch (HardwareException ignored) {
            ;
        }
        refreshItems();
    }

    private static void showActivationError(Context context, String productId, MainController docs, Exception e) {
        MessageDialog dialog = MessageDialog.create(context, "Activation failed",
        "Could not activate " + productId + "\n" + e.getMessage());
        dialog.addOption("Manage licenses", (option) -> {
            String url = docs.links.getManageUrl();
            Browser.open(url);
        });
        dialog.show();
    }

    private static void showAboutDialog(Context context, HardwareId info) {
        String name = info.getDeviceName();
        String id = null;
        try {
            id = info.getHardwareId();
        } catch (HardwareException ignored) {
            id = "Could not get hwid";
        }
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle("About this device");
        dialog.setMessage("Device name: " + name + "\nHwID: " + id);
        dialog.addButton("Ok", null);
        dialog.show();
    }

    @Override
    public final void onEvent(int action, Object sender, Object data) {
        if (action == 3) {
            new Task(this::refreshItems).post();
        }
    }

    @Override
    public final void handleItemEvent(int action, Object data) {
        handleItemAction(action, (LicenseRecord<T>) data);
    }

    /**
     * Dialog mit Links zur Datenschutzerklärung und optional zur EULA.
     */
    static final class EulaDialog extends MessageDialog {
        private final NoteButton eulaItem = new NoteButton(context, "Eula", 0);
        private final NoteButton privacyItem = new NoteButton(context, "Privacy Policy", 0);

        public EulaDialog(Context context, String text, String url) {
            super(context, text, new MessageBody(context, ""));
            addWidget(privacyItem);
            privacyItem.listener = (b) -> {
                Browser.open("https://sounddesk.example/dsgvo");
            };
            if (url != null) {
                addWidget(eulaItem);
                eulaItem.listener = (button) -> {
                    Browser.open(url);
                };
            }
        }

        @Override
        public final InputHandler buildContent() {
            StackLayout l = new StackLayout(Dimens.padding);
            RowLayout r = new RowLayout(0, Dimens.padding);
            r.add(privacyItem);
            r.add(eulaItem);
            r.build();
            r.setSpacing(Dimens.spacing);
            l.add(r);
            l.content = body;
            return l;
        }

        @Override
        public final float measureHeight(float maxWidth, float fontHeight) {
            return Dimens.rowHeight*6;
        }
    }
}
