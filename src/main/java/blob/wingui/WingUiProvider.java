package blob.wingui;

import blob.ui.UiProvider;

/** The Wing's UI parts. */
public final class WingUiProvider implements UiProvider {
}
