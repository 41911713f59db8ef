/*
 * Captures the local date and time once at construction and can later pin that reading to a time
 * zone.
 */
package app.util;

import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.TimeZone;

public class CreationTime {
    @org.jetbrains.annotations.NotNull
    private final LocalDateTime createdAt;

    public CreationTime() {
        super();
        LocalDateTime localDateTime = LocalDateTime.now();

        this.createdAt = localDateTime;
    }

    @org.jetbrains.annotations.NotNull
    public LocalDateTime getCreatedAt() {
        return this.createdAt;
    }

    @org.jetbrains.annotations.NotNull
    public ZonedDateTime toZonedDateTime(@org.jetbrains.annotations.NotNull TimeZone timeZone) {
        // atZone attaches the zone without shifting the clock reading, so 10:00 becomes 10:00 in
        // whichever zone is passed, a different instant for each zone.
        return getCreatedAt().atZone(timeZone.toZoneId());
    }
}
