/*
 * Builds one console FX unit as an effect in a rack. The constructor creates the unit's stored
 * console values: the mode, the FX mix, 33 raw float values and a bypass. It also builds a
 * SelectorParam that turns the selected mode index into a Slot from getSlot and places that slot
 * in the owning rack at this unit's index. getSlot maps each index of TYPE_NAMES to a newly built
 * slot; the FxSlot entries wrap processors made by an FxCreator. Types share named values through
 * value(), which makes each name's Param once and adds it to the console controls.
 */
package blob.wingfx;

import blob.app.AppContext;
import blob.control.ControlGroup;
import blob.dsp.Processor;
import blob.eqmodels.Even84Eq;
import blob.eqmodels.Even88Eq;
import blob.eqmodels.Fort110Eq;
import blob.eqmodels.Mach4Eq;
import blob.eqmodels.PulsarEq;
import blob.eqmodels.SoulEq;
import blob.equalizer2.Effect;
import blob.equalizer2.EffectRack;
import blob.equalizer2.PlaceholderSlot;
import blob.equalizer2.ProcessorParam;
import blob.equalizer2.Slot;
import blob.formatting.Formatter;
import blob.hosting.ProcessorHost;
import blob.param.Param;
import blob.params.BypassParam;
import blob.params.FloatParam;
import blob.params.OptionParam;
import blob.params.SelectorParam;
import blob.storage.Stored;
import blob.property.Property;
import blob.property.PropertyStore;
import blob.tree.ParamTable;
import blob.validation.ProcessorInfo;
import blob.wingeffects.AmbienceReverb;
import blob.wingeffects.AngelAmp;
import blob.wingeffects.BPlateReverb;
import blob.wingeffects.BbdDelay;
import blob.wingeffects.BodyEffect;
import blob.wingeffects.C5CombEffect;
import blob.wingeffects.ChamberReverb;
import blob.wingeffects.Chorus;
import blob.wingeffects.ConcertReverb;
import blob.wingeffects.DeEsser;
import blob.wingeffects.DelayReverb;
import blob.wingeffects.DeluxeAmp;
import blob.wingeffects.DimensionChorus;
import blob.wingeffects.Doubler;
import blob.wingeffects.DualPitchShifter;
import blob.wingeffects.Enhancer;
import blob.wingeffects.Exciter;
import blob.wingeffects.ExternalEffect;
import blob.wingeffects.Flanger;
import blob.wingeffects.GatedReverb;
import blob.wingeffects.GraphicEq;
import blob.wingeffects.HallReverb;
import blob.wingeffects.JazzChorusAmp;
import blob.wingeffects.Limiter;
import blob.wingeffects.MoodEffect;
import blob.wingeffects.OilCanDelay;
import blob.wingeffects.PBassEffect;
import blob.wingeffects.Panner;
import blob.wingeffects.Phaser;
import blob.wingeffects.PiaEffect;
import blob.wingeffects.PitchCorrection;
import blob.wingeffects.PitchShifter;
import blob.wingeffects.PlateReverb;
import blob.wingeffects.RackAmp;
import blob.wingeffects.ReverseReverb;
import blob.wingeffects.RoomReverb;
import blob.wingeffects.RotaryEffect;
import blob.wingeffects.ShimmerReverb;
import blob.wingeffects.SpringReverb;
import blob.wingeffects.StereoDelay;
import blob.wingeffects.SubEffect;
import blob.wingeffects.SubMEffect;
import blob.wingeffects.TapDelay;
import blob.wingeffects.TapeDelay;
import blob.wingeffects.TapeEffect;
import blob.wingeffects.UkRockAmp;
import blob.wingeffects.VintagePlateReverb;
import blob.wingeffects.VintageReverb;
import blob.wingeffects.VintageRoomReverb;
import blob.wingeffects.Vss3Reverb;
import blob.wingnet.WingHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FxModule extends Effect implements ProcessorHost {

  /**
   * The context's device, cast to WingHost; its mixOption formats the FX mix, and some EQ creators
   * in getSlot capture it.
   */
  public final WingHost host;

  /**
   * A slot whose processor is rebuilt from its creator on every reset, and whose rows always list
   * that processor's parameters.
   */
  public static final class FxSlot<T extends Processor> extends Slot<FxModule> {

    public final int slot;
    /**
     * Stays null until reset runs for the first time; createTable in the constructor calls reset
     * before it hands the slot out.
     */
    public T processor;
    private final String name, category, presetId;
    private final FxCreator<T> creator;

    public FxSlot(FxModule effect, FxCreator<T> creator,
        int slot, String name, String category, String presetId) {
      super(effect);
      this.creator = creator;
      this.slot = slot;
      this.name = name;
      this.category = category;
      this.presetId = presetId;
    }

    @Override
    public String getName() {
      return name;
    }

    @Override
    public String getCategory() {
      return category;
    }

    @Override
    public String getDescription() {
      return presetId;
    }

    /**
     * The module itself is passed to the creator as its ProcessorHost. Clearing the rows before
     * adding keeps the old processor's parameters from piling up in front of the new ones.
     */
    @Override
    public void reset() {
      processor = creator.create(effect);
      getRows().clear();
      getRows().addAll(processor.getParameters());
    }
  }

  /**
   * Builds a processor for a host; a constructor reference such as Even88Eq::new fits when that
   * constructor takes a ProcessorHost.
   */
  public interface FxCreator<T extends Processor> {

    T create(ProcessorHost mod);
  }

  /**
   * The position in this array is the mode's option value and the case number in getSlot; for
   * example "HALL" is 2, which builds HallReverb, and "MACH4" is 53. The 65 entries run from 0 to
   * 64, and getModels counts to the same 64.
   */
  private static final String[] TYPE_NAMES = {
      "NONE", "EXT", "HALL", "ROOM", "CHAMBER", "PLATE", "CONCERT", "AMBI", "V-ROOM",
      "V-REV", "V-PLATE", "GATED", "REVERSE", "DEL/REV", "SHIMMER", "SPRING",
      "DIMCRS", "CHORUS", "FLANGER", "ST-DL", "TAP-DL", "TAPE-DL",
      "OILCAN", "BBD-DL", "PITCH", "D-PITCH", "VSS3", "BPLATE", "GEQ", "PIA", "DOUBLE",
      "PCORR", "LIMITER", "DE-S2", "ENHANCE", "EXCITER", "P-BASS",
      "ROTARY", "PHASER", "PANNER", "TAPE", "MOOD", "SUB",
      "RACKAMP", "UKROCK", "ANGEL", "JAZZC", "DELUXE", "SOUL",
      "E88", "E84", "F110", "PULSAR", "MACH4",
      "BODY", "C5-CMB", "SUB-M", "V-IMG",
      "DEQ3", "SPKMAN", "*EVEN*", "*SOUL*", "*VINTAGE*",
      "*BUS*", "*MASTER*"
  };
  /**
   * Starts at 100 and is formatted by the host's mixOption.
   */
  @Stored(mode = 2, name = "fxLvl")
  public Property<Float> fxMix;
  /**
   * Holds 33 raw values named fx.N.1 to fx.N.33; the selector receives this array.
   */
  @Stored(name = "raw")
  public FloatParam[] units;
  private final BypassParam bypass;
  /** The values that the unit's types name ({@code fx.N.<name>}), by name; each is made once. */
  private final Map<String, Param<?>> named = new HashMap<>();
  /** The console's values, which the named values join. */
  private final ControlGroup controls;

  /**
   * The units array must be filled before the SelectorParam is built, because the selector
   * receives it.
   */
  public FxModule(EffectRack<?> owner, int ix, AppContext<?> ctx) {
    super(owner, ix);
    allocatePorts(2);

    bypass = new BypassParam(ctx, ix);
    units = new FloatParam[33];
    // Must come before fxMix is created, which reads host.mixOption; a device that is not a
    // WingHost fails here with a ClassCastException.
    host = (WingHost) ctx.device;

    ControlGroup group = ctx.getControls();
    controls = group;
    PropertyStore store = ctx.properties;

    // Unit numbers in names start at 1, so ix 0 gives "fx.1" and its mode "fx.1.mdl".
    String prefix = "fx." + (ix + 1);

    // Mode selector; the first eight units default to HALL
    Property mode = store.createWith(prefix + ".mdl", ix < 8 ? "HALL" : "NONE", new ProcessorInfo[0]);

    group.add(mode);

    // Create the customized options from the mode
    OptionParam readable = new OptionParam(mode, TYPE_NAMES, (Formatter) null);
    // FX mix into the unit
    fxMix = store.createFloat(prefix + ".fxmix", 100f, host.mixOption);
    group.add(fxMix);

    // For the unit with ix 0, i = 0 creates "fx.1.1" and i = 32 creates "fx.1.33".
    for (int i = 0; i < units.length; i++) {
      FloatParam param;
      param = new FloatParam(group, prefix + "." + (i + 1), 0f);

      param.addListener((oldVal, newVal) -> {
      });

      group.add(param);
      units[i] = param;
    }

    // When the mode changes, the callback builds a new slot for the chosen index and resets it, so
    // an FxSlot's processor and rows exist before attachList puts it in the rack.
    model = new SelectorParam<>(readable, units,
        ctx.getDispatcher(), ctx.properties, new SelectorParam.Callback() {
      @Override
      public ParamTable createTable(int ix) {
        Slot<?> prog;
        if ((prog = getSlot(ix)) == null) {
          return null;
        }
        prog.reset();
        return prog;
      }

      private void attachSlot(Slot<?> prog) {
        // Puts the slot into the owning rack at this unit's own index, replacing whatever that
        // position held.
        owner.setSlot(getIndex(), prog);
      }

      @Override
      public void attachList(ParamTable paramList) {
        attachSlot((Slot<?>) paramList);
      }

      @Override
      public void resetTable(ParamTable paramList) {
        ((Slot<?>) paramList).setValueAt(0, null);
      }
    });
    add(model, false);

    // each type names its values now, so that they are among the console's values before a client takes them
    for (int i = 1; i < TYPE_NAMES.length; i++) {
      // The result is thrown away; each call builds a new slot. The loop starts at 1 because index
      // 0 (NONE) has no case and always gives a placeholder.
      getSlot(i);
    }

    // Load the slot for the selected mode
    replaceSlot((Integer) readable.getValue());
  }

  @Override
  public Slot<?> getSlot(int ix) {
    switch (ix) {
      case 1:
        return new ExternalEffect(this);
      case 2:
        return new HallReverb(this);
      case 3:
        return new RoomReverb(this);
      case 4:
        return new ChamberReverb(this);
      case 5:
        return new PlateReverb(this);
      case 6:
        return new ConcertReverb(this);
      case 7:
        return new AmbienceReverb(this);
      case 8:
        return new VintageRoomReverb(this);
      case 9:
        return new VintageReverb(this);
      case 10:
        return new VintagePlateReverb(this);
      case 11:
        return new GatedReverb(this);
      case 12:
        return new ReverseReverb(this);
      case 13:
        return new DelayReverb(this);
      case 14:
        return new ShimmerReverb(this);
      case 15:
        return new SpringReverb(this);
      case 16:
        return new DimensionChorus(this);
      case 17:
        return new Chorus(this);
      case 18:
        return new Flanger(this);
      case 19:
        return new StereoDelay(this);
      case 20:
        return new TapDelay(this);
      case 21:
        return new TapeDelay(this);
      case 22:
        return new OilCanDelay(this);
      case 23:
        return new BbdDelay(this);
      case 24:
        return new PitchShifter(this);
      case 25:
        return new DualPitchShifter(this);
      case 26:
        return new Vss3Reverb(this);
      case 27:
        return new BPlateReverb(this);
      case 28:
        return new GraphicEq(this);
      case 29:
        return new PiaEffect(this);
      case 30:
        return new Doubler(this);
      case 31:
        return new PitchCorrection(this);
      case 32:
        return new Limiter(this, 0);
      case 33:
        return new DeEsser(this);
      case 34:
        return new Enhancer(this, 0, false);
      case 35:
        return new Exciter(this);
      case 36:
        return new PBassEffect(this);
      case 37:
        return new RotaryEffect(this);
      case 38:
        return new Phaser(this);
      case 39:
        return new Panner(this);
      case 40:
        return new TapeEffect(this, false);
      case 41:
        return new MoodEffect(this);
      case 42:
        return new SubEffect(this);
      case 43:
        return new RackAmp(this);
      case 44:
        return new UkRockAmp(this);
      case 45:
        return new AngelAmp(this);
      case 46:
        return new JazzChorusAmp(this);
      case 47:
        return new DeluxeAmp(this);

      // EQ Racks
      case 48:
        // Each EQ creator runs only when the slot resets. The lambdas pass the fixed arguments
        // each EQ needs, such as host for Soul and E84, while E88 and F110 take only the host
        // module.
        return new FxSlot<>(this, (owner) -> new SoulEq(owner, true, host, 0),
            1, "Soul Analogue", "EQ", "wing_fx_soul_eq_sm");
      case 49:
        return new FxSlot<>(this, Even88Eq::new,
            2, "E88", "EQ", "wing_fx_even88e_sm");
      case 50:
        return new FxSlot<>(this, (owner) -> new Even84Eq(owner, true, host),
            3, "E84", "EQ", "wing_fx_even84e_sm");
      case 51:
        return new FxSlot<>(this, Fort110Eq::new,
            4, "F110", "EQ", "wing_fx_fort110_sm");
      case 52:
        return new FxSlot<>(this, (owner) -> new PulsarEq(owner, 1),
            5, "Pulsar", "EQ", "wing_fx_pulsar_sm");
      case 53:
        return new FxSlot<>(this, (owner) -> new Mach4Eq(owner, true, true, 0),
            6, "Mach 4", "EQ", "wing_fx_mach_eq_sm");

      case 54:
        return new BodyEffect(this);
      case 55:
        return new C5CombEffect(this);
      case 56:
        return new SubMEffect(this);
    }

    // getModels relies on this type to leave an index out of the list.
    return new PlaceholderSlot(this);
  }

  /**
   * The unit's value under name (path {@code fx.N.name}): made with initial and format the first time
   * a type names it, and added to the console's values; every type that names it gets the same value.
   */
  @SuppressWarnings("unchecked")
  public <T> Param<T> value(String name, T initial, blob.param.OptionParam format) {
    // Holding the lock across the lookup and the insert stops two callers from each creating a
    // Param for one name and adding both to the controls.
    synchronized (named) {
      Param<T> value = (Param<T>) named.get(name);
      if (value == null) {
        value = new Param<>(initial, format);
        // For example, index 0 and name "time" give "fx.1.time", the same prefix the constructor
        // uses.
        value.name = "fx." + (index + 1) + "." + name;
        // Later calls with the same name get this first Param back; their initial value and format
        // are ignored.
        named.put(name, value);
        controls.add(value);
      }
      return value;
    }
  }

  @Override
  public ProcessorParam[] getModels() {
    // None (0) and External (1) are always listed first under "Misc". Every other entry comes from
    // building the slot for its index.
    List<ProcessorParam> out = new ArrayList<>();
    out.add(new ProcessorParam("None", "Misc", 0));
    out.add(new ProcessorParam("External", "Misc", 1));

    // Units from the ninth on skip types 2 to 27
    for (int i = (index < 8 ? 1 : 27) + 1; i < 64 + 1; i++) {
      Slot<?> prog;
      // Placeholders are skipped. For the ninth unit (index 8), the loop starts at 28 (GEQ), so
      // types 28 to 56 are listed and 57 to 64 are dropped.
      if (!((prog = getSlot(i)) instanceof PlaceholderSlot)) {
        out.add(new ProcessorParam(prog, i));
      }
    }
    return out.toArray(new ProcessorParam[0]);
  }

  @Override
  public FloatParam[] getUnits() {
    return units;
  }

  @Override
  public Property<Boolean> getBypass() {
    return bypass;
  }

  /**
   * This unit has no send level, so callers get null and must handle it.
   */
  @Override
  public Property<Float> getSendLevel() {
    return null;
  }

  /**
   * Likewise there is no return level, so this returns null.
   */
  @Override
  public Property<Float> getReturnLevel() {
    return null;
  }

  @Override
  public Property<Integer> getSelector() {
    // The SelectorParam built in the constructor; its value is the type index used by getSlot.
    return model;
  }
}
