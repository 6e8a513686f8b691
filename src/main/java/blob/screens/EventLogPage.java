/*
 * Shows the session's event log as a list of rows, newest first, each prefixed with its time of
 * day.
 */
package blob.screens;

import blob.buttons.Button;
import blob.context.Context;
import blob.events.EventLog;
import blob.lists.ListView;
import blob.page.Page;
import blob.aag.Session;
import blob.metrics.Dimens;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Displays events from an {@link EventLog}.
 */
public final class EventLogPage extends Page {

    private final ListView<String, Button> entries = new ListView<>(context);

    public EventLogPage(Context context) {
        super(context);
        setTitle("Event Log");

        // 24-hour time with a fixed locale, so the stamp has the same form whatever the device's
        // locale.
        final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
        final LinkedList<EventLog.Entry> log = new Session(context).core.events.entries;
        // Walks the log from its last entry back, so the newest event is at the top.
        for (int i = log.size() - 1; i >= 0; i--) {
            final EventLog.Entry entry = log.get(i);
            final String time = formatter.format(Long.valueOf(entry.time));
            final String text = time + ' ' + entry.message;

            final Button button = new Button(context, "");
            button.label.setAlignment(1);
            button.label.wrapMode = 2;
            button.setText(text);
            entries.addView(button);
        }
        addChild(entries);
    }

    @Override
    public final float computeHeight(float maxWidth) {
        // Fixed size of seven rows high and 450 column units wide (computeWidth), whatever space
        // is offered.
        return Dimens.rowHeight * 7.f;
    }

    @Override
    public final float computeWidth(float minWidth, float maxWidth) {
        return Dimens.columnWidth * 450.f;
    }

    @Override
    public final void layout(float borderX, float borderY, float width, float height) {
        entries.setBounds(borderX, borderY, width, height);
    }
}
