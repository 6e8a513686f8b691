package blob.patching;

/** Patches a source to an output of a group, as the patch page picks it. */
public interface RouteAssigner {
    /**
     * @param section the input section the source is picked from
     * @param source  the id of the source
     */
    void assign(PortGroup<OutputPort> group, OutputPort port, int section, int source);
}
