/*
 * Checks a theme's directory asynchronously and polls the check on a timer, handing the theme to
 * the provider once the check is done. Internal themes skip this. Progress callbacks are ignored.
 */
package blob.theme;

import blob.files.FileCheck;
import blob.files.FileUtil;
import blob.progress.ProgressListener;
import blob.screens.ThemeItemProvider;
import blob.themefiles.ThemeInfo;
import blob.timing.Outbox;

import java.io.File;

public final class ThemeLoader implements Job, ProgressListener {
	/**
	 * Active item.
	 */
	final ThemeInfo source;
	/**
	 * Receives the theme once its files are ready.
	 */
	final ThemeItemProvider listener;

	/* Polls the file check. */
	final Outbox updater = new Outbox(500, 500);

	public ThemeLoader(final ThemeInfo source, final ThemeItemProvider listener) {
		this.source = source;
		this.listener = listener;
	}

	@Override
	public void start() {
		final File themeDir = source.dir;
		if (source.isInternal()) {
			// Internal themes need no file check, so no polling starts and the provider is not
			// called here.
			return;
		}

		final FileCheck fileResult = FileUtil.checkAsync(
				themeDir
		);
		// Set before start so that every tick runs it; any tick that finds the check done applies
		// the theme.
		updater.listener = () -> {
			final boolean isReady = fileResult.isDone();
			if (isReady) {
				listener.applyThemeTo(source, this);
			}
		};
		updater.start();
	}

	@Override
	public void cancel() {
		updater.stop();
	}

	@Override
	public boolean isReady() {
		// Reports the timer's done flag, not the file check result.
		return updater.done;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onProgress(int length) {

	}

	@Override
	public void onMessage(String f) {

	}

	@Override
	public void onMessage(String f, String pattern) {

	}

}
