/*
 * Single storage contract that joins DataStore and ConfigStore with many more operations on
 * events, attributes, campaigns, tokens, sync times and configuration, so any implementation must
 * provide all three interfaces. Many methods pair as setter and getter over one value type, and
 * the nullability annotations split reads that always give a value from those that may give null.
 * Several builders declare JSONException, and createRequest also declares
 * InvalidEncryptionKeyException, so callers must handle checked failures.
 */
package app.storage;

public interface SdkStorage extends DataStore, ConfigStore {
    /**
     * setInstanceState takes the same InstanceState type that getSyncInfo returns, so both work
     * with one kind of state record.
     */
    public void setInstanceState(@org.jetbrains.annotations.NotNull app.model.InstanceState instanceState);

    /**
     * insertEvent returns a long, updateEvent an int, and insertBatchEvents a single long for a
     * whole list, so callers must not treat the three results alike.
     */
    public long insertEvent(@org.jetbrains.annotations.NotNull entity.Event event);

    @org.jetbrains.annotations.NotNull
    public java.lang.String getUniqueId();

    public void setUniqueId(@org.jetbrains.annotations.NotNull java.lang.String id);

    /**
     * getAllKeys, getConfig, getAttributes and getCustomAttributes return raw collections, so
     * element types go unchecked and callers must cast what they read.
     */
    @org.jetbrains.annotations.NotNull
    public java.util.Set getAllKeys();

    public int getVersion();

    /**
     * setFcmToken, setPushToken and setDeviceToken each take a non-null String, while
     * getPushToken, the reader paired by name with setPushToken, is nullable.
     */
    public void setFcmToken(@org.jetbrains.annotations.NotNull java.lang.String token);

    public long insertBatchEvents(@org.jetbrains.annotations.NotNull java.util.List<entity.Event> events);

    public int updateEvent(@org.jetbrains.annotations.NotNull entity.Event event);

    public void clearCache();

    @org.jetbrains.annotations.NotNull
    public java.util.Map getAttributes();

    public void setLastSyncTime(long time);

    public void saveCampaign(@org.jetbrains.annotations.NotNull entity.Campaign campaign);

    public void setRemoteConfig(@org.jetbrains.annotations.NotNull remoteconfig.RemoteConfig config);

    public void resetAttributes();

    public void saveRequest(@org.jetbrains.annotations.NotNull app.model.DeviceAttribute attribute);

    @org.jetbrains.annotations.NotNull
    public java.lang.String getInstanceId();

    public void saveUserProfile(@org.jetbrains.annotations.NotNull gartezo.UserSessionEntity session);

    /**
     * getLastSyncTime, getLastBatchSync, getLastLoginTime, getInstallTime and getLastUpdate return
     * primitive longs, so none of them can signal absence with null.
     */
    public long getLastSyncTime();

    public void clearUserData();

    public boolean isSdkEnabled();

    public void saveCampaignMeta(@org.jetbrains.annotations.NotNull entity.Campaign campaign);

    @org.jetbrains.annotations.NotNull
    public java.lang.String getAppVersion();

    public boolean isRegistered();

    public void setUserId(@org.jetbrains.annotations.NotNull java.lang.String userId);

    public void resetUserId();

    public void setRequestCount(int count);

    public boolean isPushEnabled();

    public void setPushEnabled(boolean enabled);

    /**
     * getAttribute takes a name and may return null, while setAttribute stores a plain key and
     * string, so callers must null-check the DeviceAttribute they read back.
     */
    @org.jetbrains.annotations.Nullable
    public app.model.DeviceAttribute getAttribute(@org.jetbrains.annotations.NotNull java.lang.String name);

    public void setAttributes(@org.jetbrains.annotations.NotNull java.util.Map attributes);

    public void setLastConfigSync(long time);

    public void setAppVersion(@org.jetbrains.annotations.NotNull java.lang.String version);

    public long getLastBatchSync();

    public void clearDatabase();

    /**
     * getLoginRequest can both return null and throw JSONException, so callers need a null check
     * and an exception handler.
     */
    @org.jetbrains.annotations.Nullable
    public app.model.LoginRequest getLoginRequest() throws org.json.JSONException;

    /**
     * buildRequestPayload and buildPayload take the same config, sync config and instance
     * arguments but return a JSONObject and a Payload, and both can throw JSONException.
     */
    @org.jetbrains.annotations.NotNull
    public org.json.JSONObject buildRequestPayload(@org.jetbrains.annotations.NotNull app.model.SdkConfig config, @org.jetbrains.annotations.NotNull app.model.DataSyncConfig dataSyncConfig, @org.jetbrains.annotations.NotNull com.moengage.core.internal.model.SdkInstance instance) throws org.json.JSONException;

    public void setInstallTime(long time);

    @org.jetbrains.annotations.Nullable
    public app.model.DataSyncConfig getDataSyncConfig();

