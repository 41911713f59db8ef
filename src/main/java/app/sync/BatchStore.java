/*
 * Contract for a store of pending events that are synced in batches. It reads and saves those
 * events and builds the network request, which can fail on JSON or on an invalid encryption key.
 * It also tracks the syncing flag, whether sync is enabled, the last sync time and a key.
 */
package app.sync;

import com.moengage.core.internal.model.network.BaseRequest;

import java.util.List;

import org.json.JSONException;

import error.InvalidEncryptionKeyException;

public interface BatchStore {

    List getPendingEvents();

    void setSyncing(boolean isSyncing);

    void saveEvents(List events) throws JSONException;

    BaseRequest buildRequest() throws JSONException, InvalidEncryptionKeyException;

    void clearCache();

    boolean isInProgress();

    boolean isSyncEnabled();

    String getKey();

    long getLastSyncTime();

    void setLastSyncTime(long time);

    boolean hasPendingEvents();
}
