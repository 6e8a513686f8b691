package blob.graphics;

/** Samples what the debug overlay shows about the running program. */
public final class Profiler {
    public static ProfileSample sample() {
        Runtime runtime = Runtime.getRuntime();
        return new ProfileSample(runtime.totalMemory() - runtime.freeMemory(), runtime.maxMemory());
    }

    public static final class ProfileSample {
        public final long usedMemory, maxMemory;

        ProfileSample(long usedMemory, long maxMemory) {
            this.usedMemory = usedMemory;
            this.maxMemory = maxMemory;
        }
    }
}
