/*
 * Adds one output group to the input list controller: Main L/R, eight Aux outputs and four
 * headphone outputs, 14 slots in all. Each slot is a selection parameter backed by a registered
 * string property, and its choices are the routing keys from getOutputSources. getOutputSources
 * builds a new grouped list on each call: None, Main, one Mix entry per configured bus, HP,
 * USB-DAW, the shared hardware inputs and Cascade. The constructor then wraps the slots in a panel
 * of height 25 and adds it.
 */
package blob.channels;

import blob.app.AppContext;
import blob.format.ValueFormatter;
import blob.layout.PanelLayout;
import blob.panels.ParamPanel;
import blob.validation.ProcessorInfo;
import blob.property.Property;
import blob.routing.Group;
import blob.routing.GroupList;
import blob.routing.OutputSlot;
import blob.routing.RoutingMatrix;
import blob.routing.SourceItem;
import blob.selection.SelectionParameter;
import blob.aac.MixerConfig;

/**
 * Output routing: the hardware outputs and the sources (None, Main, Mix buses, HP, USB-DAW, HW Ins, Cascade)
 * that can feed them.
 */
public final class OutputRouting
    extends ChannelListBase
{
  /**
   * Initialised after super(session) returns, but before the rest of the constructor body runs.
   */
  private final GroupList<OutputSlot> outputChannels = new GroupList<>();

  public OutputRouting(AppContext<?> session)
  {
    super(session);

    // output channels: Main L, Main R, Aux 1-8, H1L, H1R, H2L, H2R
    Group<OutputSlot> group = new Group<>("Out", 0);
    // This runs during construction, which works because getOutputSources only needs session, and
    // the super constructor has already set that. All 14 slots share this one array.
    String[] sourceNames = channelNames(this.getOutputSources(0));
    group.items.add(this.createChannel(sourceNames, "hwoutm.0.src", "m.0", "Main L"));
    group.items.add(this.createChannel(sourceNames, "hwoutm.1.src", "m.1", "Main R"));
    for (int aux = 0; aux < 8; ++aux)
    {
      // The number of Aux outputs is fixed at 8, whatever the configured bus count. Each one
      // starts routed to "m.0".
      group.items.add(this.createChannel(sourceNames, "hwoutaux." + aux + ".src", "m.0",
                                         "Aux " + (aux + 1)));
    }
    for (int i = 0; i < 4; ++i)
    {
      // i / 2 picks the pair and i % 2 picks the side, so i = 0 to 3 gives H1L, H1R, H2L and H2R.
      // Each starts routed to "m.0".
      group.items.add(this.createChannel(sourceNames, "hwouthp." + i + ".src", "m.0",
                                         "H" + (i / 2 + 1) + (i % 2 == 0 ? "L" : "R")));
    }
    this.outputChannels.add(group);

    ParamPanel panel;
    PanelLayout layout;
    (layout = (panel = createPanel(group.items, "out")).layout())
        .height = 25;
    // The panel owner is updated after the height is set, so the new height takes effect.
    layout.owner().update();
    super.addPanel(panel, false);
  }

  @Override
  public RoutingMatrix.OutputPage[] getOutputPages()
  {
    return new RoutingMatrix.OutputPage[] {new RoutingMatrix.OutputPage("Output", 0, 0)};
  }

  @Override
  public GroupList<OutputSlot> getOutputs()
  {
    return this.outputChannels;
  }

  /**
   * The index is ignored and a new list is built on each call. Every group here uses id 0.
   */
  @Override
  public GroupList<SourceItem> getOutputSources(int index)
  {
    GroupList<SourceItem> list = new GroupList<>();

    // With 8 mix buses, the ordinals run: None 0, Main 1 and 2, Mix 3 to 10, HP 11 to 14, USB-DAW
    // 15 to 46, HW Ins 47 to 68 and Cascade 69 to 100.
    int c = 0;

    Group<SourceItem> none;
    none = new Group<>("None", 0);
    none.items.add(new ChannelEntry(c++, "none", "None"));
    list.add(none);


    Group<SourceItem> main;
    main = new Group<>("Main", 0);
    main.items.add(new ChannelEntry(c++, "m.0", "Main L"));
    main.items.add(new ChannelEntry(c++, "m.1", "Main R"));
    list.add(main);

    Group<SourceItem> mix;
    mix = new Group<>("Mix", 0);

    for (int aux = 0; aux < ((MixerConfig) session.config).mixBuses.count; aux++)
    {
      mix.items.add(new ChannelEntry(c++, "a." + aux, "Mix " + (aux + 1)));
    }
    list.add(mix);

    Group<SourceItem> hp;
    hp = new Group<>("HP", 0);
    hp.items.add(new ChannelEntry(c++, "hp.0", "H1L"));
    hp.items.add(new ChannelEntry(c++, "hp.1", "H1R"));
    hp.items.add(new ChannelEntry(c++, "hp.2", "H2L"));
    hp.items.add(new ChannelEntry(c++, "hp.3", "H2R"));
    list.add(hp);

    Group<SourceItem> dawOut;
    dawOut = new Group<>("USB-DAW", 0);
    for (int i = 0; i < 32; ++i)
    {
      dawOut.items.add(new ChannelEntry(c++, "ub." + i, String.valueOf(i + 1)));
    }
    list.add(dawOut);

    Group<SourceItem> hwIns;
    hwIns = new Group<>("HW Ins", 0);
    // The helper continues from c and returns the next free ordinal, so Cascade numbering follows
    // on without a gap.
    c = addHardwareChannels(hwIns.items, c);
    list.add(hwIns);

    Group<SourceItem> cascade;
    cascade = new Group<>("Cascade", 0);
    for (int i = 0; i < 32; ++i)
    {
      cascade.items.add(new ChannelEntry(c++, "cs." + i, String.valueOf(i + 1)));
    }
    list.add(cascade);


    return (list);
  }

  private OutputSlot createChannel(String[] channelNames,
                                   String keystr,
                                   String key,
                                   String name)
  {
    // keystr names the property and key is its initial routing value, for example "hwoutm.1.src"
    // starting as "m.1".
    Property<String> property = session.properties.createWith(keystr, key, new ProcessorInfo[0]);
    session.getControls().register(property);
    // There is no value formatter. The choices are the routing keys, not the display names.
    SelectionParameter channel = new SelectionParameter(property, channelNames, (ValueFormatter) null);
    return (new OutputSlot(channel, null, name));
  }
}
