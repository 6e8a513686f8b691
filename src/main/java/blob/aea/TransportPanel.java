/*
 * Builds a media transport view for a MultitrackSource. The constructor creates and adds the
 * children. bind wires each child to one of the source's optional properties and deactivates the
 * parts the source does not supply. layout places only the visible parts, so its result depends on
 * what bind enabled. onSelect and the item-list callbacks use currentSource and sourceName, so
 * bind must run before them.
 */
package blob.aea;

import blob.metrics.Dimens;
import blob.core.SelectListener;
import blob.theme.UiTheme;
import blob.container.Container;
import blob.aag.Session;
import blob.context.Context;
import blob.layout.ColumnLayout;
import blob.layout.Layout;
import blob.layout.FrameLayout;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.layout.StackLayout;
import blob.layout.TabContent;
import blob.layout.WeightedLayout;
import blob.buttons.Button;
import blob.acn.Switch;
import blob.meter.ChannelMeterPanel;
import blob.label.Label;
import blob.adi.ItemList;
import blob.adi.ItemListener;
import blob.adj.ItemView;
import blob.adl.RangeControl;
import blob.property.Property;
import blob.dsp.Sample;
import blob.collection.EntryList;
import blob.dl.Binding;
import blob.dl.FormatString;
import blob.dl.MappedList;
import blob.app.AppContext;
import blob.ui.Widget;
import blob.items.ListItem;
import blob.multitrack.MultitrackSource;
import blob.ui.ActionState;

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
    /**
     * Laid out only when valueLabel is visible, so the prefix never appears without the time text.
     */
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
    /**
     * Lists the source's tracks and follows the selected-track property through a mapping.
     */
    private final ItemList loopToggle     = new ItemList(context);
    private final Switch   inMarker        = new Switch(context);
    private final Switch   outMarker       = new Switch(context);
    /**
     * Its rows are created and filled by this panel through the ItemListener methods.
     */
    private final ItemList<ListItem, ItemView> itemList;

    // ── Range + meters ──
    private final ChannelMeterPanel inRange,outRange;
    private final RangeControl rangeControl;

	private MultitrackSource currentSource;
    private Property<String> sourceName;
    private final AppContext<?> appContext;

    public TransportPanel(Context context)
    {
        super(context);
        // A Session is created here only to reach the application context that the meters and
        // range control need.
        Session host = new Session(context);
        appContext = host.core.appContext;
        UiTheme theme = context.services.theme;

        prevButton.setTint("red");
        inRange     = new ChannelMeterPanel(context, appContext, "In");
        outRange    = new ChannelMeterPanel(context, appContext, "Out");
        rangeControl= new RangeControl (context, appContext, theme);
        itemList    = new ItemList<>(context);
        // Makes the list call createItem and bindItem below for each row.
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
    public final void bind(MultitrackSource source)
    {
        currentSource = source;
        // Both meters start inactive and are turned on only if the source supplies enough samples.
        inRange .setActive(false);
        outRange.setActive(false);

        // Name label
        sourceName = source.getTitle();

        // Status label
        statusLabel.bind(source.getCurrentTrackName());

        // Entry toggle
		EntryList entries;
        if ((entries = source.getTracks()) != null) {
            loopToggle.setEntries(entries);
			// The mapping passes names through unchanged between the selected-track property and
			// the entries.
			MappedList mapped = new MappedList<>(source.getSelectedTrack(), entries, name -> name);
            loopToggle.setMapping(mapped);
        } else {
            // Without tracks, the loop toggle and its marker are hidden.
            inMarker .setActive(false);
            loopToggle   .setActive(false);
        }
        // The slider deactivates itself when either time property is missing.
        sliderPanel.bind(source);

        // Meter samples
        Sample[] samples;
        // Samples 0 and 1 drive the input meter and samples 2 and 3 drive the output meter.
        // Example: 3 samples turn on only the input meter, and 4 turn on both.
        if((samples = source.getSamples()) != null) {
			if(samples.length >= 2) {
				inRange.setActive(true);
				inRange.setChannelLevel(0, samples[0]);
				inRange.setChannelLevel(1, samples[1]);
			}
			if(samples.length >= 4) {
				outRange.setActive(true);
				outRange.setChannelLevel(0, samples[2]);
				outRange.setChannelLevel(1, samples[3]);
			}
        }// end if

        // Transport buttons
        stopButton .setSource(source.getStopAction());
        playButton .setSource(source.getResumeAction());

        Property<ActionState> nextState = source.getNextAction();
		// Falls back to the pause action when there is no next action. Record falls back to idle
		// below in the same way. If both are null, setSource(null) deactivates the button.
		if (nextState == null)
			nextState = source.getPauseAction();

		nextButton.setSource(nextState);
		Property<ActionState> recState = source.getRecordAction();
		if (recState == null)
			recState = source.getIdleAction();

		recordButton.setSource(recState);
		prevButton.setSource(source.getPreviousAction());

        // Item list
        EntryList list;
        if((list = source.getTracks()) != null) {
            itemList.setEntries(list);
        } else itemList.setActive(false);

        // Used raw because the selected track's value type is not fixed here.
        Property listSource = source.getSelectedTrack();
		if(listSource != null)
			itemList.bind(listSource);

		// The source's own view
		rangeControl.setActive(false);
		Widget ds;
		if((ds = source.createWidget(appContext)) != null) {
			rangeControl.bind(ds);
			rangeControl.setActive(true);
		}

        // Labels
        Property time = source.getElapsedTime();
        Property value = source.getTotalTime();
        if (time != null && value != null) 
		{
            // Shows "elapsed / total", for example "0:30 / 2:00" if the properties format that
            // way.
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
        transportColumn.weight = 1;

        // Display row: time | value | status
        StackLayout displayRow = new StackLayout(gap);

        // Each display column has weight 1, so the time and value columns share the width equally.
        LayoutBuilder timeRow = new ColumnLayout(0, gap);
        timeRow.weight = 1;
        // Tests valueLabel and not timeLabel, keeping the prefix and the value together.
        if (valueLabel.isVisible())
            timeRow.add(timeLabel);
        timeRow.build();
        displayRow.addLeft(timeRow);

        LayoutBuilder valueRow = new ColumnLayout(0, gap);
        valueRow.weight = 1;
        if (valueLabel.isVisible())
            valueRow.add(valueLabel);
        valueRow.build();
        displayRow.content = valueRow;

        if (statusLabel.isVisible())
            displayRow.addRight(statusLabel);
        if (sliderPanel.isVisible())
            displayRow.addBottom(sliderPanel);
        displayRow.getPosition();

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

        // The transport bar puts playRow and the button row in a tab frame with no margin and a
        // width of one unit.
        Layout transportBar = new FrameLayout(
            new TabContent(
				new FrameLayout(null, playRow, buttonRow).build()
			).setMargin(0).setWidth(Dimens.unitWidth).build()
        ).build();

        // with neither toggle nor list, the transport bar takes the center
        boolean empty = !loopToggle.isVisible() && !itemList.isVisible();
        // When there is no loop toggle or item list, the bar is not added at the bottom and takes
        // the middle column instead (see below).
        if (!empty)
            transportColumn.addBottom(transportBar);

        // Range row
        if (rangeControl.isVisible()) {
            LayoutBuilder rangeRow = new RowLayout(0, gap);
            rangeRow.weight = 1;
            rangeRow.add(rangeControl);
            rangeRow.build();
            transportColumn.addRight(rangeRow);
        }

        // In/out meters + loop list
        StackLayout inOutColumn = new StackLayout(gap * 2f);
        inOutColumn.addLeft(inRange);

        // Each visible list gets weight 1, so two lists split the column equally.
        WeightedLayout loopColumn = new WeightedLayout(1);
        if (loopToggle.isVisible())
            loopColumn.add(new FrameLayout(
                new TabContent(loopToggle).build(), inMarker).build(), 1f);
        if (itemList.isVisible())
            loopColumn.add(new FrameLayout(
                new TabContent(itemList).build(), outMarker).build(), 1f);

        // The input meter stays on the left and the output meter on the right, whichever content
        // sits between them.
        if(empty) {
        	inOutColumn.content = transportBar;
        } else inOutColumn.content = loopColumn.build();

        inOutColumn.addRight(outRange);
        inOutColumn.build();

        transportColumn.content = inOutColumn;
        transportColumn.build();

        // The whole tree fills the panel's own bounds.
        transportColumn.setBounds(posX, posY, width, height);
    }// end layout

    // ── SelectListener ────────────────────────────────────────
    @Override public final void onSelect(int channel, Object item) {
        // The row channel is used as the track index.
        currentSource.selectTrack(channel);
    }

    // ── ItemListener ──────────────────────────────────────────
    private ItemView createItem(
		Context context, ListItem item
	) {
        ItemView view = new ItemView(
			context, item);
		// Every row is labelled with the same source-title property.
		view.setLabel(sourceName);
		view.owner = this;
		bindItem(view, item);
		return view;
	}

    private static void bindItem(
		ItemView view, ListItem item
	) {
		view.setText(item.getName());
	}

	@Override public final void bindItem(
		Button view, Object item, int channel
	) {
		// Adapter for ItemListener; it casts the generic view and item to the concrete types this
		// list produces.
		bindItem((ItemView) view, (ListItem) item);
	}

	@Override public final Button createItem(
		Context context, Object item, int channel
	) {
		return createItem(context,
		(ListItem)item);
	}
}// end TransportPanel
