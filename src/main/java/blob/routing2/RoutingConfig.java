/*
 * Models signal routing for a mixer channel context as a patching base, with fixed local sources,
 * numbered dSnake and USB output ports, and source lists worked out from the channel layout. The
 * constructor creates every persisted parameter, adds it to the owner's control group and
 * registers it under a name, in that order. It then binds the two output groups, so getOutputs
 * returns one shared list. Input and source port lists for slots other than zero are rebuilt on
 * each call from the context's snake ports and channel counts, so they follow layout changes.
 */
package blob.routing2;

import blob.app.AppContext;
import blob.choice.ChoiceOption;
import blob.choice.ChoiceParam;
import blob.choice.LabeledValue;
import blob.control.ControlGroup;
import blob.mixer.ChannelContext;
import blob.zu.BaseClient;
import blob.param.BoolParam;
import blob.param.ParamNode;
import blob.patching.OutputPort;
import blob.patching.Patching;
import blob.patching.PortGroup;
import blob.patching.PortGroupList;
import blob.patching.PortSections;
import blob.patching.RouteAssigner;
import blob.patching.RoutePoint;
import blob.patching.SourcePort;
import blob.persist.Persist;
import blob.property.Property;
import blob.format.Format;
import blob.control.Control;
import blob.host.Host;

import java.util.ArrayList;
import java.util.List;

/**
 * Routing is not user-editable here and no control is created for it; routes change only through
 * the output port parameters and the assign and clear operations below.
 */
public class RoutingConfig extends Patching.Base<ChannelContext> {
  public static final int SOURCE_LOCAL = 0;
  public static final int SOURCE_DSNAKE = 1;
  public static final int MAX_DSNAKE_CHANNELS = 20;
  public static final int PORT_DSNAKE_IN = 1;
  public static final int PORT_USB = 2;
  @Persist
  public final Property<Integer> globalUsbSource;
  @Persist
  public final Property<Integer> usbAudioTap;
  @Persist
  public final Property<Integer> directOutTap;
  @Persist
  public final Property<Boolean> followFader;
  @Persist
  public final Property<Boolean> followMute;
  @Persist
  public final Property<Integer> altOut;
  @Persist
  public final Property<Integer> aesOut;
  private final PortGroupList<SourcePort> localPorts;
  public final PortGroupList<OutputPort> outputPorts;
  private static final int SLOT_LOCAL = 0;
  private static final int SLOT_DSNAKE = 1;
  private static final int SLOT_USB = 2;
  private static final int SLOT_MAIN = 3;
  private static final int SLOT_ST = 4;
  private static final int SLOT_FX = 5;
  private static final int SLOT_GROUPS = 6;
  private static final int SLOT_MIXES = 7;

  /**
   * Builds three one-port source groups for slot zero, marks each port fixed and keeps them in
   * localPorts, which getInputPorts returns for slot zero.
   */
  public RoutingConfig(BaseClient<?, ?> owner, ChannelContext context) {
    super(context);
    ControlGroup group = owner.getControls();
    this.localPorts = new PortGroupList<>();
    PortGroup<SourcePort> localGroup;
    (localGroup = new PortGroup<>("Local", 0)).ports.add(new SourcePort(0, "Local"));
    localGroup.ports.get(0).fixed = true;
    this.localPorts.add(localGroup);

    PortGroup<SourcePort> dSnakeGroup;
    (dSnakeGroup = new PortGroup<>("dSnake", 1)).ports.add(new SourcePort(1, "dSnake"));
    dSnakeGroup.ports.get(0).fixed = true;
    this.localPorts.add(dSnakeGroup);

    PortGroup<SourcePort> usbGroup;
    (usbGroup = new PortGroup<>("USB", 0)).ports.add(new SourcePort(2, "USB"));
    usbGroup.ports.get(0).fixed = true;
    this.localPorts.add(usbGroup);
    this.aesOut = new ParamNode(group, "21/33", 0, 0);
    group.add(this.aesOut);
    this.register("aesOut", this.aesOut);
    this.globalUsbSource = new ParamNode(group, "6/23", 0, 0);
    group.add(this.globalUsbSource);
    this.register("globalUsbSource", this.globalUsbSource);
    this.altOut = new ParamNode(group, "21/34", 0, 0);
    group.add(this.altOut);
    this.register("altOut", this.altOut);
    // Both choice parameters below use option values equal to their position, so the stored
    // integer is the index into the listed labels.
    this.usbAudioTap = new ParamNode(group, "21/39", 0, 0, new ChoiceParam("Source",
        new ChoiceOption[]{
            new ChoiceOption("Insert sends", 0, 0),
            new ChoiceOption("Direct outs", 1, 1)
        }));
    group.add(this.usbAudioTap);
    this.register("usbAudioTap", this.usbAudioTap);
    this.directOutTap = new ParamNode(group, "4/17", 0, 0, new ChoiceParam("Tap",
        new ChoiceOption[]{
            new ChoiceOption("Post preamp", 0, 0),
            new ChoiceOption("Post insert", 1, 1),
            new ChoiceOption("Post peq", 2, 2),
            new ChoiceOption("Post comp", 3, 3),
            new ChoiceOption("Post delay", 4, 4)
        }));
    group.add(this.directOutTap);
    this.register("directOutTap", this.directOutTap);
    this.followFader = new BoolParam(group, "4/19", 0);
    group.add(this.followFader);
    this.register("followFader", this.followFader);
    this.followMute = new BoolParam(group, "4/18", 0);
    group.add(this.followMute);
    this.register("followMute", this.followMute);
    this.outputPorts = new PortGroupList<>();

    // Makes MAX_DSNAKE_CHANNELS output ports, each backed by its own parameter whose path ends in
    // the zero-based index, while the visible label is one-based, so index 0 shows as "1".
    PortGroup<OutputPort> dSnakeOut = new PortGroup<>("dSnake", 1);
    for(int i = 0; i < MAX_DSNAKE_CHANNELS; ++i) {
      ParamNode param = new ParamNode(group, "21/37/" + i, i + 1, 1);
      group.add(param);
      dSnakeOut.ports.add(new OutputPort(param, null, String.valueOf(i + 1)));
    }
    // The group must be bound before it is added to outputPorts, so that getOutputs returns a list
    // whose entries are already bound.
    this.bindGroup(dSnakeOut, "dSnakeOut");
    this.outputPorts.add(dSnakeOut);

    PortGroup<OutputPort> usbOut = new PortGroup<>("USB Out", 2);
    // getPortCount is called during construction, so an override runs before any subclass fields
    // are set and must return a value that does not depend on them.
    for(int i = 0; i < this.getPortCount(); ++i) {
      ParamNode param = new ParamNode(group, "21/35/" + i, i + 1, 1);
      group.add(param);
      usbOut.ports.add(new OutputPort(param, null, String.valueOf(i + 1)));
    }
    this.bindGroup(usbOut, "usb");
    this.outputPorts.add(usbOut);
  }

