package blob.tuner;

import blob.controls.BasicControlGroup;
import blob.controls.ControlGroup;
import blob.effects.EffectModel;
import blob.host.PageHost;
import blob.pages.EffectPage;
import blob.paramspec.RangeSpec;

public final class VocalTunerPage extends EffectPage<EffectModel<?>> {
   public static final String[] NOTE_NAMES = new String[]{"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

   public VocalTunerPage(PageHost host) {
      super(host);
   }

   @Override
   public final void defineParameters() {
      this.addParameter("retune", ((EffectModel)this.context).params[0].create(new RangeSpec(10.0F, 200.0F, 1.0F, " ms", "Retune", 0.0F)));
      this.addParameter("trans", ((EffectModel)this.context).params[1].create(new RangeSpec(10.0F, 200.0F, 1.0F, " ms", "Transition", 0.0F)));
      this.addParameter("corr", ((EffectModel)this.context).params[2].create("Correction", 0.0F, 100.0F, 0.5F, false, " %", 0, 0.5F));
      this.addParameter("refP", ((EffectModel)this.context).params[17].create("Ref Pitch", 430.0F, 450.0F, 1.0F, false, " Hz", 0, 0.5F));
      this.addParameter("key", ((EffectModel)this.context).params[3].create("Key", NOTE_NAMES, 0));
      this.addParameter("scale", ((EffectModel)this.context).params[4].create("Scale", new String[]{"Major", "Minor", "Chromatic"}, 0));
      ControlGroup noteGroup = new BasicControlGroup();
      noteGroup.getInfo().name = "notes";
      String[] noteStates = new String[]{"", "-", "<-", "->", "x"};

      // one entry per note, backed by parameters 5..16
      for(int i = 0; i < NOTE_NAMES.length; ++i) {
         noteGroup.addEntry("", ((EffectModel)this.context).params[i + 5].create(NOTE_NAMES[i], noteStates, 0));
      }

      this.addTable(noteGroup, false);
      this.addParameter("bypass", ((EffectModel)this.context).params[20].createToggle("Bypass"));
      this.addParameter("gk", ((EffectModel)this.context).params[62].createToggle("Global Key"));
   }

   @Override
   public final String getTitle() {
      return "Vocal Tuner";
   }

   @Override
   public final String getCategory() {
      return "Pitch";
   }
}
