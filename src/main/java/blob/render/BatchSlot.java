package blob.render;

import com.badlogic.gdx.graphics.g2d.g;

public final class BatchSlot {
    public final g batch;
    public int priority = 50;

    BatchSlot(g batch) {
        this.batch = batch;
    }
}
