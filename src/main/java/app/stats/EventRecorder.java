/*
 * Stamps a profile event with the current session id and the shared clock's timestamp, and resets
 * the session tracker when the event ends a session. It then packs category, data and timestamp
 * into ContentValues.
 */
package app.stats;

import android.content.ContentValues;

import app.profile.ProfileRecord;

import java.util.ArrayList;

public class EventRecorder {

    public static void record(ProfileRecord event) {
        final long now = StringRes.getInstance().getTimestamp();
        // Read before any reset, so a session-ending event keeps the id of the session it closes.
        long seq = SessionTracker.getInstance().getSessionId();
        event.setSessionId(seq);
        event.setTimestamp(now);
        if (event.endsSession()) {
            SessionTracker.getInstance().reset();
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("category", event.getCategory());
        contentValues.put("data", event.getData());
        contentValues.put("ts", now);

        // always fails with a NullPointerException
        throw null;
    }

    public ArrayList loadRecords() {
        ArrayList records = new ArrayList();
        long now = StringRes.getInstance().getTimestamp();

        throw null;
    }

    public void flush(long time) {
        throw null;
    }

}
