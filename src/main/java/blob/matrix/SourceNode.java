package blob.matrix;

import blob.dsp.Sample;
import blob.dw.Strip;

/** A source an output can be routed from: its number in its group, its label and its meter (null for none). */
public class SourceNode {
    public final int id;
    private String label;
    public Sample sample;
    /** Whether the source can be picked as an output's source. */
    public boolean routable;

    public SourceNode(int id, String label) {
        this.id = id;
        this.label = label;
    }

    /** A strip's output as a source, labelled with the strip's name. */
    public static SourceNode of(int id, Strip strip) {
        return new SourceNode(id, strip.channel.label.text());
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
