package blob.skin;

import blob.context.Context;
import blob.css.CssDocument;
import blob.css.CssDocument.StyleRule;
import blob.css.CssParser;
import blob.data.FormatException;
import blob.theme2.ThemeRepository;
import blob.themefiles.ThemeInfo;
import blob.ui.Widget;
import blob.util.DateFormats;
import blob.util.Functions;
import blob.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Lists skin entries from the default theme and the widget factories for them.
 */
public final class SkinRegistry {
	private static final CharSequence PASS_COMMENT =
			"pass-comment";

	/* Entries read from the theme. */
	public final List<SkinEntry> entries = new ArrayList<>();

	/**
	 * Set the widget factory of every entry whose name matches and that has none yet.
	 */
	public void registerPattern(String re, Functions.Func2<Widget, Context, StyleRule> handler) {
		final Pattern pat = Pattern.compile(re);
		for (SkinEntry i : entries) {
			// matches() requires the whole name to fit the pattern.
			if (!pat.matcher(i.name).matches())
				continue;
			// An entry's first handler is kept; later matching patterns do not replace it.
			if (i.handler == null)
				i.handler = handler;
		}
	}

	/**
	 * Load from default project.
	 */
	public void load() throws FormatException, IOException {
		new ThemeRepository();
		final List<?> themes = ThemeRepository.getDefaultThemes();
		// Only the first default theme is read, and an empty list throws here.
		final ThemeInfo screen = (ThemeInfo) themes.get(0);
		final InputStream res = ThemeRepository.openThemeStream(
				screen);

		final CssParser cp = new CssParser();
		// Comments must be kept, since they supply the entries' labels and texts.
		cp.keepComments = true;

		final CssDocument src = cp.parse(res);
		/* Comment carried over to the following rules that have none. */
		String passed = null;
		for (int n = 0; n < src.rules.size(); n++) {
			final StyleRule rule = src.rules.get(n);
			final String name = rule.getSelector();
			String text = "";
			if (rule.comment != null) {
				text = rule.comment;
				// Any comment of a rule's own ends the carry-over, unless it carries the marker
				// again.
				passed = null;
				if (text.contains(PASS_COMMENT)) {
					passed = text = text.replace(PASS_COMMENT, "").trim();
				}
			} else if (passed != null) {
				text = passed;
			}
			final Pair<String, String> parsed = parseEntry(text, name);
			entries.add(new SkinEntry(name, parsed.first, parsed.second));
		}
	}

	/**
	 * Add an entry for each rule that matches the keyword.
	 */
	public void addMatching(List<StyleRule> items, String lastParent) {
		for (StyleRule i : items) {
			if (!i.hasClass(lastParent))
				continue;
			String k = i.getSelector();
			// These entries use the selector as both name and label, with empty text.
			entries.add(new SkinEntry(k, k, ""));
		}
	}

	private static Pair<String, String>
	parseEntry(String v, String pat) {
		String label;
		// "t=Title\nbody" gives the label "Title" and the text "body". "t=Title" alone gives
		// "Title" for both.
		if (v.startsWith("t=")) {
			final String[] lines = v.split("\n");
			label = lines[0].substring(2);
			v = lines.length > 1 ? v.substring(lines[0].length() + 1) : label;
		} else {
			// Without "t=", the label comes from the selector with dashes turned into spaces.
			label = DateFormats.toTitle(
					pat.replace('-', ' '));
		}
		return new Pair<>(label, v);
	}
}
