/*
 * Shows a column of an "RTA" title, a channel chooser built from the analyzer's channel names, and
 * a gear "Settings" panel. setSource records the current source, selects its channel, and
 * collapses the view when the source has no rtaSettings. Clicking the gear opens a new
 * RtaSettingsDialog. The dialog wraps RtaSettingsPanel, a form page whose items are bound either
 * to the source's RtaSettings or to keys in the loaded preference data. onClick reads
 * currentSource.rtaSettings, so setSource must have been given a source with settings before the
 * gear is clicked.
 */
package blob.rta;

import blob.analyzer.RtaSettings;
import blob.app.AppContext;
import blob.form.ChoiceButton;
import blob.ui.ClickListener;
import blob.metrics.Dimens;
import blob.container.Container;
import blob.container.Services;
import blob.context.Context;
import blob.data.DataContainer;
import blob.dialog.Dialog;
import blob.errors.StorageException;
import blob.form.FormItem;
import blob.form.FormPage;
import blob.form.FormSection;
import blob.icon.LabelPanel;
import blob.input.InputHandler;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.options.Choice;
import blob.pages.PageView;
import blob.prefs.PreferenceStore;
import blob.selector.SourceSelector;
import blob.label.Label;
import blob.ui.Widget;

public final class RtaView extends Container implements ClickListener {
	private final Label titleLabel = new Label(context, "RTA");
	private final ChoiceButton spectrum;
	private final LabelPanel gearSettings = new LabelPanel(context, "gear", "Settings");
	private AppContext<?> currentSource;
	/**
	 * True only while the current source has rtaSettings. setExpanded uses it to refuse expansion.
	 */
	private boolean hasSource;
	
	public static final class RtaSettingsPanel extends Container {
		private final PageView rtaGraph;
		
		public RtaSettingsPanel (final Context context, final RtaSettings settings, final PreferenceStore prefs) {
			super(context);
			final Services services = new Services(context);
			// The preference data is loaded once, when the panel is built. The averaging and style
			// items, and the reset action, all share this one object.
			final DataContainer data = prefs.load();
			final FormPage page = new FormPage();
			// Reset drops the "rtaO" entry, saves without the second flag, then shows screen 7
			// with this panel passed along.
			page.onReset = () -> {
				data.values.remove("rtaO");
				try {
					prefs.save(data, false);
				} catch (StorageException ignored) { }
				services.app.screens.show(7, null, this);
			};
			final AppContext appContext = services.app.appContext;
			// An anonymous select item that supplies a SourceSelector in place of the default
			// widget. createWidget reads label and property when it runs, and they are assigned
			// just below.
			final FormItem sourceItem = new FormItem.Select() {
				@Override
				public final Widget createWidget (final Context context) {
					final SourceSelector rtaSourceCheckBox = new SourceSelector(context);
					rtaSourceCheckBox.setLabel(label);
					rtaSourceCheckBox.bind(property, appContext);
					return rtaSourceCheckBox;
				}
			};
			sourceItem.property = settings.source;
			sourceItem.label = "Source";
			final FormSection section = new FormSection("RTA")
				.add(sourceItem)
				.add(FormItem.of(services.engine.analyzer.channels.names(), settings.channel))
				.add(FormItem.of("Pre/Post", settings.prePost))
				.add(FormItem.of(prefs.rtaOptions));
			final FormItem.Select averagingItem = FormItem.select("Averaging");
			averagingItem.choices = RtaSettings.averagingOptions();
			// section.add returns a FormSection, and the result is kept so the style item can be
			// appended to the same section before the page is built.
			final FormSection withAveraging = section.add(averagingItem
					.bind("rtaAveraging", data).help("rtaAvg.help").build());
			final FormItem.Select styleItem = FormItem.select("Style");
			// Stored values differ from display order: Bar stores 2 and Line stores 1, so the list
			// shows Area, Bar, Line, Spectrograph while saving 0, 2, 1, 3.
			styleItem.choices = new Choice[] {Choice.of("Area", 0), Choice.of("Bar", 2),
					Choice.of("Line", 1), Choice.of("Spectrograph", 3)};
			page.add(withAveraging.add(styleItem
					.bind("style", data).help("rtaStyle.help").build()));
			rtaGraph = new PageView(context, page);
			addActor(rtaGraph);
		}

		@Override
		public final InputHandler buildLayout () {
			// The page view alone serves as this panel's layout.
			return rtaGraph;
		}
		
		@Override
		public final void setBounds(float x, float y, float width, float height) {
			// Bounds go straight to the page view. super.setBounds is not called, so the panel's
			// own recorded bounds are left unchanged.
			rtaGraph.setBounds(x, y, width, height);
		}
	}
	
	public RtaView(Context context) {
		super(context);
		final Services services = new Services(context);
		// Assigns the final prefs field declared further down. The settings dialog needs it.
		prefs = services.app.settings.storage.rtaPreferences;
		spectrum = new ChoiceButton(context, services.engine.analyzer.channels.names());
		addActor(titleLabel);
		addActor(spectrum);
		addActor(gearSettings);
		// Routes clicks on the gear panel to onClick below.
		gearSettings.clickListener = this;
	}

	public final void setSource(AppContext<?> source) {
		currentSource = source;
		hasSource = currentSource.rtaSettings != null;
		if (!hasSource) {
			// Without RTA settings the view collapses, and because hasSource is now false, later
			// expand requests are ignored.
			setExpanded(false);
			return;
		} else {
			spectrum.select(currentSource.rtaSettings.channel);
		}
	}
	
	@Override
	public final void setExpanded(boolean expanded) {
		// Collapsing is always passed on; expanding only happens while a source with settings is
		// set.
		if (expanded && !hasSource) return;
		super.setExpanded(expanded);
	}
	
	@Override
	public final InputHandler buildLayout() {
		final LayoutBuilder lb = new ColumnLayout(0, Dimens.spacing);
		lb.add(titleLabel); lb.add(spectrum); lb.add(gearSettings);
		return lb.build();
	}

	private final PreferenceStore prefs;
	@Override
	public final void onClick(int button) {
		// Builds a fresh dialog on every click, so the form reflects the current source's settings
		// and freshly loaded preferences.
		new RtaSettingsDialog(context, currentSource.rtaSettings, prefs).show();
	}
	
	public static final class RtaSettingsDialog extends Dialog {
		private final RtaSettingsPanel panel;
		public RtaSettingsDialog(Context context, RtaSettings settings, PreferenceStore prefs) {
			super(context);
			setTitle("RTA Settings");
			panel = new RtaSettingsPanel(context, settings, prefs);
			addActor(panel);
		}

		@Override
		public final void layoutContent(float x, float y, float width, float height) {
			// The panel fills the dialog's whole content area.
			panel.setBounds(x, y, width, height);
		}
	}
}
