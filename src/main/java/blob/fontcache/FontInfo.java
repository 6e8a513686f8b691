/*
 * Immutable font record; toString shows label and languages, e.g. "Sans (lang: en)".
 */
package blob.fontcache;

public final class FontInfo {
	public final String id;
	public final String label;
	public final String languages;
	public final String file;

	public FontInfo(String id, String label, String languages, String file) {
		this.id = id;
		this.label = label;
		this.languages = languages;
		this.file = file;
	}

	public String toString() {
		return label + " (lang: " + languages + ")";
	}
}
