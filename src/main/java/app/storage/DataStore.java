/*
 * Contract for saving campaigns, reading and deleting pending events, and checking keys and
 * database state. Most calls report their outcome as a boolean; deleteEvents returns an int, and
 * getPendingEvents takes a limit and returns a raw List.
 */
package app.storage;

public interface DataStore {
    public boolean insertCampaign(@org.jetbrains.annotations.NotNull entity.CampaignInfo info);

    public boolean updateCampaign(@org.jetbrains.annotations.NotNull entity.CampaignPayload payload);

    @org.jetbrains.annotations.NotNull
    public java.util.List getPendingEvents(int limit);

    public boolean deleteEvent(long eventId);

    public int deleteEvents(@org.jetbrains.annotations.NotNull java.util.List<java.lang.Long> events);

    public boolean hasPendingData();

    public boolean isKeyPresent(@org.jetbrains.annotations.NotNull java.lang.String key);

    public boolean isDatabaseOpen();

    public boolean deleteKey(@org.jetbrains.annotations.NotNull java.lang.String key);
}
