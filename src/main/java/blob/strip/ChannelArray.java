/*
 * Builds a strip of meter widgets for a run of channels in a ChannelGroup: one widget per source,
 * plus a second one for each stereo source. Subclasses supply the widget type, how widgets are
 * created, and how a widget binds to a Channel's primary and secondary side. update walks the
 * sources and widgets in step every frame, and buildLayout puts the widgets in a row, grouping
 * stereo pairs. Both depend on the stereo flags taken at construction still matching each source's
 * config.
 */
package blob.strip;

import blob.app.AppContext;
import blob.channel.Channel;
import blob.container.Container;
import blob.context.Context;
import blob.input.InputHandler;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.layout.Overlay;
import blob.layout.RowLayout;
import blob.layout.TabContent;
import blob.meter.PeakMeter;
import blob.meter.ScaleLabels;
import blob.metrics.Dimens;
import blob.groups.ChannelGroup;
import blob.scale.ScaleControl;
import blob.acn.Switch;
import blob.ui.Widget;

import java.lang.reflect.Array;

public abstract class ChannelArray<T extends Widget> extends Container {
    private final int firstSource;
    final T[] channels;
    private final boolean[] stereo;
    private final boolean usePeakCaptures;

    public ChannelArray(Context context, ChannelGroup session, int startChannel,
                        int channelCount, AppContext<?> timeline) {
        this(context, session, startChannel, channelCount, timeline, false);
    }

    private ChannelArray(Context context, ChannelGroup session, int startChannel,
                         int channelCount, AppContext<?> timeline, boolean usePeakCaptures) {
        super(context);
        this.usePeakCaptures = usePeakCaptures;
        // An absolute index into the timeline's channel list.
        firstSource = session.startIndex + startChannel;

        // stereo sources take an extra slot for their second side
        stereo = new boolean[channelCount];
        // Example: 4 channels with 2 stereo give 4 + 2 = 6 widgets.
        int trailingSlots = 0;
        for (int i = 0; i < channelCount; i++) {
            if (timeline.channels[session.startIndex + startChannel + i].config.stereo) {
                stereo[i] = true;
                trailingSlots++;
            }
        }

        int total = channelCount + trailingSlots;
        float meterWidth = Dimens.unit * 0.67F;

        // Generic arrays cannot be created directly, so reflection builds one of channelType.
        channels = (T[]) Array.newInstance(channelType(), total);
        for (int i = 0; i < channels.length; i++) {
            // Every widget is cast to PeakMeter, so createChannel must return one.
            PeakMeter channel = (PeakMeter) createChannel(timeline);
            channel.setBoundsX(meterWidth);
            addChild(channel);
            channels[i] = (T) channel;
        }
    }

    protected abstract T createChannel(AppContext<?> timeline);

    protected abstract Class<T> channelType();

    protected abstract void bindPrimary(T channel, Channel source);

    protected abstract void bindSecondary(T channel, Channel source);

    /**
     * readPtr moves one slot per source, or two for a stereo source. An inactive source
     * deactivates its slots, and an active one is bound. The strip stays active if any visited
     * source is active.
     */
    public final void update(AppContext<?> timeline) {
        int sourceIndex = firstSource;
        boolean allSilent = true;
        int readPtr = 0;

        while (readPtr < channels.length) {
            Channel source = timeline.channels[sourceIndex];

            if (!source.isActive()) {
                channels[readPtr++].setActive(false);
                if (source.config.stereo) {
                    channels[readPtr++].setActive(false);
                }
            } else {
                allSilent = false;
                bindPrimary(channels[readPtr++], source);
                // In peak-capture mode a stereo source binds only its primary widget.
                if (!usePeakCaptures && source.config.stereo) {
                    bindSecondary(channels[readPtr++], source);
                }
            }
            sourceIndex++;
        }
        if (allSilent) {
            setActive(false);
        } else {
            setActive(true);
        }
    }

