package blob.core;

import blob.param.OptionParam;

/** What a value is shown with: its format, under its label. */
public interface Descriptor {
    OptionParam label();
}
