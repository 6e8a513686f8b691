package blob.matrix;

import blob.dsp.Sample;
import blob.property.Property;

/** An output of the routing: its number in its group, its label, its meter, and the group and index of its source. */
public class OutputNode implements RouteEndpoint {
    public final int id;
    private String label;
    public Sample sample;
    private Property<Integer> indexProperty;
    private Property<Integer> groupProperty;

    public OutputNode(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public Property<Integer> getIndexProperty() {
        return indexProperty;
    }

    public void setIndexProperty(Property<Integer> indexProperty) {
        this.indexProperty = indexProperty;
    }

    @Override
    public Property<Integer> getGroupProperty() {
        return groupProperty;
    }

    public void setGroupProperty(Property<Integer> groupProperty) {
        this.groupProperty = groupProperty;
    }
}