  @Override
  public final Control createControl(AppContext app, Host host) {
    return null;
  }

  /**
   * Default USB output width; subclasses may override it to change how many USB output ports the
   * constructor makes.
   */
  protected int getPortCount() {
    return 24;
  }

  private List<LabeledValue> buildSourceNames() {
    List<LabeledValue> names = new ArrayList<>();

    for(int i = 0; i < this.context.channelLayout.matrices.count; ++i) {
      names.add(LabeledValue.of("MTX " + Format.formatNumber(i + 1, 0, 2), i + 12));
    }

    names.add(LabeledValue.of("LR pre", 0));
    names.add(LabeledValue.of("LR", 1));
    names.add(LabeledValue.of("L+R pre", 2));
    names.add(LabeledValue.of("L+R", 3));
    int numMixes = this.context.channelLayout.monoMixes.count / 2 + this.context.channelLayout.stereoMixes.count;

    for(int i = 0; i < numMixes; ++i) {
      names.add(LabeledValue.of("Mix " + Format.formatNumber(i + 1, 0, 2), i + 4));
    }

    for(int i = 0; i < this.context.channelLayout.groups.count; ++i) {
      names.add(LabeledValue.of("Grp " + Format.formatNumber(i + 1, 0, 2), i + 10));
    }

    names.add(LabeledValue.of("PAFL", 9));
    return names;
  }

  @Override
  public final void assignOutput(PortGroup<OutputPort> group, OutputPort port, RouteAssigner assigner) {
    // Every assignment passes 0 for both trailing values, whatever the group or port.
    assigner.assign(group, port, 0, 0);
  }

  @Override
  public final void clearRoute(RoutePoint route, Object origin) {
    // Resets the route to 0 and passes origin on with the change.
    route.getProperty().set(0, origin);
  }

  /**
   * Slot zero returns the shared localPorts instance; any other slot gets a new list with one
   * group of context.snakePorts.size() ports, ids 0 to count minus one with one-based labels, or
   * an empty group when there are no snake ports.
   */
  @Override
  public final PortGroupList<SourcePort> getInputPorts(int slot) {
    if (slot == 0) {
      return this.localPorts;
    } else {
      int count = this.context.snakePorts.size();
      PortGroupList<SourcePort> list = new PortGroupList<>();
      PortGroup<SourcePort> channel = new PortGroup<>("dSnake Port", 0);
      list.add(channel);

      for(int i = 0; i < count; ++i) {
        channel.ports.add(new SourcePort(i, String.valueOf(i + 1)));
      }

      return list;
    }
  }

  @Override
  public final boolean isEditable() {
    return false;
  }

  @Override
  public final PortGroupList<OutputPort> getOutputs() {
    return this.outputPorts;
  }

  @Override
  public final PortSections.InputSection[] getInputSections() {
    // Section ids 0 and 1 are the slot numbers given to getInputPorts, so "Input" shows the fixed
    // local sources and "dSnake In" shows the snake ports.
    return new PortSections.InputSection[]{new PortSections.InputSection(0, "Input"), new PortSections.InputSection(1, "dSnake In")};
  }

