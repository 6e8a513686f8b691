package blob.source;

import blob.property.Property;

import java.util.List;

/** Where a layout element's values come from: the console's values it shows and sets together. */
public interface ValueSource {
    List<Property<Float>> getValues();
}
