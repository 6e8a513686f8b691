package blob.equalizer2;

import blob.param.OptionParam;
import blob.param.Param;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** A tempo-synced value follows the tempo by the chosen note factor, or relatively, only while the sync is on. */
class TempoSyncTest {
    @Test
    void theOutputKeepsItsValueUntilTheSyncIsOnAndThenFollowsTheTempoRelatively() {
        Param<Float> tempo = new Param<>(0.5f, new OptionParam(0f, 1f, 0));
        Param<Float> output = new Param<>(0.2f, new OptionParam(0f, 1f, 0));
        TempoSync sync = new TempoSync(tempo, output);
        sync.division.set(500, null);
        assertEquals(0.2f, output.get(), 0.001f);

        sync.division.set(0, null);
        sync.enabled.set(true, null);
        assertEquals(0.2f, output.get(), 0.001f);
        tempo.set(0.6f, null);
        assertEquals(0.3f, output.get(), 0.001f);

        sync.division.set(1000, null);
        assertEquals(0.6f, output.get(), 0.001f);
    }
}
