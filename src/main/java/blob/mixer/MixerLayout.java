package blob.mixer;

/** How many mixes of each kind a console is set up with, and its main mix mode. */
public class MixerLayout {
    public int auxMonoCount;
    public int auxStereoCount;
    public int fxSendMonoCount;
    public int fxSendStereoCount;
    public int groupMonoCount;
    public int groupStereoCount;
    public int matrixMonoCount;
    public int matrixStereoCount;
    public int mainMode;
    public int paflCount;
    /** Whether the main mixes are stereo; false splits each into two mono mains. */
    public boolean stereoMains = true;
}
