/*
 * A process-wide singleton that keeps one MediaPlayer and one int value for each integer key,
 * where the keys are passed as view hash codes. Players are created lazily on first request, and
 * their keys are recorded in insertion order. This lets releaseAll release each player on a
 * background thread and then empty all state while holding the same lock that the other methods
 * use.
 */
package mediacache;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaPlayerCache {

    private Map cache;
    private Map players;
    private List playerIds;
    private Map values;
    private static final MediaPlayerCache INSTANCE = new MediaPlayerCache();

    private MediaPlayerCache() {
        this.cache = new HashMap<Integer, Object>();
        this.players = new HashMap<Integer, MediaPlayer>();
        this.playerIds = new ArrayList<Integer>();
        this.values = new HashMap<Integer, Integer>();
    }

    public static MediaPlayerCache getInstance() {
        return INSTANCE;
    }

    public synchronized MediaPlayer getPlayer(int viewHashCode) {
        MediaPlayer player;
        // Repeated calls with the same key return the same player; a new key creates a player and
        // records that key for releaseAll.
        if(this.players.containsKey(viewHashCode)) {
            player = (MediaPlayer)players.get(viewHashCode);
        } else {
            player = new MediaPlayer();
            players.put(viewHashCode, player);
            playerIds.add(viewHashCode);
        }
        return player;
    }

    public synchronized int getValue(int viewHashCode) {
        if(this.values.containsKey(viewHashCode)) {
            return (int) values.get(viewHashCode);
        } else {
            // Keys that were never set with putValue, or that were cleared by releaseAll, read as
            // 0.
            return 0;
        }
    }

    // Releases every cached player on a background thread, then clears all state.
    public void releaseAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locking the instance keeps getPlayer and putValue from changing the maps while
                // they are being iterated and cleared.
                synchronized (MediaPlayerCache.this) {
                for(int viewHashCode : (List<Integer>) playerIds) {
                    MediaPlayer player = (MediaPlayer) players.get(viewHashCode);
                    player.release();
                }
                cache.clear();
                players.clear();
                values.clear();
                playerIds.clear();
                }
            }
        }).start();
    }

    public synchronized void putValue(int viewHashCode, int value) {
        this.values.put(viewHashCode, value);

    }
}