    @org.jetbrains.annotations.Nullable
    public gartezo.UserSessionEntity getUserInfo();

    /**
     * createRequest takes no arguments yet declares InvalidEncryptionKeyException beside
     * JSONException, so a key problem reaches the caller as a checked exception here.
     */
    @org.jetbrains.annotations.NotNull
    public com.moengage.core.internal.model.network.BaseRequest createRequest() throws org.json.JSONException, error.InvalidEncryptionKeyException;

    @org.jetbrains.annotations.NotNull
    public app.util.concurrent.Payload getPushPayload() throws org.json.JSONException;

    public boolean isAccountSet();

    public void setAttribute(@org.jetbrains.annotations.NotNull java.lang.String key, @org.jetbrains.annotations.NotNull java.lang.String value);

    public void flushEvents();

    @org.jetbrains.annotations.NotNull
    public app.util.concurrent.Payload buildPayload(@org.jetbrains.annotations.NotNull app.model.SdkConfig config, @org.jetbrains.annotations.NotNull app.model.DataSyncConfig dataSyncConfig, @org.jetbrains.annotations.NotNull com.moengage.core.internal.model.SdkInstance instance) throws org.json.JSONException;

    public void addEventRecord(@org.jetbrains.annotations.NotNull app.model.EventRecord record);

    @org.jetbrains.annotations.NotNull
    public app.model.InstanceState getSyncInfo();

    public void clearAttributes();

    public void resetSdkState();

    public boolean isBackgroundSyncEnabled();

    public boolean isInAppEnabled();

    @org.jetbrains.annotations.Nullable
    public java.lang.String getCurrentUserId();

    public void setPushToken(@org.jetbrains.annotations.NotNull java.lang.String token);

    public void setDeviceToken(@org.jetbrains.annotations.NotNull java.lang.String token);

    public void setNetworkInfo(@org.jetbrains.annotations.NotNull debugger.DebuggerState state);

    /**
     * getEventsByLimit and getBatch both take an int limit and return a raw List, like
     * DataStore.getPendingEvents.
     */
    @org.jetbrains.annotations.NotNull
    public java.util.List getEventsByLimit(int limit);

    public void clearPreferences();

    @org.jetbrains.annotations.Nullable
    public entity.Campaign getCampaignByName(@org.jetbrains.annotations.NotNull java.lang.String name);

    @org.jetbrains.annotations.NotNull
    public java.util.List getBatch(int limit);

    /**
     * Returns the DebuggerState type that setNetworkInfo accepts, and the result may be null.
     */
    @org.jetbrains.annotations.Nullable
    public debugger.DebuggerState getNetworkInfo();

    public void setAutoTrackEnabled(boolean enabled);

    @org.jetbrains.annotations.Nullable
    public java.lang.String getPushToken();

    public void clearCampaignCache();

    public void clearNotifications();

    @org.jetbrains.annotations.NotNull
    public java.lang.String getAppKey();

    public int countEvents(@org.jetbrains.annotations.NotNull entity.Event event);

    public long getInstallTime();

    @org.jetbrains.annotations.NotNull
    public net.rentarex.RequestInfo getPushSettings();

    public void setCampaignIds(@org.jetbrains.annotations.NotNull java.util.Set ids);

    @org.jetbrains.annotations.NotNull
    public java.lang.String getAppIdentifier();

    public void setPreferences(@org.jetbrains.annotations.NotNull java.util.Map prefs);

    @org.jetbrains.annotations.Nullable
    public java.lang.String getUserToken();

    public long insertLog(@org.jetbrains.annotations.NotNull entity.LogEntry log);

    @org.jetbrains.annotations.NotNull
    public remoteconfig.RemoteConfig getRemoteConfig();

    public void setLastSeen(long time);

    @org.jetbrains.annotations.NotNull
    public java.lang.String getAccountId();

    public long getLastLoginTime();

    /**
     * Needs the SdkInstance argument, may return null and can throw JSONException.
     */
    @org.jetbrains.annotations.Nullable
    public device.DeviceInfo getDeviceInfo(@org.jetbrains.annotations.NotNull com.moengage.core.internal.model.SdkInstance instance) throws org.json.JSONException;

    public void setDataTrackingEnabled(boolean enabled);

    public void clearDeviceInfo();

    public boolean isInitialised();

    public long insertAttribute(@org.jetbrains.annotations.NotNull entity.UserAttribute attribute);

    public void setPushOptIn(boolean optIn);

    public long getLastUpdate();

    @org.jetbrains.annotations.Nullable
    public app.model.SdkConfig getSdkConfig();

    @org.jetbrains.annotations.NotNull
    public java.util.Map getCustomAttributes();

    @org.jetbrains.annotations.Nullable
    public java.lang.String getDeviceId();
}
