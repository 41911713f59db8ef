/*
 * Declares open and close callbacks, each of which receives a SessionStat.
 */
package app.lifecycle2;

import session.SessionStat;

public interface SessionListener {
    void onOpened(SessionStat sessionStat);

    void onClosed(SessionStat sessionStat);
}
