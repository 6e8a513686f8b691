package blob.dlive;

import blob.mixer.MixerLayout;
import blob.layout.MixLayout;
import blob.avantis.AvantisConfig;
import blob.environment.Environment;

public final class DLiveConfig extends AvantisConfig {
   public static final String[] CHANNEL_NAMES = new String[]{"A", "B", "C", "D"};

   /**
    * The counts are set before configure() runs, and configure() must stay last in the
    * constructor.
    */
   public DLiveConfig(Environment session) {
      super(false, session);
      this.mainMono.count = 1;
      this.inputs.count = 128;
      this.fxReturns.count = 16;
      this.dcas.count = 24;
      // The "gTg" preference defaults to false, so these extra targets on groupsMono are added
      // only when it has been switched on.
      if (session.getPreferences().getBoolean("gTg", false)) {
         this.groupsMono.addTargetAfter(this.fxSendsMono, this.groupsMono);
         this.groupsMono.addTargetAfter(this.groupsMono, this.auxMono);
      }

      this.configure();
   }

   @Override
   public final void configure() {
      MixerLayout settings = new MixerLayout();
      settings.auxMonoCount = 2;
      settings.auxStereoCount = 2;
      settings.fxSendMonoCount = 8;
      settings.fxSendStereoCount = 2;
      settings.groupMonoCount = 4;
      settings.groupStereoCount = 3;
      settings.matrixMonoCount = 2;
      settings.matrixStereoCount = 2;
      // This is the main mode whose second argument is 3 in getModes(), the "LR+M" entry.
      settings.mainMode = 3;
      settings.paflCount = 1;
      this.applySettings(settings);
   }

   @Override
   public final int getChannelLimit() {
      return 128;
   }

   @Override
   public final int getMixDepth() {
      return 64;
   }

   @Override
   public final int getRowCount() {
      return 10;
   }

   @Override
   public final int getBufferSize() {
      return 64;
   }

   @Override
   public final MixLayout.MainMode[] getModes() {
      // Array position and the second argument differ for the last two entries: "LCR+" carries 6
      // and "5.1" carries 5.
      return new MixLayout.MainMode[]{new MixLayout.MainMode("None", 0, 0), new MixLayout.MainMode("LR", 1, 2), new MixLayout.MainMode("LR+MSum", 2, 4), new MixLayout.MainMode("LR+M", 3, 4), new MixLayout.MainMode("LCR", 4, 4), new MixLayout.MainMode("LCR+", 6, 4), new MixLayout.MainMode("5.1", 5, 4)};
   }

   @Override
   public final String getDeviceName() {
      return "dlive";
   }
}
