/*
 * Shows a stereo channel as two PeakMeters, two RangeMeters and a ScaleLabels column. update feeds
 * the meters from a Channel and calls layout only when the right meter turns on or off. layout
 * rebuilds the nested row and weighted layouts on every call and applies the result to the panel's
 * own bounds.
 */
package blob.meter;

import blob.app.AppContext;
import blob.channel.Channel;
import blob.container.Container;
import blob.container.Services;
import blob.context.Context;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.layout.StackLayout;
import blob.layout.TabContent;
import blob.layout.WeightedLayout;
import blob.level.LevelInfo;
import blob.levels.Defaults;
import blob.metrics.Dimens;
import blob.scale.ScaleControl;

public final class StereoMeterPanel extends Container {
    private final ScaleLabels scaleLabels;
    private final PeakMeter leftMeter;
    private final PeakMeter rightMeter;
    private final RangeMeter leftPeak;
    private final RangeMeter rightPeak;

    public StereoMeterPanel(Context context) {
        super(context);

        Services services = new Services(context);
        AppContext appContext = services.app.appContext;

        leftMeter = new PeakMeter(context, appContext);
        addChild(leftMeter);

        rightMeter = new PeakMeter(context, appContext);
        addChild(rightMeter);

        leftPeak = new RangeMeter(context, Defaults.curveA);
        addChild(leftPeak);

        rightPeak = new RangeMeter(context, Defaults.curveB);
        addChild(rightPeak);

        // The scale labels are built against the left meter.
        scaleLabels = new ScaleLabels(context, leftMeter);
        addChild(scaleLabels);
    }

    public final void update(Channel state) {
        // Read before setSource, because setSource changes the active state.
        boolean wasRight = rightMeter.isActive();

        leftMeter.setSource(state.leftLevel());
        rightMeter.setSource(state.rightLevel());

        LevelInfo left = state.leftInfo();
        // Missing info deactivates the peak meter but leaves its source unchanged.
        if (left != null) {
            leftPeak.setSource(left.value);
        } else {
            leftPeak.setActive(false);
        }

        LevelInfo right = state.rightInfo();
        if (right != null) {
            rightPeak.setSource(right.value);
        } else {
            rightPeak.setActive(false);
        }

        // the right meter appearing or vanishing changes the layout
        if (rightMeter.isActive() != wasRight) {
            layout();
        }
    }

    @Override
    public final void layout() {
        StackLayout column = new StackLayout(Dimens.small);
        column.add(scaleLabels);

        LayoutBuilder meterRow = new RowLayout(2, Dimens.small);
        meterRow.add(leftMeter);
        // For a mono channel the right meter is inactive, so the row holds only the left meter.
        if (rightMeter.isActive()) {
            meterRow.add(rightMeter);
        }

        WeightedLayout meterAndScale = new WeightedLayout(1);
        // The meter row takes weight 1.0, and the peaks row added below takes 0.30.
        meterAndScale.add(meterRow.build(), 1.0f);

        ScaleControl scaleLabel = new ScaleControl(context);

        WeightedLayout peaksRow = new WeightedLayout(2);
        // The weights set each child's relative width within the row.
        peaksRow.add(rightPeak, 0.22f);
        peaksRow.add(scaleLabel, 0.1f);
        peaksRow.add(leftPeak, 0.22f);
        peaksRow.add(scaleLabel, 0.5f);

        meterAndScale.add(scaleLabel, 0.1f);
        meterAndScale.add(peaksRow.build(), 0.30f);

        column.content = meterAndScale.build();

        TabContent tabs = new TabContent(column.build());
        tabs.setMargin(Dimens.medium * 3.0f);
        // The finished tree is placed on the panel's own position and size.
        tabs.build().setBounds(posX, posY, width, height);
    }
}
