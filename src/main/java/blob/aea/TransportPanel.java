package blob.aea;

import blob.aaq.Dimens;
import blob.aaq.SelectListener;
import blob.aag.Theme;
import blob.amz.Container;
import blob.amz.Host;
import blob.anb.Context;
import blob.aau.ColumnLayout;
import blob.aau.Element;
import blob.aau.LabeledBox;
import blob.aau.LayoutBuilder;
import blob.aau.RowLayout;
import blob.aau.Section;
import blob.aau.StackLayout;
import blob.aau.TabContent;
import blob.aau.WeightedLayout;
import blob.aau.Wrap;
import blob.aby.Button;
import blob.acn.Switch;
import blob.meter.ChannelMeterPanel;
import blob.adg.Label;
import blob.adi.ItemList;
import blob.adi.ItemListener;
import blob.adi.Toggle;
import blob.adj.ItemView;
import blob.adl.RangeControl;
import blob.be.Property;
import blob.di.Sample;
import blob.dh.EntryList;
import blob.dl.Binding;
import blob.dl.FormatString;
import blob.dl.MappedList;
import blob.dt.AppContext;
import blob.dw.DataSource;
import blob.xi.TransportItem;
import blob.xi.TransportSource;
import blob.xi.TransportState;

/**
 * Media transport panel.
 * Assembles: time labels, position slider, status label,
 * play/stop/record/next/prev buttons, in/out meters,
 * range control, entry toggle and item list.
 */
