package blob.purchase;

import blob.activation.ActivationException;
import blob.app.MainController;
import blob.concurrency.pools.AssetOpener;
import blob.context.Context;
import blob.dialogs.MessageDialog;
import blob.hardware.HardwareException;
import blob.licensing2.LicenseExpiredException;
import blob.licensing2.LicenseManager;
import blob.store.LicenseStore;
import blob.task.Task;
import blob.windows.ActivationWindow;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.Map;

/** Restores what was bought: the licence server sends the licences of this device's purchases. */
public final class PurchaseHelper {
    private final Context context;
    private final MainController app;

    public PurchaseHelper(Context context, MainController app) {
        this.context = context;
        this.app = app;
    }

    /** Asks the server for the licences and installs each into the store. */
    public void startPurchase(LicenseStore store) {
        LicenseManager licenses = app.getHost().getLicenseManager();
        ActivationWindow window = new ActivationWindow(context, "Restore purchases", "Asking the license server...");
        context.host.pendingWindow = window;
        window.show();
        AssetOpener.executor().execute(() -> {
            try {
                String answer = LicenseServer.post("/restore", Map.of("hwid", licenses.getHardwareId().getHardwareId(), "app", licenses.getAppId()));
                new Task(() -> {
                    context.host.dismissWindow(window);
                    try {
                        for (String license : answer.split("\n"))
                            if (!license.isBlank()) store.install(license);
                    } catch (LicenseExpiredException | IOException | CertificateException e) {
                        MessageDialog.create(context, "Restore failed", e.getMessage()).show();
                    }
                }).post();
            } catch (ActivationException | IOException | HardwareException e) {
                new Task(() -> {
                    context.host.dismissWindow(window);
                    MessageDialog.create(context, "Restore failed", e.getMessage()).show();
                }).post();
            } catch (InterruptedException ignored) {
            }
        });
    }
}
