package blob.eqmodels;

import blob.dsp.Processor;
import blob.hosting.ProcessorHost;
import blob.tree.ParamRow;

import java.util.Arrays;
import java.util.List;

/** An EQ model that an FX unit runs, shown by the unit's raw values. */
public abstract class EqModel implements Processor {
    private final ProcessorHost host;

    protected EqModel(ProcessorHost host) {
        this.host = host;
    }

    @Override
    public List<? extends ParamRow> getParameters() {
        return Arrays.asList(host.getUnits());
    }
}
