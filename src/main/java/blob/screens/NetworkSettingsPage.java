package blob.screens;

import blob.abb.Storage;
import blob.buttons.Button;
import blob.cf.Config;
import blob.clock.Clock;
import blob.dialogs.MessageDialog;
import blob.label.Label;
import blob.layout.StackLayout;
import blob.lists.ListView;
import blob.metrics.Dimens;
import blob.screen.Screen;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The program's network settings (screen 43): the network interface it uses, kept in its config.
 * "Automatic" leaves the choice to the system.
 */
public final class NetworkSettingsPage extends Screen {
    private final Label header = new Label(context, "Network interface", 3);
    private final ListView<String, Button> interfaces = new ListView<>(context);
    private final Storage storage;
    /** The interface each entry stands for (null: automatic), and its text. */
    private final Map<Button, String> names = new LinkedHashMap<>();
    private final Map<Button, String> texts = new HashMap<>();

    public NetworkSettingsPage(Clock clock) {
        super(clock, 43);
        setTitle("Network");
        storage = clock.getStorage();
        fillInterfaces();
        addChild(header);
        addChild(interfaces);
    }

    /** Lists "Automatic" and the interfaces that are up, with their IPv4 addresses. */
    private void fillInterfaces() {
        interfaces.addView(choice("Automatic", null));
        try {
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nic.isUp())
                    continue;
                StringBuilder text = new StringBuilder(nic.getDisplayName());
                for (InterfaceAddress address : nic.getInterfaceAddresses())
                    if (address.getAddress() instanceof Inet4Address)
                        text.append("  ").append(address.getAddress().getHostAddress());
                interfaces.addView(choice(text.toString(), nic.getName()));
            }
        } catch (SocketException e) {
            MessageDialog.showMessage(context, "Network interfaces", e.getMessage());
        }
        markSelected();
    }

    private Button choice(String text, String name) {
        Button button = new Button(context, text);
        button.listener = id -> select(name);
        names.put(button, name);
        texts.put(button, text);
        return button;
    }

    /** Marks the entry of the interface in use. */
    private void markSelected() {
        String selected = storage.getConfig().primaryInterface;
        for (Map.Entry<Button, String> entry : names.entrySet()) {
            String text = texts.get(entry.getKey());
            entry.getKey().setText(Objects.equals(entry.getValue(), selected) ? "[x] " + text : text);
        }
    }

    /** Makes the interface with the name (null: automatic) the one the program uses, and saves it. */
    private void select(String name) {
        Config config = storage.getConfig();
        config.primaryInterface = name;
        try {
            storage.saveConfig();
        } catch (IOException e) {
            MessageDialog.showMessage(context, "Network settings can't be saved", e.getMessage());
        }
        markSelected();
    }

    @Override
    public float computeHeight(float maxWidth) {
        return Dimens.rowHeight * 7.f;
    }

    @Override
    public float computeWidth(float minWidth, float maxWidth) {
        return Dimens.columnWidth * 450.f;
    }

    @Override
    public void layout(float x, float y, float width, float height) {
        StackLayout stack = new StackLayout(Dimens.margin * 5.f);
        stack.addTop(header);
        stack.content = interfaces;
        stack.build().setBounds(x, y, width, height);
    }
}
