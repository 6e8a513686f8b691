package blob.controls;

import java.util.ArrayList;

/** The controls an action works, in order. */
public final class ControlList extends ArrayList<blob.control.Control> {
}
