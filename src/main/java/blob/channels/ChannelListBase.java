/*
 * Builds one fixed, grouped list of input sources and hands it out as the source list for every
 * strip. The groups are None, Local (20 hardware inputs and a line pair), USB-A, USB-DAW, Cascade
 * and Masters, where the aux count comes from the mixer config. The constructor builds the list
 * first and then creates and registers the soundcheck property. Subclasses reuse channelNames and
 * addHardwareChannels to build their own lists and supply the outputs.
 */
package blob.channels;

import blob.app.AppContext;
import blob.property.Property;
import blob.routing.Connection;
import blob.routing.Group;
import blob.routing.GroupList;
import blob.routing.OutputSlot;
import blob.routing.RoutingAction;
import blob.routing.RoutingBase;
import blob.routing.RoutingMatrix;
import blob.routing.SourceItem;
import blob.aac.MixerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Base routing controller holding the fixed input channel list.
 */
public class ChannelListBase
    extends RoutingBase.Controller<AppContext<?>>
{
  /** Property indicating if we are in soundcheck mode */
  public final Property<Boolean> soundcheck;
  /**
   * Built once in the constructor and never rebuilt, so later changes to the mix bus count in the
   * config are not reflected in it.
   */
  protected final GroupList<SourceItem> channelList;

  public ChannelListBase(final AppContext<?> session)
  {
    super(session);
    this.channelList = buildChannelList(session);
    soundcheck = session.properties.create("var.mtk.soundcheck", false);
    session.getControls().register(soundcheck);
  }

  /**
   * Flattens the groups in list order into one array of routing keys, which subclasses use as the
   * choices of a selection parameter.
   */
  public static String[] channelNames(GroupList<SourceItem> channels)
  {
    List<String> list = new ArrayList<>();
    for (Group<SourceItem> group : channels)
    {
      for (SourceItem c : group.items)
      {
        // Every item must be a ChannelEntry, or this cast throws ClassCastException.
        ChannelEntry cl = (ChannelEntry)c;
        list.add(cl.key);
      }
    }
    return (list.toArray(new String[0]));
  }

  /**
   * Ordinals run on across groups: None is 0, Local takes 1 to 22, USB-A 23 to 44, USB-DAW 45 to
   * 76 and Cascade 77 to 108, and Masters starts at 109.
   */
  public static GroupList<SourceItem> buildChannelList(final AppContext<?> session)
  {
    GroupList<SourceItem> list = new GroupList<>();
    Group<SourceItem> group;
    (group = new Group<>("None", -1))
        .items.add(new ChannelEntry(0, "none", "None"));
    list.add(group);

    group = new Group<>("Local", 0);
    list.add(group);
    // Starting at 1, the 20 inputs and the line pair take ordinals 1 to 22, so c comes back as 23.
    int c = addHardwareChannels(group.items, 1);

    group = new Group<>("USB-A", 1, "USB-A");
    list.add(group);
    for (int i = 0; i < 22; ++i)
    {
      group.items.add(new ChannelEntry(c++, "ua." + i, String.valueOf(i + 1)));
    }

    group = new Group<>("USB-DAW", 2, "DAW");
    list.add(group);
    for (int i = 0; i < 32; ++i)
    {
      group.items.add(new ChannelEntry(c++, "ub." + i, String.valueOf(i + 1)));
    }

    group = new Group<>("Cascade", 3, "Casc.");
    list.add(group);
    for (int i = 0; i < 32; ++i)
    {
      group.items.add(new ChannelEntry(c++, "cs." + i, String.valueOf(i + 1)));
    }

    group = new Group<>("Masters", 4);
    list.add(group);
    group.items.add(new ChannelEntry(c++, "m.0", "Master L"));
    group.items.add(new ChannelEntry(c++, "m.1", "Master R"));
    // session.config must be a MixerConfig, or this cast throws. With 8 buses, the aux entries
    // take ordinals 111 to 118 and the HP DSP entries take 119 to 122.
    int aux = ((MixerConfig) session.config).mixBuses.count;
    for (int i = 0; i < aux; i++)
    {
      group.items.add(new ChannelEntry(c++, "a." + i, "Aux " + (i + 1)));
    }
    group.items.add(new ChannelEntry(c++, "hp.0", "HP DSP 1L"));
    group.items.add(new ChannelEntry(c++, "hp.1", "HP DSP 1R"));
    group.items.add(new ChannelEntry(c++, "hp.2", "HP DSP 2L"));
    // c is not incremented here, so after this line c equals the last ordinal used.
    group.items.add(new ChannelEntry(c, "hp.3", "HP DSP 2R"));

    return (list);
  }

  /**
   * Adds the 20 hardware inputs and the line pair; returns the next free index.
   */
  protected static int addHardwareChannels(List<SourceItem> channels, int startIndex)
  {
    int c = startIndex;
    // Each hardware input gets a one-based display name: key "hw.0" shows as "1".
    for (int i = 0; i < 20; ++i)
    {
      channels.add(new ChannelEntry(c++, "hw." + i, String.valueOf(i + 1)));
    }
    channels.add(new ChannelEntry(c++, "li.0", "Line L"));
    channels.add(new ChannelEntry(c++, "li.1", "Line R"));
    // Returns the next free ordinal, for example 23 when startIndex is 1, so the caller can carry
    // on numbering.
    return (c);
  }

  @Override
  public final void connect(Group<OutputSlot> group,
                            OutputSlot channel,
                            Connection value)
  {
  }

  @Override
  public final void perform(RoutingAction setting,
                            Object arg)
  {
  }

  @Override
  public final GroupList<SourceItem> getSources(int strip)
  {
    // Ignores the strip and returns the same shared instance every time, so any change to it
    // affects all callers.
    return (this.channelList);
  }

  @Override
  public GroupList<OutputSlot> getOutputs()
  {
    // Returns null here; OutputRouting overrides this with its own output groups.
    return (null);
  }

  @Override
  public final RoutingMatrix.SourcePage[] getSourcePages()
  {
    // Builds a new two-element array on each call.
    return (new RoutingMatrix.SourcePage[] {new RoutingMatrix.SourcePage(0, "Input A"),
                                            new RoutingMatrix.SourcePage(1, "Input B")});
  }

  /**
   * A ChannelList Entry.
   */
  public static final class ChannelEntry
      extends SourceItem
  {
    /** The routing key. */
    public final String key;

    /**
     * Constructor.
     *
     * @param ordinal
     *     The order in the list.
     * @param keystr
     *     The routing key.
     * @param name
     *     A display name.
     */
    public ChannelEntry(final int ordinal, final String keystr, final String name)
    {
      // The ordinal and display name are stored by SourceItem; only the routing key is kept here.
      super(ordinal, name);
      this.key = keystr;
    }
  }
}
