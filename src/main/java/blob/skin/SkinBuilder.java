/*
 * Builds the default skin registry: it reads skin entries from the theme, then attaches a
 * sample-widget factory to each entry by full regex match on its name. registerPattern only fills
 * entries that have no factory yet, so an earlier registration wins over a later one that also
 * matches. Factories pass the selector's trailing parts to the widget as its style through
 * applyRuleArgs.
 */
package blob.skin;

import blob.buttons.Button;
import blob.buttons.ColorBarButton;
import blob.container.Container;
import blob.context.Context;
import blob.css.CssDocument.StyleRule;
import blob.fader.FaderWidget;
import blob.indicator.Indicator;
import blob.knob.ArcKnob;
import blob.knob.BaseKnob;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.menu.MenuEntry;
import blob.menu.MenuItem;
import blob.acn.Switch;
import blob.data.FormatException;
import blob.factory.PropertyFactory;
import blob.range.ValueRange;
import blob.scroll.VerticalScrollPane;
import blob.levelmeter.StaticSlider;
import blob.style.Styleable;
import blob.ui.Widget;
import blob.util.Callbacks;
import blob.util.DateFormats;

import java.io.IOException;
import java.util.Arrays;

/**
 * Create app default skin.
 */
public final class SkinBuilder {
	/**
	 * Obtain registry.
	 */
	public static SkinRegistry create() throws FormatException, IOException {
		SkinRegistry skin = new SkinRegistry();
		// Must run before registerAll, because registerPattern only touches entries that already
		// exist.
		skin.load();
		registerAll(skin);
		return skin;
	}

	private static void registerAll(final SkinRegistry skin) {
		// One range is shared by faders, sliders and knobs: 0 to 1 in steps of 0.1, labelled
		// "Value".
		final ValueRange valueRange = new ValueRange(0.f, 1.f, 0.1f, "Value");

		skin.registerPattern("area( .+)?", (context, src) -> {
			final Switch v = new Switch(context);
			// For an entry "area red", the parts from index 1 give the style "red"; plain "area"
			// keeps its style unchanged.
			applyRuleArgs(v, src, 1);
			return v;
		});
		skin.registerPattern("popup", (context, src) -> {
			final Switch v = new Switch(context);
			return v;
		});

		skin.registerPattern("scrollbar", (context, src) -> {
			final VerticalScrollPane scroll = new VerticalScrollPane(context);
			String sample = "Scroll me";
			scroll.addActor(
					new Label(context, sample));
			scroll.addActor(
					new Label(context, sample));
			scroll.addActor(
					new Label(context, sample));
			scroll.addActor(
					new Label(context, sample));
			scroll.addActor(
					new Label(context, sample));
			scroll.updateLayout();
			// Layout is deferred to this callback. The five labels are stacked in a column bounded
			// by the wrapper's x, y and width, with unlimited height. The scroll pane is then
			// fitted to the wrapper's full box.
			final ScrollWrapper v = new ScrollWrapper(context, app -> {
				final LayoutBuilder layout = new ColumnLayout(0, 10);
				for (Widget child : scroll.children)
					layout.add(child);
				layout.build().setBounds(
						app.posX, app.posY,
						app.width, Integer.MAX_VALUE);
				scroll.setBounds(app.posX, app.posY,
						app.width, app.height);
			});
			v.addActor(scroll);
			return v;
		});

		skin.registerPattern("popup overlay", (context, src) -> {
			final Switch v = new Switch(context);
			v.setStyle(src);
			return v;
		});

		skin.registerPattern("popup menu-item", (context, src) ->
				new MenuEntry(context, new MenuItem("Item"),
						"popup menu-item"));
		skin.registerPattern("popup menu-item enabled", (context, src) -> {
			final MenuEntry v = new MenuEntry(context, new MenuItem("Item"),
					"popup menu-item");
			v.setOn(true);
			return v;
		});

		skin.registerPattern("indicator", (context, src) -> {
			final Indicator v = new Indicator(context, "I");
			v.setOn(false);
			return v;
		});
		skin.registerPattern("indicator enabled", (context, src) -> {
			final Indicator v = new Indicator(context, "I");
			v.setOn(true);
			return v;
		});

		skin.registerPattern("fader( red)?", (context, src) -> {
			final FaderWidget v = new FaderWidget(context);
			applyRuleArgs(v, src, 1);
			v.setValueSource(PropertyFactory.ranged(0, valueRange));
			return v;
		});

		skin.registerPattern("slider", (context, src) -> {
			final StaticSlider slider = new StaticSlider(context);
			final BaseKnob v = slider;
			// The only difference from "slider enabled" is that this one is inactive.
			slider.setActive(false);
			v.bindValue(PropertyFactory.ranged(0.5f, valueRange));
			return v;
		});
		skin.registerPattern("slider enabled", (context, src) -> {
			final StaticSlider slider = new StaticSlider(context);
			final BaseKnob v = slider;
			slider.setActive(true);
			v.bindValue(PropertyFactory.ranged(0.5f, valueRange));
			return v;
		});

		skin.registerPattern("button color-bar", (context, src) ->
				new ColorBarButton(context, "Side color"));

		// Registered after "button color-bar", so that entry keeps its ColorBarButton. Argument
		// start 1 drops the leading "button".
		skin.registerPattern("button( .+)?( enabled)?", (context, src) ->
				createButton(context, src, 1));

		// These names act as both selector and style, so argument start 0 keeps every part; "red
		// enabled" becomes the style "red enabled".
		skin.registerPattern("(red|green|blue|magenta|cyan|white|yellow|(mixer-.+))( enabled)?", (context, src) ->
				createButton(context, src, 0));

		skin.registerPattern("label (error)?", (context, src) -> {
			final Label l = new Label(context, "Label text");
			// For "label error", the style becomes "error".
			applyRuleArgs(l, src, 1);
			return l;
		});

		skin.registerPattern("knob", (context, src) -> {
			final ArcKnob v = new ArcKnob(context);
			v.bindValue(PropertyFactory.ranged(0.5f, valueRange));
			return v;
		});
	}

	/**
	 * The click handler does nothing, and selection is bound to a property that starts false.
	 */
	public static Button createButton(Context context, StyleRule src, int argStart) {
		final Button v = new Button(context, "Button");
		applyRuleArgs(v, src, argStart);
		v.setOnClick(value -> {
		});
		v.bindSelected(PropertyFactory.of(false));
		return v;
	}

	private static void applyRuleArgs(Widget v, StyleRule src, int argStart) {
		if (!(v instanceof Styleable)) {
			/* Not applicable. */
			return;
		}
		// A selector with no parts past argStart leaves the widget's style untouched.
		if (src.parts.length <= argStart) {
			/* No args. */
			return;
		}
		// The remaining parts are copied out and joined with single spaces into one style string.
		final String[] args = Arrays.copyOfRange(src.parts, argStart, src.parts.length);
		((Styleable) v).setStyle(
				DateFormats.join(" ", Arrays.asList(args)));
	}

	/** Intercept layout callback. */
	static final class ScrollWrapper extends Container {
		private final Callbacks.Callback<ScrollWrapper> callback;

		public ScrollWrapper(Context context, Callbacks.Callback<ScrollWrapper> callback) {
			super(context);
			this.callback = callback;
		}

		/**
		 * Replaces the container's own layout with the callback, which receives this wrapper.
		 */
		@Override
		public void layout() {
			callback.exec(this);
		}
	}
}
