package app.stats;

import java.util.UUID;

/**
 * The statistics session of this app run: one id, made when it is first asked for, that the
 * requests carry so the server can group them.
 */
public final class StatsSession {

    private static final StatsSession INSTANCE = new StatsSession();

    private final String sessionId = UUID.randomUUID().toString();

    private StatsSession() {
    }

    public static StatsSession getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
