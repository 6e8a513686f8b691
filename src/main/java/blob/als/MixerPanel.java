package blob.als;

import blob.aag.MixerEntry;
import blob.aew.MixerType;
import blob.container.Container;
import blob.context.Context;
import blob.data.FormatException;
import blob.dialog.InputDialog;
import blob.factory.PropertyFactory;
import blob.geom.PointF;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.metrics.Dimens;
import blob.property.Property;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The settings of a console of a type: the IP address it is reached at and its TCP port. */
public final class MixerPanel extends Container {
    private static final Pattern IP_ADDRESS = Pattern.compile("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})");
    private final Label addressLabel = new Label(context, "IP address:");
    private final InputDialog addressInput = new InputDialog(context, "IP address");
    private final Property<String> address = PropertyFactory.create("");
    private final Label portLabel = new Label(context, "Port:");
    private final InputDialog portInput = new InputDialog(context, "Port");
    private final Property<String> port = PropertyFactory.create("");
    private MixerEntry entry;

    public MixerPanel(Context context) {
        super(context);
        addressInput.bind(address);
        portInput.bind(port);
        addressInput.setMinWidth(Dimens.unitWidth * 6);
        portInput.setMinWidth(Dimens.unitWidth * 6);
        addChild(addressLabel);
        addChild(addressInput);
        addChild(portLabel);
        addChild(portInput);
    }

    /** Shows the entry's settings; the type gives the port of an entry without one. */
    public void load(MixerEntry entry, MixerType type) {
        this.entry = entry;
        address.set(entry.connections.isEmpty() ? "" : entry.connections.get(0), this);
        port.set(Integer.toString(entry.options.getInt("port", type.getDefaultPort())), this);
    }

    /**
     * Checks the settings and, when they are right, writes them into the loaded entry.
     *
     * @throws FormatException for an address that is no IPv4 address or a port out of 1-65535
     */
    public void validate() throws FormatException {
        String host = address.get().trim();
        Matcher matcher = IP_ADDRESS.matcher(host);
        if (!matcher.matches())
            throw new FormatException("Not an IP address: " + host);
        for (int i = 1; i <= 4; i++)
            if (Integer.parseInt(matcher.group(i)) > 255)
                throw new FormatException("Not an IP address: " + host);
        int number;
        try {
            number = Integer.parseInt(port.get().trim());
        } catch (NumberFormatException e) {
            throw new FormatException("Not a port: " + port.get());
        }
        if (number < 1 || number > 65535)
            throw new FormatException("Not a port: " + number);

        if (entry.connections.isEmpty())
            entry.connections.add(host);
        else
            entry.connections.set(0, host);
        entry.options.putInt("port", number);
    }

    public PointF getPrefSize() {
        return column().build().getPreferredSize();
    }

    @Override
    protected void layout() {
        column().build().setBounds(posX, posY, width, height);
    }

    private LayoutBuilder column() {
        LayoutBuilder column = new ColumnLayout(0, Dimens.spacing);
        column.add(addressLabel);
        column.add(addressInput);
        column.add(portLabel);
        column.add(portInput);
        return column;
    }
}
