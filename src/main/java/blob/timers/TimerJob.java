package blob.timers;

import com.badlogic.gdx.utils.Timer;

/** Work on libGDX's timer, which runs it on the render thread; its handle cancels it. */
public final class TimerJob {
    public final Timer.Task handle;

    TimerJob(Runnable work) {
        handle = new Timer.Task() {
            @Override
            public void run() {
                work.run();
            }
        };
    }
}
