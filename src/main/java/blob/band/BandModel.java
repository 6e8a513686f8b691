package blob.band;

import blob.equalizer2.EqModel;

import java.util.List;

/** A parametric EQ: its bands move in frequency (and Q) as well as in gain. */
public class BandModel extends EqModel {
    public BandModel(List<Band> bands) {
        super(bands);
    }
}
