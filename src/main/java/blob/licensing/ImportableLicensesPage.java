package blob.licensing;

import blob.core.system.Browser;
import blob.app.MainController;
import blob.ui.ClickListener;
import blob.clock.Clock;
import blob.files.FileUtil;
import blob.adapter.ItemAdapter;
import blob.dialogs.ChoiceDialog;
import blob.dialogs.MessageDialog;
import blob.purchase.PurchaseHelper;
import blob.menu.MenuItem;
import blob.and.Defaults;
import blob.features.Feature;
import blob.licensing2.LicenseCatalog;
import blob.licensing2.LicenseExpiredException;
import blob.activation.ActivationBuilder;
import blob.windows.ActivationWindow;
import blob.host.Host;
import blob.store.LicenseRecord;
import blob.app.MainController;
import blob.hardware.HardwareException;
import blob.licenses.License;
import blob.log.Log;
import blob.ui.Widget;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Lizenzseite mit Import aus Zip-Bündeln sowie Online- und Offline-Aktivierung.
 */
public class ImportableLicensesPage extends LicenseTabPage<License> {
    private PurchaseHelper purchaseHelper;
    private ItemAdapter<License> adapter;

    public ImportableLicensesPage(Clock ctx) {
        super(ctx, 53);
    }

    public ImportableLicensesPage(Clock ctx, int kind) {
        super(ctx, kind);
    }

    @Override
    public final void onStart() {
        purchaseHelper = new PurchaseHelper(context, (MainController) app);
        super.onStart();

        adapter = new ItemAdapter<>(context, selectedTab);
        refreshItems();
        context.setContent(adapter);
    }

    @Override
    public final void buildMenu(MenuItem popup) {
        popup.addItem(1, "Buy", Defaults.DEFAULT, 0);
        super.buildMenu(popup);
    }

    @Override
    public final boolean onMenuAction(int id, Widget widget) {
        if (id == 1) {
            Browser.open(((MainController)app).links.urlFor(licenseManager.getAppId()));
            return true;
        }
        return super.onMenuAction(id, widget);
    }

    @Override
    protected final void restorePurchases() {
        showRestoreDialog();
    }

    @Override
    public final void onDispose() {
        super.onDispose();
        ActivationWindow window;
        if ((window = ((Host) host).pendingWindow) != null)
            ((Host) host).dismissWindow(window);
    }

    protected final void importBundle(File licensesFile) {
        try {
            try (ZipFile zipFile = new ZipFile(licensesFile)) {
                List<ZipEntry> entries = new ArrayList<>();
                Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
                while (zipEntries.hasMoreElements()) {
                    ZipEntry ze = zipEntries.nextElement();
                    if (!ze.isDirectory() && ze.getName().endsWith(".lic"))
                        entries.add(ze);
                }

                if (entries.isEmpty()) {
                    Log.log(context, "No licenses found in zip file", 0);
                    return;
                }

                if (entries.size() == 1) {
                    new BundleImportListener(licensesFile, entries).onClick(0);
                    return;
                }

                List<String> fileNames = FileUtil.entryNames(entries);
                fileNames.add("Import all");
                ChoiceDialog chooser = new ChoiceDialog(context, "Select license from bundle",
                fileNames.toArray(new String[0]),
                new BundleImportListener(licensesFile, entries));
                chooser.show();
            }
        } catch (IOException e) {
            MessageDialog.create(context, "Import error", e.getMessage()).show();
        }
    }

    /**
     * Importiert einen Eintrag des Bündels; ein Index hinter dem letzten Eintrag importiert alle.
     */
    final class BundleImportListener implements ClickListener {
        private final List<ZipEntry> entries;
        private final File bundleFile;

        private BundleImportListener(File file, List<ZipEntry> entries) {
            this.bundleFile = file;
            this.entries = entries;
        }

        @Override
        public final void onClick(int index) {
            if (index >= entries.size()) {
                for (int i = 0; i < entries.size(); i++)
                    onClick(i);
                return;
            }
            ZipEntry ze = entries.get(index);
            try {
                try (ZipFile zipFile = new ZipFile(bundleFile);
                     InputStream in = zipFile.getInputStream(ze)) {
                    String text = FileUtil.readString(in);
                    install(text);
                }
            } catch (IOException | CertificateException | LicenseExpiredException e) {
                Log.log(context, e.getMessage(), 0);
            }
        }
    }

    /**
     * Anweisen, dass die Lizenzen neu geholt werden und .items gefüllt werden
     */
    @Override
    protected void refreshItems() {
        items.clear();
        for (License l : licenseManager.getActiveLicenses()) {
            LicenseRecord<License> item = new LicenseRecord<>();
            Feature feat = LicenseCatalog.findFirst(l.productId);
            item.id = feat == null ? "" : feat.getName();
            item.serial = "";
            item.seats = 2;
            item.payload = l;
            item.license = l;
            item.product = feat;
            if (l.expiresAt > 0)
                item.expiry = new Date(l.expiresAt);
            items.add(item);
        }
        for (License l : licenseManager.getInvalidLicenses()) {
            LicenseRecord<License> item = new LicenseRecord<>();
            Feature feat = LicenseCatalog.findFirst(l.productId);
            item.id = feat == null ? "" : feat.getName();
            item.serial = "";
            item.seats = 1;
            item.payload = l;
            item.license = l;
            item.product = feat;
            if (l.expiresAt > 0)
                item.expiry = new Date(l.expiresAt);
            items.add(item);
        }
        adapter.update(items, this);
    }

    public String[] getRestoreOptions() {
        return new String[]{
        "from SoundDesk account"
        };
    }

    public void onChoice(int index) {
        switch (index) {
            case 0:
                purchaseHelper.startPurchase(this);
                break;
        }
    }

    private void showRestoreDialog() {
        ChoiceDialog chooser = new ChoiceDialog(context, "Restore purchases", getRestoreOptions(), this::onChoice);
        chooser.show();
    }

    @Override
    public final License findLicense(String appId) {
        return licenseManager.getLicense(appId);
    }

    @Override
    protected final void activateLicense(LicenseRecord<License> item) {
        ChoiceDialog chooser = new ChoiceDialog(context, "Activate " + item.id,
        new String[]{
        "Online activation",
        "Offline activation"
        }
        , (choice) -> {
            if (choice == 0) {
                super.activateLicense(item);
            } else {
                activateOffline(item.license);
            }
        });
        chooser.show();
    }

    private void activateOffline(License license) {
        String dir = System.getProperty("user.home");
        ActivationBuilder helper = licenseManager.getActivationBuilder();
        File file = null;
        try {
            file = helper.writeActivationFile(license, dir);
        } catch (HardwareException | IOException e) {
            Log.log(context, e.getMessage(), 0);
            return;
        }

        String url = ((MainController)app).links.getUrl();
        MessageDialog md = new MessageDialog(context);
        md.setTitle("Activation guide");
        md.setCancelable(false);
        md.setMessage("License activation file placed at " + file.getAbsolutePath().replaceAll("\\\\", "/")
                + "\nGo to " + url + " and follow the guide");
        md.addButton("Open now", (bu) -> {
            Browser.open(url);
        });
        md.addCancelButton("Cancel", null);
        md.show();
    }
}
