package com.xiaomi.onetrack.dispatch;

import com.xiaomi.onetrack.dispatch.batch.BatchEntry;
import com.xiaomi.onetrack.dispatch.batch.BatchEvent;
import com.xiaomi.onetrack.dispatch.queue.EventQueue;
import com.xiaomi.onetrack.event.Event;

import java.util.List;

/**
 * For a BatchEvent with a non-empty entry list, passes each entry in order to the dispatcher
 * through EventDispatcher.access$3500. Any other event, or an empty batch, skips that step. Every
 * run then flushes the shared EventQueue singleton.
 */
class EventFlushTask implements Runnable {
    final EventDispatcher tracker;

    final Event event;

    EventFlushTask(final EventDispatcher tracker, Event event) {
        this.tracker = tracker;
        this.event = event;
    }

    @Override
    public void run() {
        if (event instanceof BatchEvent) {
            List<BatchEntry> eventAbles = ((BatchEvent) event).getEntries();
            if (eventAbles != null && eventAbles.size() > 0) {
                for (BatchEntry entry : eventAbles) {
                    EventDispatcher.access$3500(tracker, entry);
                }
            }
        }
        EventQueue.getInstance().flush();
    }
}