  @Override
  public final PortSections.OutputSection[] getOutputSections() {
    // The last number in each section matches the id given to the dSnakeOut group (1) and the
    // usbOut group (2) in the constructor.
    return new PortSections.OutputSection[]{new PortSections.OutputSection("dSnake Out", 0, 1), new PortSections.OutputSection("USB Out", 1, 2)};
  }

  @Override
  public final PortGroupList<SourcePort> getPorts(int slot) {
    // Slot 2 gets the full source list; every other slot gets the filtered list from
    // buildMainPorts.
    return slot == 2 ? buildUsbChannels() : buildMainPorts();
  }

  // Source ids are computed from each strip's index; stereo strips take two consecutive ids (index << 1) + side.
  private PortGroupList<SourcePort> buildUsbChannels() {
    // Each call returns new group objects, so callers may keep or change the result without
    // affecting later calls.
    PortGroupList<SourcePort> list = new PortGroupList<>();
    PortGroup<SourcePort> channels = new PortGroup<>("Channels", 0);
    list.add(channels);
    // Mono inputs use index plus side plus 1 with no shift, so input index 5, side 0 gets id 6.
    Patching.addChannels(channels, this.context, this.context.channelLayout.inputs,
        channel -> channel.index + channel.side + 1);
    PortGroup<SourcePort> st = new PortGroup<>("ST", 1);
    list.add(st);
    // A stereo input at index 2, side 1 gets (2 << 1) + 1 + 33 = 38.
    Patching.addChannels(st, this.context, this.context.channelLayout.stereoInputs,
        channel -> (channel.index << 1) + channel.side + 33);
    PortGroup<SourcePort> fxReturn = new PortGroup<>("FX return", 2);
    list.add(fxReturn);
    Patching.addChannels(fxReturn, this.context, this.context.channelLayout.fxReturns,
        channel -> (channel.index << 1) + channel.side + 39);
    // Groups and matrices are only listed when the layout has at least one, while the other groups
    // always appear, even if empty.
    if (this.context.channelLayout.groups.count > 0) {
      PortGroup<SourcePort> groups = new PortGroup<>("Groups", 3);
      list.add(groups);
      Patching.addChannels(groups, this.context, this.context.channelLayout.groups,
          channel -> (channel.index << 1) + channel.side + 63);
    }

    PortGroup<SourcePort> mixes = new PortGroup<>("Mixes", 4);
    list.add(mixes);
    // Mono mixes are not shifted, so mono index 3, side 0 gets 50.
    Patching.addChannels(mixes, this.context, this.context.channelLayout.monoMixes,
        channel -> channel.index + channel.side + 47);
    // Stereo mix ids start after the mono mix count; with 4 mono mixes, stereo index 1, side 1
    // gets (1 << 1) + 1 + 47 + 4 = 54.
    Patching.addChannels(mixes, this.context, this.context.channelLayout.stereoMixes,
        channel -> (channel.index << 1) + channel.side + 47 + this.context.channelLayout.monoMixes.count);
    PortGroup<SourcePort> mainLr;
    (mainLr = new PortGroup<>("Main LR", 5)).ports.add(new SourcePort(57, "Pre L"));
    mainLr.ports.add(new SourcePort(58, "Pre R"));
    mainLr.ports.add(new SourcePort(59, "L"));
    mainLr.ports.add(new SourcePort(60, "R"));
    mainLr.ports.add(new SourcePort(61, "L+R Pre"));
    mainLr.ports.add(new SourcePort(62, "L+R"));
    list.add(mainLr);
    if (this.context.channelLayout.matrices.count > 0) {
      PortGroup<SourcePort> matrices = new PortGroup<>("Matrices", 6);
      list.add(matrices);
      Patching.addChannels(matrices, this.context, this.context.channelLayout.matrices,
          channel -> (channel.index << 1) + channel.side + 71);
    }

    PortGroup<SourcePort> pafl;
    (pafl = new PortGroup<>("PAFL", 7)).ports.add(new SourcePort(83, "L"));
    pafl.ports.add(new SourcePort(84, "R"));
    list.add(pafl);
    return list;
  }

  /**
   * Rebuilds the whole source list and keeps only the groups with ids 3 to 7, namely Groups,
   * Mixes, Main LR, Matrices and PAFL, leaving out Channels, ST and FX return.
   */
  private PortGroupList<SourcePort> buildMainPorts() {
    PortGroupList<SourcePort> list = new PortGroupList<>();

    for (PortGroup portLabel : this.buildUsbChannels()) {
      // Groups and Matrices exist only when their layout count is above zero, so they may be
      // absent from the result.
      if (portLabel.id == 3 || portLabel.id == 4 || portLabel.id == 5 || portLabel.id == 6 || portLabel.id == 7) {
        list.add(portLabel);
      }
    }

    return list;
  }
}
