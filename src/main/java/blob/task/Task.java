package blob.task;

import com.badlogic.gdx.Gdx;

/** Work for the render thread: post() runs it there before the next frame. */
public final class Task {
    private final Runnable work;

    public Task(Runnable work) {
        this.work = work;
    }

    /** Runs the work now, on the calling thread. */
    public void run() {
        work.run();
    }

    public void post() {
        Gdx.app.postRunnable(work);
    }
}
