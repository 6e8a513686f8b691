/*
 * Offers a choice control listing every device that has an active flag, and makes the picked
 * device the active one. The list is built once in the constructor, and the control's value is an
 * index into that list. When the value changes, the listener deactivates each currently active
 * device and then sets the chosen device active, passing this panel as the origin of each change.
 */
package blob.portselect;

import blob.app.AppContext;
import blob.factory.PropertyFactory;
import blob.device.Device;
import blob.mixer.ChannelContext;
import blob.panels.Panel;
import blob.patching.PortGroup;
import blob.patching.SourcePort;
import blob.property.ValueListener;
import blob.sizing.SizeSpec;
import blob.styles.LayoutWeights;

public class PortSelectorPanel extends Panel {
  private final AppContext<?> source;
  private final PortGroup<SourcePort> portList;

  public PortSelectorPanel(AppContext<?> source) {
    super(source, 31);
    this.source = source;
    // The list has to exist before the control is created, because the control's choices are made
    // from it.
    this.portList = buildPortList(source);
    PropertyFactory portProperty;
    addControl(portProperty = PropertyFactory.create(Integer.valueOf(0), SourcePort.toChoices(this.portList)));
    portProperty.addListener((ValueListener<Integer>) (value, origin) -> this.selectPort(value.intValue()));
  }

  public PortSelectorPanel(ChannelContext context) {
    this((AppContext<?>) context);
  }

  private static PortGroup<SourcePort> buildPortList(AppContext<?> source) {
    PortGroup<SourcePort> parent = new PortGroup<>("", 0);
    int index = 0;

    for(Device port : source.devices) {
      // Devices without an active flag are left out, so indices count only listed devices; devices
      // A (no flag), B and C give B index 0 and C index 1.
      if (port.active != null) {
        parent.ports.add(SourcePort.of(index++, port));
      }
    }

    return parent;
  }

  @Override
  public final float[] getLayoutWeights(SizeSpec dim) {
    return LayoutWeights.DEFAULT_WEIGHTS;
  }

  // Only one device is active at a time: clear all others, then activate the chosen one.
  private void selectPort(int index) {
    // The index refers to a position in portList, not in source.devices; in the example above,
    // index 1 means C.
    Device selected = this.portList.get(index).device;

    for(Device port : this.source.devices) {
      if (port.active != null && port.active.get()) {
        port.active.set(Boolean.FALSE, this);
      }
    }

    if (selected.active != null) {
      selected.active.set(Boolean.TRUE, this);
    }

  }
}
