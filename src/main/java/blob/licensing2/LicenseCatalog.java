package blob.licensing2;

import blob.features.Feature;
import blob.features.IdFeature;
import blob.features.NamedFeature;
import blob.features.PackFeature;
import blob.strings.StringTable;
import blob.annotations.Keep;
import blob.mixers.Component;
import blob.mixers.Group;
import blob.mixers.Mixer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Keep
public final class LicenseCatalog {
	public static List<Component> filterMixers(Feature feature) {
		final List<Component> results = new ArrayList<Component>();
		if (feature == null) return results;
		Group[] groups;
		int length;
		int i = 0;

		for (length = (groups = Mixer.getRegistry().groups).length; i < length; ++i) {
			final Mixer[] components;
			int length1;
			int j = 0;

			for (length1 = (components = groups[i].components).length; j < length1; ++j) {
				final Mixer component = components[j];
				if (feature.supportsChannel(component.getChannel())) results.add(component);
			}
		}

		return results;
	}

	public static List<Feature> byChannel(int channel) {
		final List<Feature> results = new ArrayList<Feature>();
		final Iterator<Feature> iterator = buildFeatures().iterator();

		while (iterator.hasNext()) {
			final Feature f;
			if ((f = iterator.next()).supportsChannel(channel)) {
				results.add(f);
			}
		}

		return results;
	}

	public static Feature findFirst(String id) {
		final Iterator<Feature> iterator = buildFeatures().iterator();

		while (iterator.hasNext()) {
			final Feature f;
			if ((f = iterator.next()).matchesId(id)) {
				return f;
			}
		}

		return null;
	}

	public static List<Feature> findAll(String id) {
		final List<Feature> results = new ArrayList<Feature>();
		final Iterator<Feature> iterator = buildFeatures().iterator();

		while (iterator.hasNext()) {
			final Feature f;
			if ((f = iterator.next()).matchesName(id)) {
				results.add(f);
			}
		}

		return results;
	}

	private static List<Feature> buildBundles() {
		final List<Feature> features;
		(features = new ArrayList<Feature>())
		        .add(new PackFeature("Everything Pack",
		                StringTable.lookup("zbihss", -7),
		                StringTable.lookup("fl.lnutee", -19) +
		                StringTable.lookup(".0r", -19),
		                "All mixers"));
		features.add(new PackFeature("Everything Pack",
		        StringTable.lookup("zbihss", -7),
		        StringTable.lookup("fl.lnutee", -19) +
		        StringTable.lookup(".9j", -23),
		        "All mixers"));
		features
		        .add(new PackFeature("Everything Pack",
		                StringTable.lookup("zbihss", -7),
		                StringTable.lookup("fl.lnutee", -19) +
		                StringTable.lookup(".3g", -20),
		                "All mixers"));
		features.add(new PackFeature("Everything Pack",
		        StringTable.lookup("zbihss", -7),
		        StringTable.lookup("fl.lnutee", -19) +
		        StringTable.lookup(".3y", -12),
		        "All mixers"));
		return features;
	}

	private static List<Feature> buildFeatures() {
		final List<Feature> features;
		(features = new ArrayList<Feature>())
		        .add(new IdFeature(StringTable.lookup("pe10", -18), 0));
		features
		        .add(new IdFeature(StringTable.lookup("zckt", -2), 2));
		features
		        .add(new IdFeature(StringTable.lookup("vas", -15), 4));
		features
		        .add(new IdFeature(StringTable.lookup("rv", -1), 1));
		features.add(new IdFeature(StringTable.lookup("lsbf6", -11), 24));
		features
		        .add(new IdFeature(StringTable.lookup("xv", -5), 5));
		features
		        .add(new IdFeature(StringTable.lookup("aq", -8), 3));
		features
		        .add(new IdFeature(StringTable.lookup("xk", -2), 8));
		features
		        .add(new IdFeature(StringTable.lookup("tdwj", -1), 8));
		features
		        .add(new IdFeature(StringTable.lookup("scui", 0), 12));
		features
		        .add(new IdFeature(StringTable.lookup("htyr", -11), 6));
		features
		        .add(new IdFeature(StringTable.lookup("vmu", -9), 9));
		features
		        .add(new IdFeature(StringTable.lookup("zhera", -22), 11));
		features.add(new IdFeature(StringTable.lookup("idivbqa", -8), 10));
		features.add(new IdFeature(StringTable.lookup("wsnkcrn", -10), 13));
		features.add(new IdFeature(StringTable.lookup("dfrir8", -5), 14));
		features.add(new IdFeature(StringTable.lookup("zbnen8", -1), 20));
		features.add(new IdFeature(StringTable.lookup("hjvco", -9), 15));
		features.add(new IdFeature(StringTable.lookup("moaqz", -14), 25));
		features.add(new IdFeature(StringTable.lookup("npbfa", -15), 26));
		features
		        .add(new IdFeature(StringTable.lookup("cjes", -2), 16));
		features.add(new IdFeature(StringTable.lookup("ovwzwjs", -14), 17));
		features
		        .add(new IdFeature(StringTable.lookup("lnaoh", -22), 18));
		features
		        .add(new IdFeature(StringTable.lookup("moypi", -22), 19));
		features
		        .add(new IdFeature(StringTable.lookup("mrbm", -9), 21));
		features
		        .add(new IdFeature(StringTable.lookup("cufz", -8), 22));
		features
		        .add(new IdFeature(StringTable.lookup("raqt", -24), 23));
		features.add(new NamedFeature(StringTable.lookup("ma", -21), "RF Integration"));
		features.addAll(buildBundles());
		return features;
	}
}