public final class TransportPanel
extends Container implements SelectListener<Object>, ItemListener
{
    // ── Display ──
    private final Label valueLabel   = new Label(context, ""  , 1, 1);
    private final Label timeLabel    = new Label(context, "Time:", 1, 1);
    private final Label statusLabel  = new Label(context, ""  , 2, 1);
    private final RangeSlider sliderPanel = new RangeSlider(context);

    // ── Transport controls ──
    private final Switch   playRow      = new Switch(context);
    private final TransportButton stopButton        = new TransportButton(context);
    private final TransportButton playButton        = new TransportButton(context);
    private final TransportButton recordButton      = new TransportButton(context);
    private final TransportButton nextButton        = new TransportButton(context);
    private final TransportButton prevButton        = new TransportButton(context);
    private final Toggle loopToggle     = new Toggle(context);
    private final Switch   inMarker        = new Switch(context);
    private final Switch   outMarker       = new Switch(context);
    private final ItemList<TransportItem, ItemView> itemList;

    // ── Range + meters ──
    private final ChannelMeterPanel inRange,outRange;
    private final RangeControl rangeControl;

	private TransportSource currentSource;
    private Property<String> sourceName;
    private final AppContext<?> fieldType;

    public TransportPanel(Context context)
    {
        super(context);
        Host host = new Host(context);
        fieldType = host.env.appContext;
        Theme theme = host.env.style.theme;

        prevButton.setTint("red");
        inRange     = new ChannelMeterPanel(context, fieldType, "In");
        outRange    = new ChannelMeterPanel(context, fieldType, "Out");
        rangeControl= new RangeControl (context, fieldType, theme);
        itemList    = new ItemList<>(context);
        itemList.itemListener = this;

        // add in z-order
        addChild(outMarker);
        addChild(inMarker);
        addChild(playRow);
        addChild(inRange);
        addChild(outRange);
        addChild(itemList);
        addChild(sliderPanel);
        addChild(valueLabel);
        addChild(statusLabel);
        addChild(playButton);
        addChild(stopButton);
        addChild(recordButton);
        addChild(nextButton);
        addChild(prevButton);
        addChild(rangeControl);
        addChild(timeLabel);
        addChild(loopToggle);
    }// end constructor

    // ── Bind a TransportSource ────────────────────────────────
    public final void bind(TransportSource source)
    {
        currentSource = source;
        inRange .setActive(false);
        outRange.setActive(false);

        // Name label
        sourceName = source.getName();

        // Status label
        statusLabel.bind(source.getRange());

        // Entry toggle
		EntryList entries;
        if ((entries = source.getEntries()) != null) {
            loopToggle.setEntries(entries);
			MappedList mapped = new MappedList<>(source.getSelectedEntry(), entries, name -> name);
            loopToggle.setMapping(mapped);
        } else {
            inMarker .setActive(false);
            loopToggle   .setActive(false);
        }
        sliderPanel.bind(source);

        // Meter samples
        Sample[] samples;
        if((samples = source.getSamples()) != null) {
			if(samples.length >= 2) {
				inRange.setActive(true);
				inRange.setSample(0, samples[0]);
				inRange.setSample(1, samples[1]);
			}
			if(samples.length >= 4) {
				outRange.setActive(true);
				outRange.setSample(0, samples[2]);
				outRange.setSample(1, samples[3]);
			}
        }// end if

        // Transport buttons
        stopButton .setSource(source.getStopState());
        playButton .setSource(source.getPlayState());

        Property<TransportState> nextState = source.getNextState();
		if (nextState == null)
			nextState = source.getFallbackNextState();

		nextButton.setSource(nextState);
		Property<TransportState> recState = source.getRecordState();
		if (recState == null)
			recState = source.getFallbackRecordState();

		recordButton.setSource(recState);
		prevButton.setSource(source.getPrevState());

        // Item list
        EntryList list;
        if((list = source.getEntryList()) != null) {
            itemList.setEntries(list);
        } else itemList.setActive(false);

        Property listSource = source.getListSource();
		if(listSource != null)
			itemList.bind(listSource);

		// Field type range
		rangeControl.setActive(false);
		DataSource ds;
		if((ds = source.getDataSource(fieldType)) != null) {
			rangeControl.bind(ds);
			rangeControl.setActive(true);
		}

        // Labels
        Property time = source.getPosition();
        Property value = source.getTotalLength();
        if (time != null && value != null) 
		{
            FormatString s = new FormatString(
                "%s / %s", new Binding(time),
                new Binding(value)
            );
            valueLabel.bind(s);
        } else {
            timeLabel  .setActive(false);
            valueLabel .setActive(false);
        }// end if
    }// end bind

    // ── Layout ────────────────────────────────────────────────
    @Override
    public final void layout()
    {
        float gap = Dimens.unitWidth;
        StackLayout transportColumn = new StackLayout(gap);
        transportColumn.expand = 1;

        // Display row: time | value | status
        StackLayout displayRow = new StackLayout(gap);

        LayoutBuilder timeRow = new ColumnLayout(0, gap);
        timeRow.expand = 1;
        if (valueLabel.isVisible())
            timeRow.add(timeLabel);
        timeRow.build();
        displayRow.addLeft(timeRow);

        LayoutBuilder valueRow = new ColumnLayout(0, gap);
        valueRow.expand = 1;
        if (valueLabel.isVisible())
            valueRow.add(valueLabel);
        valueRow.build();
        displayRow.child = valueRow;

        if (statusLabel.isVisible())
            displayRow.addRight(statusLabel);
        if (sliderPanel.isVisible())
            displayRow.addBottom(sliderPanel);
        displayRow.measure();

        transportColumn.addTop(displayRow);

        // Button row: play | stop | rec | next | prev
        LayoutBuilder buttonRow = new RowLayout(0, gap);
        if (playButton.isVisible())
            buttonRow.add(playButton);
        if (stopButton.isVisible())
            buttonRow.add(stopButton);
        if (recordButton.isVisible())
            buttonRow.add(recordButton);
        if (nextButton.isVisible())
            buttonRow.add(nextButton);
        if (prevButton.isVisible())
            buttonRow.add(prevButton);
        buttonRow.build();

        Element transportBar = new Wrap(
            new TabContent(
				new LabeledBox(null, playRow, buttonRow).build()
			).setMargin(0).setWidth(Dimens.unitWidth).build()
        ).build();

        // with neither toggle nor list, the transport bar takes the center
        boolean empty = !loopToggle.isVisible() && !itemList.isVisible();
        if (!empty)
            transportColumn.addBottom(transportBar);

        // Range row
        if (rangeControl.isVisible()) {
            LayoutBuilder rangeRow = new RowLayout(0, gap);
            rangeRow.expand = 1;
            rangeRow.add(rangeControl);
            rangeRow.build();
            transportColumn.addRight(rangeRow);
        }

        // In/out meters + loop list
        StackLayout inOutColumn = new StackLayout(gap * 2f);
        inOutColumn.addLeft(inRange);

        WeightedLayout loopColumn = new WeightedLayout(1);
        if (loopToggle.isVisible())
            loopColumn.add(new Section(
                new TabContent(loopToggle).build(), inMarker).build(), 1f);
        if (itemList.isVisible())
            loopColumn.add(new Section(
                new TabContent(itemList).build(), outMarker).build(), 1f);

        if(empty) {
        	inOutColumn.child = transportBar;
        } else inOutColumn.child = loopColumn.build();

        inOutColumn.addRight(outRange);
        inOutColumn.build();

        transportColumn.child = inOutColumn;
        transportColumn.build();

        transportColumn.setBounds(posX, posY, width, height);
    }// end layout

    // ── SelectListener ────────────────────────────────────────
    @Override public final void select(int channel, Object item) {
        currentSource.select(channel);
    }

    // ── ItemListener ──────────────────────────────────────────
    private ItemView createItem(
		Context context, TransportItem item
	) {
        ItemView view = new ItemView(
			context, item);
		view.setLabel(sourceName);
		view.owner = this;
		bindItem(view, item);
		return view;
	}

    private static void bindItem(
		ItemView view, TransportItem item
	) {
		view.setText(item.getValue());
	}

	@Override public final void bindItem(
		Button view, Object item, int channel
	) {
		bindItem((ItemView) view, (TransportItem) item);
	}

	@Override public final Button createItem(
		Context context, Object item, int channel
	) {
		return createItem(context,
		(TransportItem)item);
	}
}// end TransportPanel
