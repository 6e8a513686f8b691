/*
 * Exposes a node's title, kind, child entries, lookup of one child by id, and a ServiceHub.
 */
package blob.node;

import blob.aaa.ServiceHub;
import blob.entry.ControlEntry;
import java.util.List;

public interface ControlNode {
    String getTitle();

    String getKind();

    List<ControlEntry> getChildren();

    ControlEntry findChild(String childId);

    ServiceHub getContainer();
}
