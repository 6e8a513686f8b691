package blob.prefs;

import blob.options.Option;
import blob.options.OptionGroup;

import java.util.List;

/** Offers settings to a settings page, in groups. */
public interface OptionProvider {
    List<OptionGroup<Option<?>>> getOptionGroups();
}
