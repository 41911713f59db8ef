/*
 * Hands a profile event to the stats executor for recording and then calls schedule on the
 * BaseElementLayout instance. When no app context exists or analytics is disabled, it drops the
 * event with a verbose log instead.
 */
package app.stats;

import analytics.AnalyticsTracker;
import app.profile.ProfileRecord;

public abstract class StatsDispatcher {
    public static void send(final ProfileRecord event) {
        if (AppInfo.getContext() == null || AnalyticsTracker.getInstance().isDisabled()) {
            StatLogger.logVerboseWithTag("LER", "mistats is not initialized properly.");
            return;
        }

        StatsExecutor.getInstance().post(new SendTask(event));

        BaseElementLayout.getInstance().schedule();

    }
    private static class SendTask implements StatsExecutor.Task {
        private ProfileRecord event;

        SendTask(ProfileRecord event) {
            this.event = event;
        }

        @Override
        public void execute() {
            // Any exception from recording is caught and printed here, so it does not escape this
            // task.
            try {
                EventRecorder eventRecorder = new EventRecorder();

                eventRecorder.record(event);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
