package blob.tuner;

import blob.channel.AbstractChannel;
import blob.tables.ParamGroup;
import blob.tables.ParamTable;
import blob.modules.ModuleBase;
import blob.paramspec.RangeSpec;

public final class VocalTunerPage extends ModuleBase<AbstractChannel<?>> {
   public static final String[] NOTE_NAMES = new String[]{"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

   public VocalTunerPage(AbstractChannel<?> host) {
      super(host);
   }

   @Override
   public final void setup() {
      // Retune and Transition use the same range, 10 to 200 ms in steps of 1.
      this.bind("retune", this.host.params[0].rangeParam(new RangeSpec(10.0F, 200.0F, 1.0F, " ms", "Retune", 0.0F)));
      this.bind("trans", this.host.params[1].rangeParam(new RangeSpec(10.0F, 200.0F, 1.0F, " ms", "Transition", 0.0F)));
      this.bind("corr", this.host.params[2].floatParam("Correction", 0.0F, 100.0F, 0.5F, false, " %", 0, 0.5F));
      // Ref Pitch is parameter 17, placed after the note parameters 5 to 16, and ranges from 430
      // to 450 Hz.
      this.bind("refP", this.host.params[17].floatParam("Ref Pitch", 430.0F, 450.0F, 1.0F, false, " Hz", 0, 0.5F));
      // Default choice 0 is "C" in NOTE_NAMES.
      this.bind("key", this.host.params[3].choiceParam("Key", NOTE_NAMES, 0));
      this.bind("scale", this.host.params[4].choiceParam("Scale", new String[]{"Major", "Minor", "Chromatic"}, 0));
      ParamTable noteGroup = new ParamGroup();
      noteGroup.info().name = "notes";
      // Each note starts at noteStates index 0. The list order fixes the choice index stored for
      // each state.
      String[] noteStates = new String[]{"", "-", "<-", "->", "x"};

      // one entry per note, backed by parameters 5..16
      for(int i = 0; i < NOTE_NAMES.length; ++i) {
         noteGroup.put("", this.host.params[i + 5].choiceParam(NOTE_NAMES[i], noteStates, 0));
      }

      this.addTable(noteGroup, false);
      // Bypass and Global Key are parameters 20 and 62, outside the 0 to 17 block used above.
      this.bind("bypass", this.host.params[20].switchParam("Bypass"));
      this.bind("gk", this.host.params[62].switchParam("Global Key"));
   }

   @Override
   public final String getName() {
      return "Vocal Tuner";
   }

   @Override
   public final String getCategory() {
      return "Pitch";
   }
}
