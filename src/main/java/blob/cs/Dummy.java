package blob.cs;

import blob.aaa.ServiceHub;
import blob.control.Control;

/** A control that drives nothing. */
public final class Dummy extends Control {
    public Dummy(ServiceHub services) {
        super("dummy", services);
    }
}
