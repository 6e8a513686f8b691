package blob.skin;

import blob.context.Context;
import blob.css.CssDocument.StyleRule;
import blob.ui.Widget;
import blob.util.Functions;

public final class SkinEntry {
	public final String name;
	public String text;
	public final String style;

	/* Widget factory; null until a registered pattern matches. */
	protected Functions.Func2<Widget, Context, StyleRule> handler;

	public SkinEntry(String name, String text, String style) {
		this.name = name;
		this.text = text;
		this.style = style;
	}

	public Widget resolve(Context context, StyleRule item) {
		if (handler == null)
			return null;
		return handler.get(context, item);
	}

	/** A sample widget of the entry in the rule's style, or null. */
	public Widget createPreview(Context context, StyleRule rule) {
		return resolve(context, rule);
	}
}