    /**
     * The row opens and closes with a ScaleControl. A stereo group is always added, and a mono
     * widget only when it is active.
     */
    @Override
    public final InputHandler buildLayout() {
        LayoutBuilder root = new RowLayout(4, Dimens.medium);
        root.alignment = 1;
        root.add(new ScaleControl(context, 0.0F));

        int channelIndex = 0;
        int layoutPos = 0;
        while (layoutPos < channels.length) {
            // channelIndex steps per source to read the stereo flags, while layoutPos steps per
            // widget.
            if (stereo[channelIndex++]) {
                // both sides of a stereo source are grouped tightly
                LayoutBuilder grouping = new RowLayout(0, Dimens.small);
                // Peak-capture mode pairs the single widget with a ScaleControl tied to it.
                if (usePeakCaptures) {
                    Widget mainChannel = channels[layoutPos++];
                    grouping.add(mainChannel);
                    grouping.add(new ScaleControl(context, mainChannel));
                } else {
                    grouping.add(channels[layoutPos++]);
                    grouping.add(channels[layoutPos++]);
                }

                root.add(grouping.build());
                continue;
            }
            Widget next = channels[layoutPos++];
            if (next.isActive()) {
                root.add(next);
            }
        }

        root.add(new ScaleControl(context, 0.0F));
        root.build();
        return root;
    }

    /**
     * A column with a title label above the channel content, which is overlaid with a spacer
     * switch.
     */
    public static final class LabeledChannels extends Container {
        private final Label label;
        private final Switch spacer = new Switch(context);
        final Widget content;

        public LabeledChannels(Context context, ChannelGroup session, int startChannel,
                               int channelCount, MeterArray channelType) {
            super(context);
            content = channelType;

            String labelText = session.name;
            // Example: group "Drums" with startChannel 2 and channelCount 3 gives "Drums 3-5".
            if (channelCount > 1) {
                labelText += " " + (startChannel + 1) + "-" + (startChannel + channelCount);
            }
            label = new Label(context, labelText, 0, 0);
            label.setBoundsX(Dimens.text * 0.3F);
            addChild(spacer);
            addChild(label);
            addChild(channelType);
        }

        @Override
        public final InputHandler buildLayout() {
            LayoutBuilder root = new ColumnLayout(0, Dimens.medium);
            root.alignment = 1;
            root.add(label);
            Overlay row = new Overlay(new TabContent(content).build(), spacer);
            root.add(row.build());
            root.build();
            return root;
        }
    }

    /**
     * Uses PeakMeters, binding the primary slot to the left level and the secondary slot to the
     * right level.
     */
    public static final class MeterArray extends ChannelArray {
        public MeterArray(Context context, ChannelGroup session, int startChannel,
                          int channelCount, AppContext timeline) {
            super(context, session, startChannel, channelCount, timeline);
        }

        public final ScaleLabels createScaleLabels(Context context) {
            // The scale labels are built against the first meter.
            return new ScaleLabels(context, ((PeakMeter[]) channels)[0]);
        }

        private PeakMeter newMeter(AppContext<?> timeline) {
            return new PeakMeter(context, timeline);
        }

        @Override
        protected final Class<PeakMeter> channelType() {
            return PeakMeter.class;
        }

        private static void bindLeft(PeakMeter channel, Channel source) {
            channel.setSource(source.leftLevel());
        }

        private static void bindRight(PeakMeter channel, Channel source) {
            channel.setSource(source.rightLevel());
        }

        @Override
        protected final void bindSecondary(Widget channel, Channel source) {
            bindRight((PeakMeter) channel, source);
        }

        @Override
        protected final void bindPrimary(Widget channel, Channel source) {
            bindLeft((PeakMeter) channel, source);
        }

        @Override
        protected final PeakMeter createChannel(AppContext timeline) {
            return newMeter(timeline);
        }
    }
}
